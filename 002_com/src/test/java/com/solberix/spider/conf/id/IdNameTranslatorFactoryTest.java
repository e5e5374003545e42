/*
 * Checks that the table id/name translator agrees with what ConfManager holds. The first test
 * registers a group, a package and one table, refreshes the factory, and reads table and field ids
 * back in both directions. The second test writes mappings straight into the provider. It shows
 * that pointing a name at a new id drops the old id. Each test builds its ids from a nanoTime
 * prefix, so entries left in the shared stores by other tests cannot collide.
 */
package com.solberix.spider.conf.id;

import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfoImpl;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class IdNameTranslatorFactoryTest {

    @Test
    public void configuredTablesTranslateBetweenIdAndName() throws Exception {
        String p = "tr" + System.nanoTime();
        // The group is created under "__root_group__" first. addPackage takes the group object
        // fetched by id, and addTable takes the package id, so each level must exist before the
        // next.
        ConfManager.addGroup(new PackageGroupInfoImpl.Builder().setId(p + "g").setName(p).setPid("__root_group__").build());
        ConfManager.addPackage(new PackageInfo.Builder().setId(p + "p").setName(p).build(), ConfManager.group(p + "g"));
        DatabaseEntryInfo entry = new DatabaseEntryInfo();
        entry.setId(p + "t");
        entry.setName("sales_" + p);
        entry.setDbName("h2");
        ConfManager.addTable(entry, p + "p");

        // refresh runs before getProvider so that the translator returned includes the table just
        // added.
        IdNameTranslatorFactory.refresh();
        IdNameTranslator translator = IdNameTranslatorFactory.getProvider();
        assertEquals(p + "t", translator.getTableId("sales_" + p));
        assertEquals("sales_" + p, translator.getTableName(p + "t"));
        String fineFieldId = ServiceFieldIdUtils.createFineFieldId("sales_" + p, "unit_price");
        // The real field id is the table id, an underscore, then the field name; with prefix "tr7"
        // it is "tr7t_unit_price".
        assertEquals(p + "t_unit_price", translator.getRealFieldId(fineFieldId));
        assertEquals(fineFieldId, translator.getFineFieldId(p + "t_unit_price"));
        assertEquals(p + "t", translator.getNameIdMap().get("sales_" + p));
    }

    @Test
    public void aNameTakenOverLeavesItsFormerId() {
        String p = "tr" + System.nanoTime();
        IdNameTranslator translator = IdNameTranslatorFactory.getProvider();
        translator.put(p + "1", p + "_name");
        Map<String, String> takeOver = new HashMap<>(Collections.singletonMap(p + "2", p + "_name"));
        // The map sends a second id to the name already held by the first id, so the name is taken
        // over.
        translator.putMap(takeOver);
        assertEquals(p + "2", translator.getTableId(p + "_name"));
        assertFalse(translator.containId(p + "1"));
        assertTrue(translator.containName(p + "_name"));
        // Removing by id also clears the lookup by name, so the name resolves to null afterwards.
        translator.remove(p + "2");
        assertNull(translator.getTableId(p + "_name"));
    }
}
