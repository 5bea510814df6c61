/*
 * Holds whether a forgot-password request succeeded, as ForgotPassParser reads it from the
 * response's boolean data field.
 */
package cz.dornetix.fanliga.model.login.entity;

public class ForgotPass {

    private boolean sendOk;

    public ForgotPass(boolean sendOk) {
        this.sendOk = sendOk;
    }

    public boolean isSendOk() {
        return sendOk;
    }

    public void setSendOk(boolean sendOk) {
        this.sendOk = sendOk;
    }
}
