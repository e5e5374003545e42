/*
 * Returns a new ArrayList holding the given paths in their original order, so callers can change
 * the result without touching the input list.
 */
package com.solberix.spider.common.api.structure.relation.visitor;

import com.solberix.spider.common.api.structure.relation.PathVisitor;
import com.solberix.spider.common.api.structure.relation.RelationPath;

import java.util.ArrayList;
import java.util.List;

public class AllPathVisitor implements PathVisitor {

    @Override
    public List<RelationPath> getPaths(List<RelationPath> paths) {
        return new ArrayList<>(paths);
    }
}
