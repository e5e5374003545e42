package com.fr.plugin.spider.data;

import com.fr.plugin.spider.SpiderFixture;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.field.ConfSelectBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.type.ConfTransferBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.constant.Type;
import com.solberix.foundation.api.bean.filter.FilterBean;
import com.solberix.foundation.api.bean.filter.basic.FormulaFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateAfterFilterBean;
import com.solberix.foundation.api.bean.value.date.DateStaticValueBean;
import com.solberix.foundation.api.bean.value.date.DateStaticValueWrapperBean;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import org.junit.BeforeClass;
import org.junit.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.fr.plugin.spider.data.DataModelFactoryTest.dataSet;
import static com.fr.plugin.spider.data.DataModelFactoryTest.rows;
import static org.junit.Assert.assertEquals;

/**
 * Filter steps (a formula, a date) of analysis tables over "sales29b" (ID, REGION, CITY, AMOUNT,
 * SDATE) and a database table's own steps (field selection, type transfer), read as DETAIL rows
 * (CITY, AMOUNT by CITY) through the Spider data set.
 */
public class FilterAndTableStepsTest {
    private static final String[] NAMES = {"ID", "REGION", "CITY", "AMOUNT", "SDATE"};
    private static final Type[] TYPES = {Type.Double, Type.String, Type.String, Type.Double, Type.Date};

    @BeforeClass
    public static void start() throws Exception {
        SpiderFixture.start();
        if (ConfManager.tableOfName("sales29b").isPresent()) {
            return;
        }
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:spider;DB_CLOSE_DELAY=-1", "sa", "");
             Statement st = connection.createStatement()) {
            st.execute("CREATE TABLE SALES29B(ID INT, REGION VARCHAR(20), CITY VARCHAR(20), AMOUNT DOUBLE, SDATE DATE)");
            st.execute("INSERT INTO SALES29B VALUES (1, 'north', 'Oslo', 5.0, DATE '2024-01-10'), (2, 'south', 'Rome', 8.0, DATE '2024-02-11'),"
                    + " (3, 'south', 'Milan', 1.5, DATE '2024-02-20'), (4, 'north', 'Bergen', 2.5, DATE '2024-03-05')");
        }
        configure(table("s29b", "sales29b"), fields("s29b", TYPES));

        FormulaFilterBean formula = new FormulaFilterBean();
        String amount = ServiceFieldIdUtils.createFineFieldId("sales29b", "AMOUNT");
        formula.setFilterValue("${" + amount + "} > 2");
        formula.setFormulaIds(Collections.singletonList(amount));
        analysis("f29b", "sales29b_formula", formula);

        // from 2024-02-11 on, that day included
        DateStaticValueBean day = new DateStaticValueBean();
        day.setYear("2024");
        day.setMonth("2");
        day.setDay("11");
        DateStaticValueWrapperBean date = new DateStaticValueWrapperBean();
        date.setValue(day);
        DateAfterFilterBean after = new DateAfterFilterBean();
        after.setFieldId(ServiceFieldIdUtils.createFineFieldId("sales29b", "SDATE"));
        after.setFilterValue(date);
        analysis("d29b", "sales29b_date", after);

        // the table's own steps: all fields but ID, then AMOUNT as text
        Map<String, ConfSelectBeanItem> selected = new LinkedHashMap<>();
        Map<String, ConfTransferBeanItem> transferred = new LinkedHashMap<>();
        for (int i = 0; i < NAMES.length; i++) {
            ConfSelectBeanItem item = new ConfSelectBeanItem();
            item.setId(ServiceFieldIdUtils.createFineFieldId("sales29b_steps", NAMES[i]));
            item.setName(NAMES[i]);
            item.setType(i == 0 || i == 3 ? 32 : i == 4 ? 48 : 16);
            item.setUsable(i > 0);
            selected.put(NAMES[i], item);
        }
        ConfTransferBeanItem text = new ConfTransferBeanItem();
        text.setId(ServiceFieldIdUtils.createFineFieldId("sales29b_steps", "AMOUNT"));
        text.setName("AMOUNT");
        text.setType(16);
        transferred.put("AMOUNT", text);
        ConfSelectBean select = new ConfSelectBean();
        select.setValue(selected);
        ConfTransferBean transfer = new ConfTransferBean();
        transfer.setValue(transferred);
        ConfAnalysisEntryInfo steps = new ConfAnalysisEntryInfo();
        steps.setChildEntryInfo(table("t29b", "sales29b_steps"));
        steps.setDBFields(Arrays.asList(fields("t29b", TYPES)));
        steps.setOperatorBeanWrappers(Arrays.asList(new OperatorBeanWrapper(select), new OperatorBeanWrapper(transfer)));
        configure(steps, Arrays.copyOfRange(fields("t29b", Type.String, Type.String, Type.String, Type.String, Type.Date), 1, NAMES.length));
    }

    private static DatabaseEntryInfo table(String id, String name) {
        DatabaseEntryInfo table = new DatabaseEntryInfo();
        table.setId(id);
        table.setName(name);
        table.setDbName("spider");
        table.setDbTableName("SALES29B");
        return table;
    }

    private static Field[] fields(String id, Type... types) {
        Field[] fields = new Field[NAMES.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = DatabaseField.create(id, NAMES[i], TYPES[i], types[i]);
        }
        return fields;
    }

    /** An analysis table that selects all fields of "sales29b", then filters them. */
    private static void analysis(String id, String name, FilterBean filterBean) throws Exception {
        List<SelectFieldBeanItem> items = new ArrayList<>();
        for (String field : NAMES) {
            SelectFieldBeanItem item = new SelectFieldBeanItem();
            item.setTableName("sales29b");
            item.setField(ServiceFieldIdUtils.createFineFieldId("sales29b", field));
            items.add(item);
        }
        SelectFieldBean select = new SelectFieldBean();
        select.setValue(items);
        FilterOperatorBean filter = new FilterOperatorBean();
        filter.setValue(Collections.singletonList(filterBean));
        DefaultAnalysisEntryInfo analysis = new DefaultAnalysisEntryInfo();
        analysis.setId(id);
        analysis.setName(name);
        analysis.setBeanWrappers(Arrays.asList(new OperatorBeanWrapper(select), new OperatorBeanWrapper(filter)));
        configure(analysis, fields(id, TYPES));
    }

    private static void configure(EntryInfo entry, Field... fields) throws Exception {
        ConfManager.addTable(entry, "spk");
        ConfManager.table(entry).addToForAnalysis(ConfManager.pack("spk"));
        FieldInfoImpl fieldInfo = FieldInfoImpl.create(entry.getId(), fields);
        ConfManager.configBundle().fields().tableFields(fieldInfo).update();
        ConfManager.configBundle().fields().tableFields(fieldInfo).saveToAnalysis();
    }

    /** The CITY, AMOUNT rows of the table, by CITY. */
    private static List<List<Object>> detail(String table) throws Exception {
        SpiderTableData data = dataSet(table, "DETAIL");
        data.getSpiderConf().setDetailCondition(new ArrayList<>());
        List<List<Object>> rows = rows(data.createDataModel(SpiderFixture.calculator(SpiderFixture.ADMIN)));
        return rows.subList(1, rows.size());
    }

    @Test
    public void filterAndTableSteps() throws Exception {
        assertEquals(Arrays.asList(Arrays.asList("Bergen", 2.5), Arrays.asList("Oslo", 5.0), Arrays.asList("Rome", 8.0)),
                detail("sales29b_formula"));
        assertEquals(Arrays.asList(Arrays.asList("Bergen", 2.5), Arrays.asList("Milan", 1.5), Arrays.asList("Rome", 8.0)),
                detail("sales29b_date"));
        assertEquals(Arrays.asList(Arrays.asList("Bergen", "2.5"), Arrays.asList("Milan", "1.5"), Arrays.asList("Oslo", "5.0"),
                Arrays.asList("Rome", "8.0")), detail("sales29b_steps"));
    }
}
