/*
 * Carries the outcome of a search over packages and tables, splitting each into matching entries
 * and related entries found through them. All five values are stored exactly as set and nothing is
 * derived here; equality and hashing take in every one of them.
 */
package com.solberix.common.api.vo.search;

import com.solberix.common.api.vo.VO;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.fr.stable.AssistUtils;

import java.util.List;

public class PackageTableSearchResultVO implements VO {
    private List<FineBusinessPackage> matchPackages;//包含搜索词的node
    private List<FineBusinessPackage> findPackages;//和包含搜索词的node有关联的node（比如子节点）
    /**
     * Table counterparts of matchPackages and findPackages; these and the package lists stay null
     * until their setters run.
     */
    private List<FineBusinessTable> matchTableResult;
    private List<FineBusinessTable> findTableResult;

    /**
     * Stored separately from the two table lists and not computed from their sizes here, so
     * whoever builds the result must set it to the intended count.
     */
    private int tableResultSize;

    public List<FineBusinessPackage> getMatchPackages() {
        return matchPackages;
    }

    public void setMatchPackages(List<FineBusinessPackage> matchPackages) {
        this.matchPackages = matchPackages;
    }

    public List<FineBusinessPackage> getFindPackages() {
        return findPackages;
    }

    public void setFindPackages(List<FineBusinessPackage> findPackages) {
        this.findPackages = findPackages;
    }

    public List<FineBusinessTable> getMatchTableResult() {
        return matchTableResult;
    }

    public void setMatchTableResult(List<FineBusinessTable> matchTableResult) {
        this.matchTableResult = matchTableResult;
    }

    public List<FineBusinessTable> getFindTableResult() {
        return findTableResult;
    }

    public void setFindTableResult(List<FineBusinessTable> findTableResult) {
        this.findTableResult = findTableResult;
    }

    public int getTableResultSize() {
        return tableResultSize;
    }

    public void setTableResultSize(int tableResultSize) {
        this.tableResultSize = tableResultSize;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the count first and then each list in turn, stopping at the first difference.
        return obj instanceof PackageTableSearchResultVO
                && AssistUtils.equals(tableResultSize, ((PackageTableSearchResultVO) obj).tableResultSize)
                && AssistUtils.equals(matchPackages, ((PackageTableSearchResultVO) obj).matchPackages)
                && AssistUtils.equals(findPackages, ((PackageTableSearchResultVO) obj).findPackages)
                && AssistUtils.equals(matchTableResult, ((PackageTableSearchResultVO) obj).matchTableResult)
                && AssistUtils.equals(findTableResult, ((PackageTableSearchResultVO) obj).findTableResult);
    }


    @Override
    public int hashCode() {
        // Uses the same five values as equals, so equal results give equal hash codes.
        return AssistUtils.hashCode(matchPackages, findPackages,
                matchTableResult, findTableResult, tableResultSize);
    }


    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
