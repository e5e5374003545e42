// Stand-in for the report platform's com.fr.config.Status: whether a configuration item is shown to administrators.
package com.fr.config;

public enum Status {
    SHOW, HIDE
}
