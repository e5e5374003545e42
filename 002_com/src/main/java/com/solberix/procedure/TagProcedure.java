/*
 * Procedure that can report which tags it handles for given criteria; by default it returns
 * Tag.make() with no arguments.
 */
package com.solberix.procedure;

import com.solberix.procedure.tag.Tag;

public interface TagProcedure<C, R> extends Procedure<C, R> {

    default Tag handleTag(C c) {
        return Tag.make();
    }

}
