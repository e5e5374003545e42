/*
 * Runs one stage of a tag-aware chain. Before doing its own work, it asks the next stage which
 * tags that stage handles for the derived criteria. If those tags already contain this stage's
 * tag, it returns the next stage's result cast to R. Otherwise it applies its operation to the
 * next stage's result. The next, tag and operation fields are mutable and shared through the
 * setters, and next must be set before process or handleTag is called.
 */
package com.solberix.procedure;

import com.solberix.procedure.operation.Operation;
import com.solberix.procedure.tag.Tag;
import com.fr.log.FineLoggerFactory;

public class AbstractPipeTagProcedure<C, C2, R2, R> implements PipeTagProcedure<C, C2, R2, R> {

    protected TagProcedure<? super C2, ? extends R2> next;

    /**
     * Defaults to a tag built from the runtime subclass name. The operation-only constructor
     * replaces it with Tag.make() without arguments.
     */
    protected Tag tag = Tag.make(getClass().getSimpleName());

    protected Operation<C, R2, R> operation;

    public AbstractPipeTagProcedure() {
    }

    public AbstractPipeTagProcedure(Operation<C, R2, R> operation) {
        this(operation, Tag.make());
    }

    public AbstractPipeTagProcedure(Operation<C, R2, R> operation, Tag tag) {
        this.operation = operation;
        this.tag = tag;
    }

    public AbstractPipeTagProcedure(Operation<C, R2, R> operation,
                                    Tag tag, TagProcedure<C2, R2> next) {
        this.next = next;
        this.tag = tag;
        this.operation = operation;
    }

    @Override
    public void setNext(TagProcedure<? super C2, ? extends R2> next) {
        this.next = next;
    }

    @Override
    public TagProcedure<? super C2, ? extends R2> getNext() {
        return next;
    }

    @Override
    public void setTag(Tag tag) {
        this.tag = tag;
    }

    @Override
    public void setOperation(Operation<C, R2, R> operation) {
        this.operation = operation;
    }

    @Override
    public R process(C criteria) {
        // nextCriteria is evaluated once here and again before process, so it must give the same
        // criteria on each call.
        Tag nextTag = next.handleTag(nextCriteria(criteria));
        if (nextTag.contains(this.tag)) {
            return castResult(next.process(nextCriteria(criteria)));
        }
        return realProcess(criteria);
    }

    /**
     * The next stage runs first. The logged time covers only operate, not the downstream call.
     */
    protected R realProcess(C criteria) {
        R2 r2 = next.process(nextCriteria(criteria));
        long begin = System.currentTimeMillis();
        R r = operation.operate(criteria, r2);
        FineLoggerFactory.getLogger().debug("{} time: {}ms", tag.toString(), System.currentTimeMillis() - begin);
        return r;
    }

    @Override
    public C2 nextCriteria(C criteria) {
        return castCriteria(criteria);
    }

    @Override
    public Tag handleTag(C c) {
        // Recurses to the end of the chain, so this stage's tag is merged with every downstream
        // tag. A null next throws NullPointerException.
        return tag.add(next.handleTag(nextCriteria(c)));
    }

    /**
     * Unchecked cast: because of erasure, a wrong type shows up as ClassCastException where the
     * caller uses the value, not here.
     */
    protected R castResult(R2 r2) {
        return (R) r2;
    }

    protected C2 castCriteria(C c) {
        return (C2) c;
    }


}
