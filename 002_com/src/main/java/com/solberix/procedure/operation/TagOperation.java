/*
 * Operation that also exposes the Tag it marks results with.
 */
package com.solberix.procedure.operation;

import com.solberix.procedure.tag.Tag;

public interface TagOperation<CT, T, R> extends Operation<CT, T, R> {

    Tag getTag();
}
