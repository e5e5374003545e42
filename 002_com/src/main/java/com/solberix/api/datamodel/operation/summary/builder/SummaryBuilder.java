/*
 * A summary element that also collects other elements, so one builder can be added to another
 * through addElement.
 */
package com.solberix.api.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.object.SummaryObject;

public interface SummaryBuilder extends SummaryObject {

    SummaryBuilder addElement(SummaryObject summaryObject);
}
