/*
 * Combines a boolean availability result with predicates on the node. In AND mode the original
 * result and every predicate must pass; in OR mode the original result or any single predicate is
 * enough.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.utils.CollectionUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BasePredicateWrapper<T> {

    private final List<Predicate<T>> predicateList;
    private final boolean isAnd;

    @SafeVarargs
    public BasePredicateWrapper(boolean isAnd, Predicate<T>... predicateList) {
        this.isAnd = isAnd;
        // Null entries are dropped. When none remain, isAvailable passes the original result
        // through unchanged.
        this.predicateList = CollectionUtils.isEmptyArray(predicateList) ? Collections.emptyList() : Arrays.stream(predicateList).filter(Objects::nonNull).collect(Collectors.toList());
    }

    public boolean isAvailable(T node, boolean originAvailable) {
        if (CollectionUtils.isEmpty(predicateList)) {
            return originAvailable;
        }
        return isAnd ? (originAvailable && predicateList.stream().allMatch(i -> i.test(node))) : (originAvailable || predicateList.stream().anyMatch(i -> i.test(node)));
    }
}
