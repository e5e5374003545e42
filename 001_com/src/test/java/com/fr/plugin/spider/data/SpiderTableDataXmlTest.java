/*
 * Checks that a SpiderTableData survives being saved in a template. xml writes it under the tag
 * TableData, and read parses the text back, with the class attribute choosing the type. The first
 * test round-trips a full configuration, compares both the objects and the rewritten XML, then
 * checks that a clone is independent. The second test reads an older layout in which each list is
 * one delimited string.
 */
package com.fr.plugin.spider.data;

import com.fr.base.Parameter;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.JoinCondition;
import com.fr.data.condition.ListCondition;
import com.fr.data.core.Compare;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.fr.plugin.spider.beans.TableDataSummary;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import com.solberix.constant.Type;
import org.junit.Test;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The data set as a template keeps it: written to XML, read back, cloned and compared.
 */
public class SpiderTableDataXmlTest {

    /**
     * setDetailCondition is called once with a list and once with a ListCondition. The read-back
     * check on getDetailConditions shows the list is kept alongside the ListCondition.
     */
    private static SpiderTableData dataSet() {
        SpiderConfigAttr attr = new SpiderConfigAttr();
        attr.setFields(new ArrayList<>(Arrays.asList(new TableDataField("Region", "REGION", Type.String.toInt(), true))));
        attr.setSummary(new ArrayList<>(Arrays.asList(new TableDataSummary("Total", "AMOUNT", "sum", Type.Double.toInt()))));
        attr.setOrder(new ArrayList<>(Arrays.asList(new TableDataSort("Region", 1, Type.String.toInt()))));
        attr.setDataField(new ArrayList<>(Arrays.asList(new TableDataField("City", "CITY", Type.String.toInt(), false))));
        attr.setDetailCondition(new ArrayList<>(Arrays.asList(new TableDataCondition("Region", "REGION", 0, "north", 0, Type.String.toInt(), 0))));
        ListCondition condition = new ListCondition();
        condition.addJoinCondition(new JoinCondition(0, new CommonCondition("City", new Compare(0, "a"))));
        attr.setDetailCondition(condition);
        SpiderTableData data = new SpiderTableData();
        data.setPackageName("Sales pack");
        data.setPackageId("spk");
        data.setTableName("sales");
        data.setTableType("DETAIL");
        data.setParameters(new Parameter[]{new Parameter("region", "north")});
        data.setSpiderConf(attr);
        return data;
    }

    /**
     * The writer is flushed before the buffer is read, so the text is complete.
     */
    private static String xml(SpiderTableData data) {
        StringWriter out = new StringWriter();
        XMLPrintWriter writer = XMLPrintWriter.create(out);
        GeneralXMLTools.writeXMLable(writer, data, "TableData");
        writer.flush();
        return out.toString();
    }

    private static SpiderTableData read(String xml) throws Exception {
        return (SpiderTableData) GeneralXMLTools.readXMLable(XMLableReader.create(new StringReader(xml)));
    }

    @Test
    public void savedDataSetReadsBackEqualAndCloneIsIndependent() throws Exception {
        SpiderTableData data = dataSet();
        SpiderTableData read = read(xml(data));
        // Both equality and identical XML are checked, since equal objects could still be written
        // differently.
        assertEquals(data, read);
        assertEquals(xml(data), xml(read));
        assertEquals("north", read.getSpiderConf().getDetailConditions().get(0).getValue());

        // Changing the clone's type and adding to its data fields must leave the original at
        // DETAIL with one field, so the clone holds its own list.
        SpiderTableData cloned = (SpiderTableData) data.clone();
        assertEquals(data, cloned);
        cloned.setTableType("GROUP");
        cloned.getSpiderConf().getDataField().add(new TableDataField("Amount", "AMOUNT", Type.Double.toInt(), false));
        assertNotEquals(data, cloned);
        assertEquals("DETAIL", data.getTableType());
        assertEquals(1, data.getSpiderConf().getDataField().size());
    }

    @Test
    public void oldFlatFormatIsRead() throws Exception {
        // In the flat layout, entries are separated by commas and parts by semicolons. Conditions
        // are separated by "&", escaped as &amp; in the XML. A fields entry with three parts
        // ("r;1;true") uses its name as both name and column, and a summary does the same with its
        // column.
        SpiderTableData read = read("<TableData class=\"" + SpiderTableData.class.getName() + "\">"
                + "<SpiderConfigAttr class=\"" + SpiderConfigAttr.class.getName() + "\">"
                + "<fields>r;1;true,Amount;AMOUNT;2;false</fields><summary>AMOUNT;sum;2</summary><order>r;1;1</order>"
                + "<conditions>r;0;a,b;8;1;0&amp;r;1;c;0;1;0</conditions></SpiderConfigAttr>"
                + "<TableName>sales</TableName></TableData>");
        SpiderConfigAttr attr = read.getSpiderConf();
        assertEquals(Arrays.asList(new TableDataField("r", "r", 1, true), new TableDataField("Amount", "AMOUNT", 2, false)), attr.getFields());
        assertEquals(Collections.singletonList(new TableDataSummary("AMOUNT", "AMOUNT", "sum", 2)), attr.getSummary());
        assertEquals(Collections.singletonList(new TableDataSort("r", 1, 1)), attr.getOrder());
        assertEquals(Arrays.asList(new TableDataCondition("r", "r", 0, "a,b", 8, 1, 0), new TableDataCondition("r", "r", 1, "c", 0, 1, 0)),
                attr.getConditions());
        assertEquals("sales", read.getTableName());
        // The XML has no TableName-style element for the type, yet it reads as GROUP.
        assertEquals("GROUP", read.getTableType());
    }
}
