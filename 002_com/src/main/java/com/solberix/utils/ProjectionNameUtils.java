/*
 * Names a Projection: getProjectName prefers its alias over its name, and getFieldName asks a
 * ProjectionFieldNameVisitor through accept.
 */
package com.solberix.utils;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.impl.criterion.projection.ProjectionFieldNameVisitor;

public class ProjectionNameUtils {

    public static String getProjectName(Projection projection) {
        // Only a null alias falls back to getName(), so an empty alias is still returned.
        if (projection.getAlias() != null) {
            return projection.getAlias();
        }
        return projection.getName();
    }

    public static String getFieldName(Projection projection) {
        return projection.accept(new ProjectionFieldNameVisitor());
    }
}
