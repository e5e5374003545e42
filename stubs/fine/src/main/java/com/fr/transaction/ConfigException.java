// Stand-in for the report platform's com.fr.transaction.ConfigException: a configuration change failed.
package com.fr.transaction;

public class ConfigException extends RuntimeException {

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(Throwable cause) {
        super(cause);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
