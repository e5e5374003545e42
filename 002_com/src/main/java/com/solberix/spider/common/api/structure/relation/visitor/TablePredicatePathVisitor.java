/*
 * Filters relation paths down to those whose tables, apart from the path's own start table, all
 * pass a caller-supplied predicate on table ids. It overrides the plain copy in AllPathVisitor,
 * drops null paths first, and builds a new list.
 */
package com.solberix.spider.common.api.structure.relation.visitor;

import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.utils.CompareUtils;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class TablePredicatePathVisitor extends AllPathVisitor {
    private final Predicate<String> entryIdPredicate;

    public TablePredicatePathVisitor(Predicate<String> entryIdPredicate) {
        this.entryIdPredicate = entryIdPredicate;
    }

    @Override
    public List<RelationPath> getPaths(List<RelationPath> paths) {
        // Nulls are removed before isValidPath runs, so that method can dereference the path
        // without a check.
        return paths.stream().filter(Objects::nonNull).filter(this::isValidPath).collect(Collectors.toList());
    }

    /**
     * A path with no table ids passes, because the loop never reaches a rejecting branch.
     */
    private boolean isValidPath(RelationPath path) {
        for (String tableId : path.getTableIds()) {
            // The start table is exempt: it passes even when the predicate would reject it.
            if (CompareUtils.isEqual(path.getStart(), tableId)) {
                continue;
            }
            if (entryIdPredicate.test(tableId)) {
                continue;
            }
            // The first table that is neither the start nor accepted by the predicate rejects the
            // whole path.
            return false;
        }
        return true;
    }
}
