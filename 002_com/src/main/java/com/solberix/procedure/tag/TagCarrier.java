/*
 * Lets an object report the Tag it carries.
 */
package com.solberix.procedure.tag;

public interface TagCarrier {
    Tag getTags();
}
