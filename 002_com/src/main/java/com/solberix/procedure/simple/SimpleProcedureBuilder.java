/*
 * Chains procedures into a pipeline. begin takes the first stage, each link call wraps the chain
 * so far and one new stage into a LinkProcedure, and end returns the result. Each call returns a
 * fresh builder, so an earlier builder still holds the shorter chain.
 */
package com.solberix.procedure.simple;

import com.solberix.procedure.Procedure;

public class SimpleProcedureBuilder<C, R> {

    private Procedure<C, R> procedure;

    private static <C, R> SimpleProcedureBuilder<C, R> create(Procedure<C, R> procedure) {
        SimpleProcedureBuilder<C, R> builder = new SimpleProcedureBuilder<>();
        builder.procedure = procedure;

        return builder;
    }

    public static <C, R> SimpleProcedureBuilder<C, R> begin(Procedure<C, R> procedure) {
        return create(procedure);
    }

    /**
     * Example: begin(a).link(b).link(c) yields a procedure that computes c(b(a(x))) for input x.
     */
    public <R2> SimpleProcedureBuilder<C, R2> link(Procedure<R, R2> procedure) {
        LinkProcedure<C, R, R2> linkProcedure = new LinkProcedure<>(this.procedure, procedure);
        return create(linkProcedure);
    }

    public Procedure<C, R> end() {
        return procedure;
    }

    private static class LinkProcedure<C, R1, R2> implements Procedure<C, R2> {

        private final Procedure<C, R1> procedure1;
        private final Procedure<R1, R2> procedure2;

        private LinkProcedure(Procedure<C, R1> procedure1, Procedure<R1, R2> procedure2) {
            this.procedure1 = procedure1;
            this.procedure2 = procedure2;
        }

        @Override
        public R2 process(C criteria) {
            return procedure2.process(procedure1.process(criteria));
        }
    }
}
