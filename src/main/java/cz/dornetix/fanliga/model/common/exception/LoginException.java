/*
 * Signals an action tried without a logged-in user and passes a fixed message to
 * ApplicationException.
 */
package cz.dornetix.fanliga.model.common.exception;

import cz.dornetix.fanliga.base.exception.ApplicationException;

public class LoginException extends ApplicationException {

    public LoginException() {
        super("User nedds to be logged in to do this action.");
    }
}
