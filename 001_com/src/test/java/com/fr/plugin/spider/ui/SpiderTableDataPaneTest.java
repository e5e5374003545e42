/*
 * Builds the designer's pane of a Spider data set without a display and checks that populateBean
 * followed by updateBean gives back what was shown. Each test opens a workspace connection as
 * admin, fills a SpiderConfigAttr and populates a new pane. It then empties the attribute object
 * it passed in before reading back, so the values can only come from the pane's own widgets.
 * disconnect clears the connection after each test.
 */
package com.fr.plugin.spider.ui;

import com.fr.base.Parameter;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.JoinCondition;
import com.fr.data.condition.ListCondition;
import com.fr.data.core.Compare;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.general.data.Condition;
import com.fr.plugin.spider.SpiderFixture;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.fr.plugin.spider.beans.TableDataSummary;
import com.fr.plugin.spider.data.SpiderConfigAttr;
import com.fr.plugin.spider.data.SpiderTableData;
import com.fr.plugin.spider.util.SpiderOperatorUtil;
import com.fr.workspace.server.WorkspaceConnection;
import com.fr.workspace.server.WorkspaceServerContext;
import com.solberix.constant.Type;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The designer's pane of the data set, built without a window: a data set shown in it reads back unchanged.
 */
public class SpiderTableDataPaneTest {

    @BeforeClass
    public static void start() throws Exception {
        // Headless mode is set before anything starts so that the pane's Swing components can be
        // created with no window system.
        System.setProperty("java.awt.headless", "true");
        SpiderFixture.start();
    }

    @After
    public void disconnect() {
        WorkspaceServerContext.setCurrentConnection(null);
    }

    @Test
    public void populatedDataSetReadsBack() throws Exception {
        WorkspaceServerContext.setCurrentConnection(new WorkspaceConnection(SpiderFixture.ADMIN));
        SpiderConfigAttr attr = new SpiderConfigAttr();
        attr.setFields(new ArrayList<>(Arrays.asList(new TableDataField("AMOUNT", "AMOUNT", Type.Double.toInt(), false),
                new TableDataField("REGION", "REGION", Type.String.toInt(), true))));
        attr.setSummary(new ArrayList<>(Arrays.asList(new TableDataSummary("AMOUNT", "AMOUNT", "sum", Type.Double.toInt()))));
        attr.setOrder(new ArrayList<>(Arrays.asList(new TableDataSort("REGION", 1, Type.String.toInt()))));
        attr.setConditions(new ArrayList<>(Arrays.asList(new TableDataCondition("REGION", "REGION", -1, "north", 0, Type.String.toInt(), 0))));
        SpiderTableData data = new SpiderTableData();
        data.setPackageName("Sales pack");
        data.setPackageId("spk");
        data.setTableName(SpiderFixture.TABLE);
        data.setTableType("GROUP");
        data.setParameters(new Parameter[]{new Parameter("region", "north")});
        data.setSpiderConf(attr);
        // The clone is taken before populating, so it keeps the lists that are emptied below.
        SpiderTableData expected = (SpiderTableData) data.clone();

        SpiderTableDataPane pane = new SpiderTableDataPane();
        pane.populateBean(data);
        // what is read back comes from the panes, not from the settings shown
        attr.setFields(new ArrayList<TableDataField>());
        attr.setSummary(new ArrayList<TableDataSummary>());
        attr.setOrder(new ArrayList<TableDataSort>());
        attr.setConditions(new ArrayList<TableDataCondition>());
        SpiderTableData read = pane.updateBean();
        // Only the table name, the package id, the four settings lists and the parameters are
        // compared; the package name and table type are not.
        assertEquals(expected.getTableName(), read.getTableName());
        assertEquals(expected.getPackageId(), read.getPackageId());
        assertEquals(expected.getSpiderConf().getFields(), read.getSpiderConf().getFields());
        assertEquals(expected.getSpiderConf().getSummary(), read.getSpiderConf().getSummary());
        assertEquals(expected.getSpiderConf().getOrder(), read.getSpiderConf().getOrder());
        assertEquals(expected.getSpiderConf().getConditions(), read.getSpiderConf().getConditions());
        // The arrays are compared as lists, so the parameters must match element by element and in
        // order.
        assertEquals(Arrays.asList(expected.getParameters()), Arrays.asList(read.getParameters()));
    }

    @Test
    public void detailDataSetWithReportConditionReadsBack() throws Exception {
        WorkspaceServerContext.setCurrentConnection(new WorkspaceConnection(SpiderFixture.ADMIN));
        SpiderConfigAttr attr = new SpiderConfigAttr();
        attr.setDataField(new ArrayList<>(Arrays.asList(new TableDataField("CITY", "CITY", Type.String.toInt(), false),
                new TableDataField("AMOUNT", "AMOUNT", Type.Double.toInt(), false))));
        attr.setDetailSort(new ArrayList<>(Arrays.asList(new TableDataSort("AMOUNT", 0, Type.Double.toInt()))));
        ListCondition condition = new ListCondition();
        // Two join conditions, one comparing CITY with a fixed value and one comparing AMOUNT with
        // the parameter limit, so both a constant and a parameter comparison pass through the
        // pane.
        condition.addJoinCondition(new JoinCondition(0, new CommonCondition("CITY", new Compare(Compare.EQUALS, "a"))));
        condition.addJoinCondition(new JoinCondition(1, new CommonCondition("AMOUNT", new Compare(Compare.GREATER, new Parameter("limit")))));
        attr.setDetailCondition(condition);
        SpiderTableData data = new SpiderTableData();
        // saved without the package's id: the package is found by the table
        data.setPackageName("Sales pack");
        data.setTableName(SpiderFixture.TABLE);
        data.setTableType("DETAIL");
        data.setSpiderConf(attr);

        SpiderTableDataPane pane = new SpiderTableDataPane();
        pane.populateBean(data);
        // Cloned after populating and before clearing, so it holds the detail fields and sort
        // shown in the pane.
        SpiderConfigAttr shown = (SpiderConfigAttr) attr.clone();
        attr.setDataField(new ArrayList<TableDataField>());
        attr.setDetailSort(new ArrayList<TableDataSort>());
        // The detail condition is replaced rather than emptied, so the original condition object
        // still holds both joins for the comparison below.
        attr.setDetailCondition((Condition) null);
        SpiderTableData read = pane.updateBean();
        assertEquals("DETAIL", read.getTableType());
        assertEquals("spk", read.getPackageId());
        assertEquals(shown.getDataField(), read.getSpiderConf().getDataField());
        assertEquals(shown.getDetailSort(), read.getSpiderConf().getDetailSort());
        assertEquals(condition, read.getSpiderConf().getDetailCondition());
    }

    @Test
    public void detailDataSetSwitchedToGroupReadsBackTheGroupPanes() throws Exception {
        WorkspaceServerContext.setCurrentConnection(new WorkspaceConnection(SpiderFixture.ADMIN));
        SpiderConfigAttr attr = new SpiderConfigAttr();
        attr.setDataField(new ArrayList<>(Arrays.asList(new TableDataField("CITY", "CITY", Type.String.toInt(), false))));
        attr.setFields(new ArrayList<>(Arrays.asList(new TableDataField("AMOUNT", "AMOUNT", Type.Double.toInt(), false),
                new TableDataField("REGION", "REGION", Type.String.toInt(), true))));
        SpiderTableData data = new SpiderTableData();
        data.setPackageName("Sales pack");
        data.setPackageId("spk");
        data.setTableName(SpiderFixture.TABLE);
        data.setTableType("DETAIL");
        data.setSpiderConf(attr);
        SpiderConfigAttr shown = (SpiderConfigAttr) attr.clone();

        SpiderTableDataPane pane = new SpiderTableDataPane();
        pane.populateBean(data);
        // The pane keeps its type selector in the private field typeComboBox, which the test
        // reaches by reflection, so renaming that field breaks this test.
        java.lang.reflect.Field typeBox = SpiderTableDataPane.class.getDeclaredField("typeComboBox");
        typeBox.setAccessible(true);
        ((UIComboBox) typeBox.get(pane)).setSelectedItem(SpiderOperatorUtil.parseTableType("GROUP"));
        // Only the group fields are cleared; the detail fields stay as they were.
        attr.setFields(new ArrayList<TableDataField>());
        SpiderTableData read = pane.updateBean();
        assertEquals("GROUP", read.getTableType());
        // The group fields were populated even though the data set was saved as DETAIL, so they
        // survive the switch of type.
        assertEquals(shown.getFields(), read.getSpiderConf().getFields());
    }
}
