package com.solberix.spider.conf.exception;

/**
 * Base of the checked configuration errors: absent or duplicate groups, packages, tables, fields
 * and labels, locked configurations and unsupported operations.
 */
public class ConfigException extends Exception {
    /**
     * This exception is checked, so every caller must catch or declare configuration failures.
     */
    public ConfigException() {
    }

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConfigException(Throwable cause) {
        super(cause);
    }
}
