// Stand-in for the report platform's com.fr.intelli.record.MetricException: the metric store failed.
package com.fr.intelli.record;

public class MetricException extends Exception {

    public MetricException(String message) {
        super(message);
    }

    public MetricException(String message, Throwable cause) {
        super(message, cause);
    }
}
