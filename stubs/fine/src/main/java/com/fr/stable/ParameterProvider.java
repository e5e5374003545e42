// Stand-in for the report platform's com.fr.stable.ParameterProvider: a named parameter with a value.
package com.fr.stable;

public interface ParameterProvider {

    String getName();

    void setName(String name);

    Object getValue();

    void setValue(Object value);

    String valueToString();
}
