/*
 * Tag-aware counterpart of CombinePipeProcedure. It extends AbstractPipeTagProcedure but overrides
 * process, handleTag, setNext and nextCriteria to delegate to the head, tail or list. Those
 * overrides therefore ignore the inherited next and operation fields. The no-argument form is an
 * empty combine whose first add starts a fresh chain.
 */
package com.solberix.procedure;

import com.solberix.procedure.tag.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CombinePipeTagProcedure<C, C2, R2, R> extends AbstractPipeTagProcedure<C, C2, R2, R> {

    private final PipeTagProcedure<C, ?, ?, R> head;
    private final List<PipeTagProcedure> list;
    private final PipeTagProcedure<?, C2, R2, ?> tail;

    public CombinePipeTagProcedure() {
        // Empty state: process, handleTag or setNext throw NullPointerException until add is
        // called. nextCriteria returns the criteria unchanged because the list is empty.
        this(null, null, new ArrayList<>());
    }

    public CombinePipeTagProcedure(PipeTagProcedure<C, C2, R2, R> head) {
        this(head, head, Arrays.asList(head));
    }

    public CombinePipeTagProcedure(PipeTagProcedure<C, ?, ?, R> head, PipeTagProcedure<?, C2, R2, ?> tail, List<PipeTagProcedure> list) {
        this.head = head;
        this.list = list;
        this.tail = tail;
    }

    public <CU, U> CombinePipeTagProcedure<C, CU, U, R> add(PipeTagProcedure<C2, CU, U, R2> procedure) {
        if (head == null) {
            // Raw constructor call: the added stage becomes both head and tail.
            return new CombinePipeTagProcedure(procedure);
        }
        List<PipeTagProcedure> newList = new ArrayList<>(list);
        newList.add(procedure);
        tail.setNext(procedure);
        return new CombinePipeTagProcedure<>(head, procedure, newList);
    }


    @Override
    public C2 nextCriteria(C criteria) {
        Object c = criteria;
        for (PipeTagProcedure pipeProcedure : list) {
            Object pipeCriteria = pipeProcedure.nextCriteria(c);
            c = pipeCriteria;
        }
        return (C2) c;
    }

    @Override
    public void setNext(TagProcedure<? super C2, ? extends R2> next) {
        tail.setNext(next);
    }

    @Override
    public R process(C criteria) {
        return head.process(criteria);
    }

    @Override
    public Tag handleTag(C c) {
        // The head's handleTag already gathers tags down its linked chain, which includes every
        // added stage.
        return head.handleTag(c);
    }
}
