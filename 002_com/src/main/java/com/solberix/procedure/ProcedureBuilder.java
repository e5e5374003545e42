/*
 * Builds a chain by tracking its head and tail. Each link sets the tail's next and returns a new
 * builder with the same head, so the type parameters follow the tail's criteria and result types.
 * end attaches a terminal TagProcedure and returns the head. combine walks getNext from the head
 * and wraps the pipe stages in a CombinePipeTagProcedure.
 */
package com.solberix.procedure;

public class ProcedureBuilder<C, C2, R2, R> {

    private PipeTagProcedure<C, ?, ?, R> head;
    private PipeTagProcedure<?, C2, R2, ?> tail;


    public static <C, C2, R2, R> ProcedureBuilder<C, C2, R2, R> begin(PipeTagProcedure<C, C2, R2, R> procedure) {
        ProcedureBuilder<C, C2, R2, R> builder = new ProcedureBuilder<>();
        builder.head = procedure;
        builder.tail = procedure;
        return builder;
    }

    public <C3, R3> ProcedureBuilder<C, C3, R3, R> link(PipeTagProcedure<C2, C3, R3, R2> procedure) {
        // This links the stage objects themselves, so the previous builder's tail is linked too.
        tail.setNext(procedure);
        ProcedureBuilder<C, C3, R3, R> builder = new ProcedureBuilder<C, C3, R3, R>();
        builder.head = head;
        builder.tail = procedure;
        return builder;
    }

    public <C3, R3> ProcedureBuilder<C, C3, R3, R> link(ProcedureBuilder<C2, C3, R3, R2> linkedBuilder) {
        // Splices in the other builder's whole chain: its head follows this tail, and its tail
        // becomes the new tail.
        tail.setNext(linkedBuilder.head);
        ProcedureBuilder<C, C3, R3, R> builder = new ProcedureBuilder<C, C3, R3, R>();
        builder.head = head;
        builder.tail = linkedBuilder.tail;
        return builder;
    }


    public PipeTagProcedure<C, C2, R2, R> combine() {
        CombinePipeTagProcedure combineProcedure = new CombinePipeTagProcedure<>(head);
        PipeTagProcedure procedure = head;
        // The walk stops at the first next that is null or is not a PipeTagProcedure. For A→B→E,
        // where E was set by end, the list is [A, B] and E stays linked after B.
        while (hasNext(procedure)) {
            PipeTagProcedure next = (PipeTagProcedure) procedure.getNext();
            combineProcedure = combineProcedure.add(next);
            procedure = next;
        }
        return combineProcedure;
    }

    private boolean hasNext(PipeTagProcedure procedure) {
        return procedure.getNext() != null && procedure.getNext() instanceof PipeTagProcedure;
    }

    public TagProcedure<C, R> end(TagProcedure<C2, R2> endProcedure) {
        tail.setNext(endProcedure);
        return head;
    }
}
