// Stand-in for the report platform's com.fr.config.DefaultConfiguration: base of configuration classes whose values
// are held in Conf fields in memory.
package com.fr.config;

public abstract class DefaultConfiguration implements Configuration {

    @Override
    public String getNameSpace() {
        return getClass().getName();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
