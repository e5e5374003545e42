// Stand-in for the report platform's com.fr.license.exception.RegistEditionException: the licence does not cover a function.
package com.fr.license.exception;

public class RegistEditionException extends Exception {

    public RegistEditionException(String message) {
        super(message);
    }
}
