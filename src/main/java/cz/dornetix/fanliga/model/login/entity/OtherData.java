/*
 * Wraps the single other_data string that RegisterParser reads from a registration response.
 */
package cz.dornetix.fanliga.model.login.entity;

public class OtherData {

    private String otherData;

    public OtherData(String other_data) {
        this.otherData = other_data;
    }

    public String getOtherData() {
        return otherData;
    }
}
