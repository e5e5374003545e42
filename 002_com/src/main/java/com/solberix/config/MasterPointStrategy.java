package com.solberix.config;

/**
 * Supplies the master node, returned as a String.
 */
public interface MasterPointStrategy {
    String getMasterNode();
}
