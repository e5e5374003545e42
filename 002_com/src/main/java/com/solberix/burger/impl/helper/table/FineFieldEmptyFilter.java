package com.solberix.burger.impl.helper.table;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;

import java.util.function.Predicate;

/**
 * The field filter that filters nothing out: it keeps every field there is, and drops only
 * null entries.
 */
public class FineFieldEmptyFilter implements Predicate<FineBusinessField> {

    /**
     * As an EngineDataCalculator filter, it keeps every column except those whose field is null.
     */
    @Override
    public boolean test(FineBusinessField field) {
        return null != field;
    }
}
