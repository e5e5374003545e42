/*
 * Pairs a test of whether an entity applies with appending that entity's text to a shared
 * StringBuilder.
 */
package com.solberix.api.criterion.entity.print;

import com.solberix.api.criterion.entity.Entity;

public interface EntityPrinter {

    boolean match(Entity entity);

    void print(Entity entity, StringBuilder stringBuilder);
}
