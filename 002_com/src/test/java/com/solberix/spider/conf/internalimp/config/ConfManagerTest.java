/*
 * Drives ConfManager through whole business configurations: group, package, tables, fields and
 * relations, built by businessPackage. It then checks what survives ConfManager.clear(), which
 * rebuilds the bundle from the configuration stores. The engine starts once per class in a
 * workspace under target. Every test draws a fresh prefix, because the stores hold earlier tests'
 * entries. The tests cover duplicate refusal, group deletion order, numbering of clashing transfer
 * names, moving tables between packages, cascading deletes, and the mirror rule for one-to-one
 * relations.
 */
package com.solberix.spider.conf.internalimp.config;

import com.solberix.constant.Type;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.common.api.structure.extra.ValidStatus;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.common.api.structure.group.PackageGroupInfoImpl;
import com.solberix.spider.common.api.structure.label.FieldLabelInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationFieldIdUtils;
import com.solberix.spider.common.api.structure.relation.RelationImpl;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.common.api.structure.relation.visitor.AllPathVisitor;
import com.solberix.spider.conf.exception.GroupConfigDuplicateException;
import com.solberix.spider.conf.exception.OneToOneRelationAbsentException;
import com.solberix.spider.conf.exception.PackageConfigAbsentException;
import com.solberix.spider.conf.exception.PackageConfigDuplicateException;
import com.solberix.spider.conf.exception.TableConfigDuplicateException;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.start.EngineStart;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ConfManagerTest {
    /**
     * Run counter combined with the nanoTime remainder in prefix(), so two calls in one run differ
     * even if their remainders match.
     */
    private static final AtomicInteger RUN = new AtomicInteger();

    @BeforeClass
    public static void start() {
        // Runs once before any test, so every test shares one started engine and its stores.
        EngineStart.start(new File("target/engine-workspace"));
    }

    /** A prefix of its own for each test: the configuration stores live as long as the JVM. */
    private static String prefix() {
        // Gives e.g. "cm3x41234" for the third call when nanoTime mod 100000 is 41234.
        return "cm" + RUN.incrementAndGet() + "x" + System.nanoTime() % 100000;
    }

    /**
     * Builds a database entry whose db table name is the upper-cased name. When a transfer name is
     * given, it is stored in the escape map under the entry's own id, and getTransferName reads it
     * back from there.
     */
    private static DatabaseEntryInfo table(String id, String name, String transferName) {
        DatabaseEntryInfo entry = new DatabaseEntryInfo();
        entry.setId(id);
        entry.setName(name);
        entry.setDbName("h2");
        entry.setDbTableName(name.toUpperCase());
        if (transferName != null) {
            // A null transferName leaves the escape map unset; the copy into a HashMap makes the
            // map mutable, unlike the singletonMap it starts from.
            entry.setEscapeMap(new HashMap<>(Collections.singletonMap(id, transferName)));
        }
        return entry;
    }

    private static void addPackage(String groupId, String packageId) throws Exception {
        // addPackage must report true here; a repeated id throws PackageConfigDuplicateException
        // instead, as duplicateIdsAndNamesAreRefused expects.
        assertTrue(ConfManager.addPackage(new PackageInfo.Builder().setId(packageId).setName(packageId + "Name")
                .setGroupPid(groupId).build(), ConfManager.group(groupId)));
    }

    /** Group g, package p with tables t1 (facts) -> t2 (customers) -> t3 (regions), fields and relations. */
    private static String[] businessPackage(String p) throws Exception {
        assertTrue(ConfManager.addGroup(new PackageGroupInfoImpl.Builder().setId(p + "g").setName(p + "Sales")
                .setPid("__root_group__").build()));
        addPackage(p + "g", p + "p");
        String[] ids = {p + "t1", p + "t2", p + "t3"};
        assertTrue(ConfManager.addTable(table(ids[0], p + "Orders", p + " order list"), p + "p"));
        assertTrue(ConfManager.addTable(table(ids[1], p + "Customers", null), p + "p"));
        assertTrue(ConfManager.addTable(table(ids[2], p + "Regions", null), p + "p"));
        ConfManager.addFieldInfo(FieldInfoImpl.create(ids[0], new Field[]{field(ids[0], "cust"), field(ids[0], "amount")}));
        ConfManager.addFieldInfo(FieldInfoImpl.create(ids[1], new Field[]{field(ids[1], "id"), field(ids[1], "region")}));
        ConfManager.addFieldInfo(FieldInfoImpl.create(ids[2], new Field[]{field(ids[2], "id")}));
        // t2.id is the primary side and t1.cust the attached side; the next relation does the same
        // for t3.id and t2.region.
        Relation customerOrders = relation(ids[1], "id", ids[0], "cust");
        Relation regionCustomers = relation(ids[2], "id", ids[1], "region");
        // Each relation is listed under both tables it joins, so t2 carries two relations.
        // businessMetadataIsKeptAndReadBack checks that count.
        Map<String, List<Relation>> relations = new HashMap<>();
        relations.put(ids[0], Collections.singletonList(customerOrders));
        relations.put(ids[1], Arrays.asList(customerOrders, regionCustomers));
        relations.put(ids[2], Collections.singletonList(regionCustomers));
        assertTrue(ConfManager.relations().updateRelations(relations));
        return ids;
    }

    /**
     * Both type arguments are Type.String, so every test field is a string column.
     */
    private static Field field(String tableId, String name) {
        return DatabaseField.create(tableId, name, Type.String, Type.String);
    }

    private static Relation relation(String primaryTable, String primaryField, String attachedTable, String attachedField) {
        // Relation field ids are the table id, an underscore and the field name, e.g. "<p>t1" and
        // "cust" give "<p>t1_cust".
        return new RelationImpl(primaryTable, RelationFieldIdUtils.create(primaryTable + "_" + primaryField),
                attachedTable, RelationFieldIdUtils.create(attachedTable + "_" + attachedField));
    }

    private static Set<String> tables(String packageId) {
        // Collects the table ids into a set so the comparisons do not depend on list order.
        return ConfManager.pack(packageId).getTableBOList().stream().map(TableBO::getTableId).collect(Collectors.toSet());
    }

    private static Set<String> set(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    public void businessMetadataIsKeptAndReadBack() throws Exception {
        String p = prefix();
        String[] t = businessPackage(p);
        // These settings are written before clear() so that the assertions below prove they were
        // persisted, not just cached.
        ConfManager.table(t[0]).saveValidStatus(ValidStatus.INVALID);
        ConfManager.setTableExtract(t[1], false);
        ConfManager.setExtractDataSetting(t[1], 2);
        FieldLabelInfo labels = new FieldLabelInfo();
        labels.setEntryInfoId(t[0]);
        FieldLabelInfo.Label money = new FieldLabelInfo.Label();
        money.setId(p + "l");
        money.setValue("money");
        labels.setLabels(Collections.singletonList(money));
        assertTrue(ConfManager.labels().updateTableLabel(labels));

        // a new bundle reads everything back from the configuration stores
        ConfManager.clear();
        assertEquals(Collections.singletonList(p + "p"), ConfManager.group(p + "g").getPackageBOList().stream()
                .map(PackageBO::getPackageId).collect(Collectors.toList()));
        assertEquals(set(t), tables(p + "p"));
        assertEquals(p + "Customers", ConfManager.table(t[1]).getTableName());
        assertEquals(p + " order list", ConfManager.table(t[0]).getTransferName());
        assertEquals(2, ConfManager.table(t[0]).getTableFieldsBO().getFields().length);
        assertEquals(ValidStatus.INVALID, ConfManager.table(t[0]).getValidStatus());
        // t3 never had a status saved, so it reads back as DEFAULT.
        assertEquals(ValidStatus.DEFAULT, ConfManager.table(t[2]).getValidStatus());
        assertFalse(ConfManager.table(t[1]).isExtractData());
        // With extraction turned off for t2, analysis is still available, and the analysis entry
        // equals the plain entry info.
        assertTrue(ConfManager.isAnalysisAvailable(t[1]));
        assertEquals(ConfManager.table(t[1]).getEntryInfo(), ConfManager.table(t[1]).getEntryInfoForAnalysis());
        assertEquals(2, ConfManager.table(t[1]).getExtractDataSetting());
        assertTrue(ConfManager.table(t[2]).isExtractData());
        assertEquals("money", ConfManager.labels().getLabelInfo(ConfManager.table(t[0])).getLabels().get(0).getValue());
        assertEquals(2, ConfManager.table(t[1]).getTableRelationBO().getRelationsOfTable().size());
        // The only route from t3 to t1 runs through t2, so exactly one path comes back, ordered
        // [t3, t2, t1].
        List<RelationPath> paths = ConfManager.paths().getRelationsBetweenTwoTables(t[2], t[0], new AllPathVisitor());
        assertEquals(1, paths.size());
        assertEquals(Arrays.asList(t[2], t[1], t[0]), paths.get(0).getTableIds());
        // extracting again, with no extracted data yet, drops the analysis copy
        ConfManager.setTableExtract(t[1], true);
        assertFalse(ConfManager.table(t[1]).getEntryInfoForAnalysis().isPresent());
    }

    @Test
    public void duplicateIdsAndNamesAreRefused() throws Exception {
        String p = prefix();
        String[] t = businessPackage(p);
        try {
            // A new id with a name already used in the package is refused with
            // IllegalArgumentException. An existing id is refused with
            // TableConfigDuplicateException, as the next block shows.
            ConfManager.addTable(table(p + "t9", p + "Orders", null), p + "p");
            fail("a second table named like an existing one");
        } catch (IllegalArgumentException expected) {
        }
        try {
            ConfManager.addTable(table(t[0], p + "Other", null), p + "p");
            fail("a second table with an existing id");
        } catch (TableConfigDuplicateException expected) {
        }
        try {
            ConfManager.addGroup(new PackageGroupInfoImpl.Builder().setId(p + "g").setName(p + "Again").setPid("__root_group__").build());
            fail("a second group with an existing id");
        } catch (GroupConfigDuplicateException expected) {
        }
        try {
            addPackage(p + "g", p + "p");
            fail("a second package with an existing id");
        } catch (PackageConfigDuplicateException expected) {
        }
        // None of the refused additions left anything behind; the package still holds its three
        // tables.
        assertEquals(3, ConfManager.pack(p + "p").getTableBOList().size());
    }

    @Test
    public void aSubGroupCanBeDeletedAfterItsParent() throws Exception {
        String p = prefix();
        assertTrue(ConfManager.addGroup(new PackageGroupInfoImpl.Builder().setId(p + "top").setName(p + "Top")
                .setPid("__root_group__").build()));
        assertTrue(ConfManager.addGroup(new PackageGroupInfoImpl.Builder().setId(p + "sub").setName(p + "Sub")
                .setPid(p + "top").build()));
        // Deleting the parent first still leaves the sub-group deletable, and both calls report
        // true.
        assertTrue(ConfManager.deleteGroup(p + "top"));
        assertTrue(ConfManager.deleteGroup(p + "sub"));
        assertFalse(ConfManager.group(p + "sub").isConfigExist());
    }

    @Test
    public void aClashingTransferNameGetsANumber() throws Exception {
        String p = prefix();
        businessPackage(p);
        // t4 asks for the transfer name t1 already has, so it is stored with a "1" appended.
        assertTrue(ConfManager.addTable(table(p + "t4", p + "Orders2", p + " order list"), p + "p"));
        assertEquals(p + " order list1", ConfManager.table(p + "t4").getTransferName());
        // renameTable is addressed by table name, not id, and the new value becomes the table's
        // transfer name.
        ConfManager.renameTable(p + "Orders2", p + " old orders");
        assertEquals(p + " old orders", ConfManager.table(p + "t4").getTransferName());
    }

    @Test
    public void aTableMovesOnlyFromItsOwnPackage() throws Exception {
        String p = prefix();
        String[] t = businessPackage(p);
        addPackage(p + "g", p + "q");
        try {
            // Naming a source package that does not hold the table throws
            // PackageConfigAbsentException and moves nothing.
            ConfManager.moveTable(p + "Regions", p + "q", p + "p");
            fail("moved from a package the table is not in");
        } catch (PackageConfigAbsentException expected) {
        }
        assertTrue(ConfManager.moveTable(p + "Regions", p + "p", p + "q"));
        assertEquals(set(t[2]), tables(p + "q"));
        assertEquals(set(t[0], t[1]), tables(p + "p"));
    }

    @Test
    public void deletingATableDropsItsRelationsAndPaths() throws Exception {
        String p = prefix();
        String[] t = businessPackage(p);
        // Deleting the middle table t2 removes the relation that t1 had with it. It also removes
        // the t3-to-t1 path, whose only route went through t2.
        assertTrue(ConfManager.deleteTable(t[1]));
        assertFalse(ConfManager.table(t[1]).isConfigExist());
        assertTrue(ConfManager.table(t[0]).getTableRelationBO().getRelationsOfTable().isEmpty());
        assertTrue(ConfManager.paths().getRelationsBetweenTwoTables(t[2], t[0], new AllPathVisitor()).isEmpty());
        assertEquals(set(t[0], t[2]), tables(p + "p"));
        // Deleting the package takes its remaining tables with it and removes it from the group's
        // package list.
        assertTrue(ConfManager.deletePackage(p + "p"));
        assertFalse(ConfManager.table(t[0]).isConfigExist());
        assertTrue(ConfManager.group(p + "g").getPackageBOList().isEmpty());
    }

    @Test
    public void aOneToOneRelationNeedsItsMirror() throws Exception {
        String p = prefix();
        String[] t = businessPackage(p);
        // The trailing true marks the relation as one-to-one.
        Relation orderToRegion = new RelationImpl(t[0], RelationFieldIdUtils.create(t[0] + "_cust"),
                t[2], RelationFieldIdUtils.create(t[2] + "_id"), true);
        try {
            // Passing only one direction of a one-to-one relation is refused with
            // OneToOneRelationAbsentException.
            ConfManager.table(t[0]).getTableRelationBO().updateNToOneRelation(Collections.singletonList(orderToRegion));
            fail("one-to-one relation without its mirror");
        } catch (OneToOneRelationAbsentException expected) {
        }
        Relation regionToOrder = new RelationImpl(t[2], RelationFieldIdUtils.create(t[2] + "_id"),
                t[0], RelationFieldIdUtils.create(t[0] + "_cust"), true);
        // Supplying both directions in one call is accepted, and both survive a clear().
        assertTrue(ConfManager.table(t[0]).getTableRelationBO().updateNToOneRelation(Arrays.asList(orderToRegion, regionToOrder)));
        ConfManager.clear();
        assertTrue(ConfManager.relations().getAllRelations().containsAll(Arrays.asList(orderToRegion, regionToOrder)));
    }
}
