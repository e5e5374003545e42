// Stand-in for the report platform's com.fr.stable.Validator: checks one value.
package com.fr.stable;

public interface Validator<T> {

    boolean validate(T value);
}
