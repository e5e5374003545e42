// Stand-in for the decision platform's com.fr.decision.webservice.exception.login.LoginInfoNotAvailableException:
// the request carries no valid login.
package com.fr.decision.webservice.exception.login;

public class LoginInfoNotAvailableException extends RuntimeException {

    public LoginInfoNotAvailableException() {
        super("login info not available");
    }

    public LoginInfoNotAvailableException(String message) {
        super(message);
    }
}
