/*
 * Carries tags with the results as TagResult instead of querying them ahead of time. It runs the
 * next procedure first. If the returned result lacks its operation's tag, it applies the operation
 * and adds that tag. Otherwise it passes the result through with an unchecked cast. nextCriteria
 * returns null here, so subclasses override it, and setNext must be called before process.
 */
package com.solberix.procedure.operation;

import com.solberix.procedure.PipeProcedure;
import com.solberix.procedure.Procedure;
import com.solberix.procedure.tag.Tag;
import com.solberix.procedure.tag.TagCarrier;

public abstract class TagPipeProcedure<C, C2, R2, R> implements PipeProcedure<C, C2, TagResult<R2>, TagResult<R>>,
        TagCarrier {

    private Procedure<? super C2, ? extends TagResult<R2>> next;

    protected TagOperation<C, R2, R> tagOperation;

    public TagPipeProcedure(TagOperation<C, R2, R> tagOperation) {
        this.tagOperation = tagOperation;
    }

    @Override
    public C2 nextCriteria(C criteria) {
        return null;
    }

    @Override
    public TagResult<R> process(C criteria) {
        C2 pipeCriteria = nextCriteria(criteria);
        // A null next throws NullPointerException here.
        TagResult<R2> backwardResult = next.process(pipeCriteria);
        if (!backwardResult.contains(getTagOperation().getTag())) {
            R result = getTagOperation().operate(criteria, backwardResult.getResult());
            // Example: the downstream result is tagged X and this operation's tag is Y. operate
            // runs and the result is tagged with both X and Y, so an upstream stage with tag Y
            // then skips its operation.
            return backwardResult.update(result, tagOperation.getTag());
        }
        // The tag set is kept as it is; only the result type changes, through the unchecked cast.
        return castResult(backwardResult);
    }

    private TagResult<R> castResult(TagResult<R2> backwardResult) {
        return backwardResult.updateResult(cast(backwardResult.getResult()));
    }

    @Override
    public void setNext(Procedure<? super C2, ? extends TagResult<R2>> next) {
        this.next = next;
    }

    protected R cast(R2 result) {
        return (R) result;
    }

    @Override
    public Tag getTags() {
        return getTagOperation().getTag();
    }

    protected TagOperation<C, R2, R> getTagOperation() {
        return tagOperation;
    }

}
