/*
 * Tag-aware pipe stage whose next stage, tag and operation can be set after construction, which is
 * how ProcedureBuilder and the combine classes link stages.
 */
package com.solberix.procedure;

import com.solberix.procedure.operation.Operation;
import com.solberix.procedure.tag.Tag;

public interface PipeTagProcedure<C, C2, R2, R> extends TagProcedure<C, R> {

    void setNext(TagProcedure<? super C2, ? extends R2> next);

    TagProcedure<? super C2, ? extends R2> getNext();

    void setTag(Tag tag);

    void setOperation(Operation<C, R2, R> operation);

    C2 nextCriteria(C criteria);
}
