/*
 * Adapts a plain Procedure into a TagProcedure, computing tags with a separate function of the
 * criteria. Instances are built only through create because the constructor is private.
 */
package com.solberix.procedure;

import com.solberix.procedure.tag.Tag;

import java.util.function.Function;

public class SimpleTagProcedure<C, R> implements TagProcedure<C, R> {

    private Function<C, Tag> tagFunction;
    private Procedure<C, R> procedure;

    private SimpleTagProcedure(Function<C, Tag> tagFunction, Procedure<C, R> procedure) {
        this.tagFunction = tagFunction;
        this.procedure = procedure;
    }


    public static <C, R> TagProcedure<C, R> create(Function<C, Tag> tagFunction, Procedure<C, R> procedure){
        return new SimpleTagProcedure<C, R>(tagFunction, procedure);
    }

    @Override
    public Tag handleTag(C c) {
        return tagFunction.apply(c);
    }

    @Override
    public R process(C criteria) {
        return procedure.process(criteria);
    }
}
