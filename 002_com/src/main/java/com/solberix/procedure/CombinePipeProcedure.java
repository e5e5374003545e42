/*
 * Presents a chain of PipeProcedures as a single stage. process enters at the head, setNext
 * attaches after the tail, and nextCriteria folds the criteria through every stage in list order.
 * add links a stage after the current tail and returns a new combine with a copied list. Earlier
 * combine objects share the same linked stages.
 */
package com.solberix.procedure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CombinePipeProcedure<C, C2, R2, R> implements PipeProcedure<C, C2, R2, R> {

    private final PipeProcedure<C, ?, ?, R> head;
    private final List<PipeProcedure> list;
    private final PipeProcedure<?, C2, R2, ?> tail;

    public CombinePipeProcedure(PipeProcedure<C, C2, R2, R> head) {
        // Arrays.asList is fixed-size, but add copies the list into an ArrayList before appending.
        this(head, head, Arrays.asList(head));
    }

    private CombinePipeProcedure(PipeProcedure<C, ?, ?, R> head, PipeProcedure<?, C2, R2, ?> tail, List<PipeProcedure> list) {
        this.head = head;
        this.list = list;
        this.tail = tail;
    }

    public <CU, U> CombinePipeProcedure<C, CU, U, R> add(PipeProcedure<C2, CU, U, R2> procedure) {
        List<PipeProcedure> newList = new ArrayList<>(list);
        newList.add(procedure);
        // This mutates the shared tail stage, so older combine instances now also lead into the
        // new stage.
        tail.setNext(procedure);
        return new CombinePipeProcedure<>(head, procedure, newList);
    }


    @Override
    public C2 nextCriteria(C criteria) {
        // With stages A then B, criteria c becomes B.nextCriteria(A.nextCriteria(c)).
        Object c = criteria;
        for (PipeProcedure pipeProcedure : list) {
            Object pipeCriteria = pipeProcedure.nextCriteria(c);
            c = pipeCriteria;
        }
        return (C2) c;
    }

    @Override
    public void setNext(Procedure<? super C2, ? extends R2> next) {
        tail.setNext(next);
    }

    @Override
    public R process(C criteria) {
        return head.process(criteria);
    }
}
