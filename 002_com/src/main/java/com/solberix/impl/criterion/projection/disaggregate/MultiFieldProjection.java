/*
 * Groups several column names into one projection whose name and alias are those names joined by
 * commas. It records no type and cannot be visited, because both accept methods throw. It serves
 * callers that only need the combined name or the list of names.
 */
package com.solberix.impl.criterion.projection.disaggregate;

import com.solberix.api.criterion.projection.ExtendProjectionVisitor;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.constant.Type;

import java.util.Collections;
import java.util.List;

/**
 * 多个字段组成的投影，名称为各字段以逗号连接
 */
public class MultiFieldProjection implements DisaggregateProjection {
    private List<String> fieldNameList;

    public List<String> getFieldNameList() {
        // Returns a read-only view over the stored list, so callers cannot change it through this
        // getter. Changes to the list passed to the constructor still show through.
        return Collections.unmodifiableList(fieldNameList);
    }

    public MultiFieldProjection(List<String> fieldNameList) {
        this.fieldNameList = fieldNameList;
    }

    @Override
    public String getName() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String fieldName : fieldNameList) {
            // Adds a comma only once something is already written; for example, ["a", "b", "c"]
            // gives "a,b,c", and an empty list gives an empty string.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(',');
            }
            stringBuilder.append(fieldName);
        }
        return stringBuilder.toString();
    }

    @Override
    public String getAlias() {
        // The alias is recomputed on each call rather than stored, so it always matches getName.
        return getName();
    }


    @Override
    public Type getType() {
        // No type is recorded for a multi-field projection.
        return null;
    }

    @Override
    public <T> T accept(ProjectionVisitor<T> visitor) {
        // Visiting is unsupported: any visitor walk that reaches this projection fails with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> T accept(ExtendProjectionVisitor<T> visitor) {
        throw new UnsupportedOperationException();
    }
}
