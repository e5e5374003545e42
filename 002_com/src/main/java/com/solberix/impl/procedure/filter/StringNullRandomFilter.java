/*
 * Treats null, empty and whitespace-only text as null, inverted when isNot is set. Any non-null
 * value is turned into text with toString and trimmed, so "  " becomes "" and matches when isNot
 * is false.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.api.model.DataModel;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;

public class StringNullRandomFilter extends AbstractSingleSourceRandomFilter {

    private boolean isNot;

    @Override
    public boolean match(DataModel dataModel, int row) {
        Object value = leftData.getObject(dataModel, row);
        // Trimming makes whitespace-only values count as empty.
        String stringValue = value == null ? null : value.toString().trim();
        if (isNot) {
            return stringValue != null && stringValue.length() > 0;
        } else {
            return stringValue == null || stringValue.length() == 0;
        }
    }

    public StringNullRandomFilter(boolean isNot, DataSupplier leftData) {
        super(leftData);
        this.isNot = isNot;
    }


}
