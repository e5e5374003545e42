// Stand-in for the decision platform's com.fr.decision.webservice.exception.general.FunctionNotSupportException:
// the function is not supported (e.g. not licensed).
package com.fr.decision.webservice.exception.general;

public class FunctionNotSupportException extends RuntimeException {

    public FunctionNotSupportException() {
        super("function not supported");
    }

    public FunctionNotSupportException(String message) {
        super(message);
    }
}
