/*
 * Pairs a result with the Tag of the stages that produced it. Its fields are final, so each update
 * builds a new TagResult. The tag is merged through Tag.add, and it is kept when only the result
 * changes.
 */
package com.solberix.procedure.operation;

import com.solberix.procedure.tag.Tag;

public class TagResult<R> {

    private final R result;
    private final Tag tag;

    public TagResult(R result) {
        this(Tag.make(), result);
    }

    public TagResult(Tag tag, R result) {
        this.result = result;
        this.tag = tag;
    }

    public R getResult() {
        return result;
    }

    public boolean contains(Tag tag) {
        return this.tag.contains(tag);
    }

    public <U> TagResult<U> update(U result, Tag newTag) {
        return updateResult(result).updateTag(newTag);
    }

    public TagResult<R> updateTag(Tag newTag) {
        // The merged tag comes from tag.add(newTag). The result is carried over unchanged.
        return new TagResult<>(tag.add(newTag), result);
    }

    public <U> TagResult<U> updateResult(U result) {
        return new TagResult<>(tag, result);
    }


}
