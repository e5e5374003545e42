/*
 * Searches package and table lists for a keyword and sorts the hits into two tiers. Each item's
 * name is classified by KeyWordFindUtils.checkMatchType: code 1 puts the item in the match list,
 * code 2 in the find list, and any other code drops it. Packages are named by getName, tables by
 * their transfer name once duplicates are removed.
 */
package com.solberix.common.search.impl;

import com.solberix.base.utils.KeyWordFindUtils;
import com.solberix.spider.common.api.datasource.modify.TransferNameUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class PackTableSearchHelper {
    // match types reported by KeyWordFindUtils.checkMatchType
    private static final int STRING_MATCH_FULL = 1;
    private static final int STRING_MATCH_FIND = 2;

    /**
     * Fixed per helper, so each keyword needs its own helper from create.
     */
    private String keyword;
    private PackTableSearchInfo packTableSearchInfo;

    private PackTableSearchHelper(String keyword, PackTableSearchInfo packTableSearchInfo) {
        this.keyword = keyword;
        this.packTableSearchInfo = packTableSearchInfo;
    }

    public static PackTableSearchHelper create(String keyword, PackTableSearchInfo packTableSearchInfo) {
        return new PackTableSearchHelper(keyword, packTableSearchInfo);
    }

    public SearchResult<PackageInfo> getPackageSearchResult() {
        return search(packTableSearchInfo.getPackageInfoList(), PackageInfo::getName);
    }

    public SearchResult<EntryInfo> getTableSearchResult() {
        return search(filterDuplicateTable(packTableSearchInfo.getEntryInfoList()), TransferNameUtils::getTransferName);
    }

    private List<EntryInfo> filterDuplicateTable(List<EntryInfo> list) {
        // distinct relies on EntryInfo.equals and keeps the first occurrence of each entry, in the
        // original order.
        return list.stream().distinct().collect(Collectors.toList());
    }

    private <T> SearchResult<T> search(List<T> list, Function<T, String> function) {
        List<T> matchList = new ArrayList<T>();
        List<T> findList = new ArrayList<T>();
        for (T t : list) {
            // Null items are skipped. Each output list keeps the input order.
            if (t != null) {
                String name = function.apply(t);
                // Each item lands in at most one list, because the full match is tested first. If
                // checkMatchType returns 2 for a name, isStringMatch fails and isStringFind adds
                // the item to findList.
                if (isStringMatch(name, keyword)) {
                    matchList.add(t);
                } else if (isStringFind(name, keyword)) {
                    findList.add(t);
                }
            }
        }
        return new SearchResult<T>(matchList, findList);
    }

    private boolean isStringMatch(String strOne, String strTwo) {
        return CompareUtils.isEqual(KeyWordFindUtils.checkMatchType(strOne, strTwo), STRING_MATCH_FULL);
    }

    private boolean isStringFind(String strOne, String strTwo) {
        return CompareUtils.isEqual(KeyWordFindUtils.checkMatchType(strOne, strTwo), STRING_MATCH_FIND);
    }
}
