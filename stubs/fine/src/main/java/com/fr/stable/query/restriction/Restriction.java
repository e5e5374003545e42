// Stand-in for the report platform's com.fr.stable.query.restriction.Restriction: a test on a record's property.
package com.fr.stable.query.restriction;

public interface Restriction {

    /** True when the record (a bean or a map) passes the test. */
    boolean accept(Object record);
}
