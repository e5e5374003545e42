/*
 * Exercises the EntryInfoSession handed out by CommonConfigManager. SQL, database and analysis
 * entries are saved, then read back through a session obtained after clearing the manager. Names
 * must stay unique across entries. Updates and deletes persist, and a deleted entry's name can be
 * used again. Sessions from CommonPlatformConfigManager and CommonConfigManager see each other's
 * writes. freshSession pairs the clear with getEntryInfoSession, so every read it serves comes
 * from the stored configuration. Ids come from a nanoTime prefix so entries from other tests do
 * not clash.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SortBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.sort.SortBeanItem;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.sql.SqlInfo;
import com.solberix.spider.common.api.structure.variable.parameter.ParamImpl;
import com.solberix.spider.conf.internalimp.config.CommonPlatformConfigManager;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class DefaultEntryInfoSessionTest {

    private static String prefix() {
        return "es" + System.nanoTime();
    }

    private static EntryInfoSession freshSession() {
        // Clearing first means the session returned afterwards was obtained after the clear, so
        // the checks read what was stored rather than what was just held in memory.
        CommonConfigManager.clear();
        return CommonConfigManager.getEntryInfoSession();
    }

    @Test
    public void tableDefinitionsAreKeptAndReadBack() {
        String p = prefix();
        SqlInfo sql = new SqlInfo();
        sql.setId(p + "s");
        sql.setName(p + "Sql");
        sql.setDbName("h2");
        // The ${region} placeholder is paired with a default parameter value, which is read back
        // as "north" after the reread.
        sql.setSql("select * from ORDERS where REGION = '${region}'");
        sql.setEscapeMap(new HashMap<>(Collections.singletonMap(p + "s", "Orders by region")));
        sql.setDefaultValueMap(new HashMap<>(Collections.singletonMap("region", ParamImpl.create("region", "north"))));
        sql.setConfigUpdateTime(42L);
        DatabaseEntryInfo db = new DatabaseEntryInfo();
        db.setId(p + "d");
        db.setName(p + "Db");
        db.setDbName("h2");
        db.setSchema("PUBLIC");
        db.setDbTableName("CUSTOMERS");
        DefaultAnalysisEntryInfo analysis = analysis(p + "a", p + "Analysis", p + "Sql");

        EntryInfoSession session = CommonConfigManager.getEntryInfoSession();
        // The explicit EntryInfo type witness lets one list hold the three different entry
        // subclasses.
        for (EntryInfo entry : Arrays.<EntryInfo>asList(sql, db, analysis)) {
            session.save(entry);
        }
        EntryInfoSession reread = freshSession();
        assertEquals(sql, reread.find(p + "s"));
        assertEquals("north", reread.find(p + "s").getDefaultValueMap().get("region").getStringValue());
        assertEquals(db, reread.find(p + "d"));
        DefaultAnalysisEntryInfo back = (DefaultAnalysisEntryInfo) reread.find(p + "a");
        // The analysis entry is compared wrapper by wrapper on the wrapped beans, and by index, so
        // the stored order must match the saved order.
        assertEquals(analysis.getBeanWrappers().size(), back.getBeanWrappers().size());
        for (int i = 0; i < analysis.getBeanWrappers().size(); i++) {
            assertEquals(analysis.getBeanWrappers().get(i).getBean(), back.getBeanWrappers().get(i).getBean());
        }
        // Lookup by name returns the same database entry as lookup by id.
        assertEquals(db, reread.findByName(p + "Db"));
    }

    /**
     * Builds an analysis entry with two operators in order: a select of REGION and AMOUNT from
     * fromTable, then a sort on AMOUNT.
     */
    private static DefaultAnalysisEntryInfo analysis(String id, String name, String fromTable) {
        SelectFieldBean select = new SelectFieldBean();
        select.setSourceToResultFieldNameMap(new HashMap<>());
        List<SelectFieldBeanItem> items = new ArrayList<>();
        for (String field : new String[]{"REGION", "AMOUNT"}) {
            SelectFieldBeanItem item = new SelectFieldBeanItem();
            item.setTableName(fromTable);
            item.setField(field);
            // Each select item gets an empty path list and each bean an empty source-to-result
            // map, rather than leaving them null.
            item.setPath(new ArrayList<>());
            items.add(item);
        }
        select.setValue(items);
        SortBean sort = new SortBean();
        sort.setSourceToResultFieldNameMap(new HashMap<>());
        SortBeanItem byAmount = new SortBeanItem();
        byAmount.setId("AMOUNT");
        byAmount.setSortType(1);
        sort.setValue(Collections.singletonList(byAmount));
        DefaultAnalysisEntryInfo analysis = new DefaultAnalysisEntryInfo();
        analysis.setId(id);
        analysis.setName(name);
        List<OperatorBeanWrapper> wrappers = new ArrayList<>();
        for (OperatorBean bean : new OperatorBean[]{select, sort}) {
            wrappers.add(new OperatorBeanWrapper(bean));
        }
        analysis.setBeanWrappers(wrappers);
        return analysis;
    }

    @Test
    public void aNameBelongsToOneTable() {
        String p = prefix();
        EntryInfoSession session = CommonConfigManager.getEntryInfoSession();
        DatabaseEntryInfo first = new DatabaseEntryInfo();
        first.setId(p + "1");
        first.setName(p + "Same");
        session.save(first);
        DatabaseEntryInfo second = new DatabaseEntryInfo();
        second.setId(p + "2");
        second.setName(p + "Same");
        try {
            // A second entry under a name already in use is refused, and nothing is stored under
            // its id.
            session.save(second);
            fail("two tables under one name");
        } catch (IllegalArgumentException expected) {
        }
        assertNull(session.find(p + "2"));
        first.setDbTableName("RENAMED");
        // update on the same id replaces the stored entry, so the new db table name shows up in a
        // fresh session.
        session.update(first);
        assertEquals("RENAMED", ((DatabaseEntryInfo) freshSession().find(p + "1")).getDbTableName());
        // Deleting by id also frees the name: findByName returns null, and the second entry can
        // then be saved under that name.
        CommonConfigManager.getEntryInfoSession().delete(p + "1");
        assertFalse(freshSession().containsEntry(p + "1"));
        assertNull(freshSession().findByName(p + "Same"));
        freshSession().save(second);
        assertEquals(second, freshSession().findByName(p + "Same"));
    }

    @Test
    public void everySessionOverTheStoreSeesEachWrite() {
        String p = prefix();
        // Two sessions from different managers; each save through one is expected in the other's
        // getAll map without any clear.
        EntryInfoSession platform = new CommonPlatformConfigManager().getEntryInfoSession();
        EntryInfoSession common = CommonConfigManager.getEntryInfoSession();
        DatabaseEntryInfo first = new DatabaseEntryInfo();
        first.setId(p + "1");
        first.setName(p + "First");
        platform.save(first);
        assertEquals(first, common.getAll().get(p + "1"));
        DatabaseEntryInfo second = new DatabaseEntryInfo();
        second.setId(p + "2");
        second.setName(p + "Second");
        platform.save(second);
        assertEquals(second, platform.getAll().get(p + "2"));
        assertEquals(second, common.getAll().get(p + "2"));
    }
}
