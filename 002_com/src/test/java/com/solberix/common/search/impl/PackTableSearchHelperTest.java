/*
 * Checks how the pack and table search splits its hits: a name equal to the keyword, whatever its
 * case, goes to the match list, and a keyword found inside a name goes to the find list. Package
 * names are searched the same way. All tests share one search index, built once from the
 * configured packs and tables.
 */
package com.solberix.common.search.impl;

import com.solberix.common.CommonFixture;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

public class PackTableSearchHelperTest {
    /**
     * Built once in start and only read by the tests.
     */
    private static PackTableSearchInfo info;

    @BeforeClass
    public static void start() throws Exception {
        CommonFixture.start();
        List<EntryInfo> tables = new ArrayList<>(ConfManager.tables().getEntryInfoMap().values());
        // Every table is added a second time. Each assertion still expects a single "purchases",
        // so the search must not repeat a table that appears twice in its input.
        tables.addAll(tables);
        info = new PackTableSearchInfo(ConfManager.packs().getAllPackageInfo(), tables);
    }

    private static <T> List<String> names(List<T> items, Function<T, String> name) {
        // Keeps only the fixture entries these tests are about, in result order, so other
        // configured tables and packs cannot change the expected lists.
        return items.stream().map(name).filter(n -> n.startsWith("purchases") || n.startsWith("Orders pack")).collect(Collectors.toList());
    }

    @Test
    public void exactNamesAreMatchesAndPartsAreFinds() {
        SearchResult<EntryInfo> exact = PackTableSearchHelper.create("PURCHASES", info).getTableSearchResult();
        // "PURCHASES" equals the alias "purchases" when case is ignored, so it counts as an exact
        // match.
        assertEquals(Collections.singletonList("purchases"), names(exact.getMatchList(), EntryInfo::getAlias));
        // An exact hit must not show up again among the partial finds.
        assertEquals(Collections.emptyList(), names(exact.getFindList(), EntryInfo::getAlias));
        // "chas" is only a part of "purchases", so this hit has to land in the find list.
        SearchResult<EntryInfo> part = PackTableSearchHelper.create("chas", info).getTableSearchResult();
        assertEquals(Collections.singletonList("purchases"), names(part.getFindList(), EntryInfo::getAlias));
        SearchResult<PackageInfo> pack = PackTableSearchHelper.create("pack", info).getPackageSearchResult();
        assertEquals(Collections.singletonList("Orders pack"), names(pack.getFindList(), PackageInfo::getName));
    }
}
