// Stand-in for the decision platform's com.fr.decision.webservice.exception.general.NoPrivilegeException:
// the user lacks the authority for the request.
package com.fr.decision.webservice.exception.general;

public class NoPrivilegeException extends RuntimeException {

    public NoPrivilegeException() {
        super("no privilege");
    }

    public NoPrivilegeException(String message) {
        super(message);
    }
}
