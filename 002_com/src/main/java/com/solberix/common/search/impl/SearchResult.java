/*
 * Pairs the two lists of a keyword search: items classified as full matches and items classified
 * as finds.
 */
package com.solberix.common.search.impl;

import java.util.List;

public class SearchResult<T> {
    private List<T> matchList;
    private List<T> findList;

    public SearchResult(List<T> matchList, List<T> findList) {
        this.matchList = matchList;
        this.findList = findList;
    }

    public List<T> getMatchList() {
        return matchList;
    }

    public List<T> getFindList() {
        return findList;
    }
}
