// Stand-in for the report platform's com.fr.config.Configuration: a named group of configuration values.
package com.fr.config;

public interface Configuration extends Cloneable {

    String getNameSpace();
}
