/*
 * Adds a second database table to the fixture's engine, builds analysis tables on top of it, then
 * reads each one through SpiderTableData as detail rows and compares them with expected lists.
 * start relies on SpiderFixture for the running engine, the connection "spider" and the package
 * "spk"; analysis assembles an entry whose first step selects fields of "datedSales" and whose
 * later steps are the test's operator beans, and configure registers any entry with its output
 * fields. detail reads a table sorted by its first requested field, so every expected list is in
 * that order.
 */
package com.fr.plugin.spider.data;

import com.fr.plugin.spider.SpiderFixture;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.solberix.burger.api.bean.configuration.table.etl.operator.AddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddAutoGroupColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddNumberCustomGroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddStringCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.NumberAutoGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.NumberCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.GroupDscRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.field.ConfSelectBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.type.ConfTransferBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupDoubleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupSingleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionSrcBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.GroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.ViewBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueContent;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.NumberCustomGroupValueNodeBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.StringCustomGroupValueBean;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.fr.plugin.spider.data.DataModelFactoryTest.list;
import static com.fr.plugin.spider.data.DataModelFactoryTest.rows;
import static org.junit.Assert.assertEquals;

/**
 * Analysis tables over "datedSales" (ID, REGION, CITY, AMOUNT, SDATE: 1 north Oslo 5.0 2024-01-10,
 * 2 south Rome 8.0 2024-02-11, 3 south Milan 1.5 2024-02-20, 4 north Bergen 2.5 2024-03-05) select
 * its fields and then add columns, group or filter, and the table's own steps select and transfer
 * its fields; the Spider data set reads them as detail rows.
 */
public class AnalysisStepsTest {
    /**
     * Business table name of the base table; id builds field ids from it, so every selected or
     * referenced field of the analysis tables points here.
     */
    private static final String TABLE = "datedSales";

    @BeforeClass
    public static void start() throws Exception {
        // The fixture must run first: it starts the engine and registers the connection "spider"
        // and the package "spk" that table and configure rely on.
        SpiderFixture.start();
        // As in the fixture, a configured table name means this setup already ran.
        if (ConfManager.tableOfName(TABLE).isPresent()) {
            return;
        }
        // Same URL as the fixture, so DATED_SALES lands in the database that the connection
        // "spider" reaches.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:spider;DB_CLOSE_DELAY=-1", "sa", "");
             Statement st = connection.createStatement()) {
            st.execute("CREATE TABLE DATED_SALES(ID INT, REGION VARCHAR(20), CITY VARCHAR(20), AMOUNT DOUBLE, SDATE DATE)");
            st.execute("INSERT INTO DATED_SALES VALUES (1, 'north', 'Oslo', 5.0, DATE '2024-01-10'), (2, 'south', 'Rome', 8.0, DATE '2024-02-11'),"
                    + " (3, 'south', 'Milan', 1.5, DATE '2024-02-20'), (4, 'north', 'Bergen', 2.5, DATE '2024-03-05')");
        }
        // The base table gets the id "ds"; the types given here become the field types configure
        // stores.
        configure(table("ds", TABLE), "ID", Type.Int, "REGION", Type.String, "CITY", Type.String, "AMOUNT", Type.Double, "SDATE", Type.Date);
    }

    private static DatabaseEntryInfo table(String id, String name) {
        // Any entry made here reads DATED_SALES through the connection "spider"; both "datedSales"
        // and "datedSalesSteps" are built this way, under different ids.
        DatabaseEntryInfo table = new DatabaseEntryInfo();
        table.setId(id);
        table.setName(name);
        table.setDbName("spider");
        table.setDbTableName("DATED_SALES");
        return table;
    }

    /** Configures the table in package "spk" with the given fields (name, type, name, type, ...). */
    private static void configure(EntryInfo entry, Object... fields) throws Exception {
        ConfManager.addTable(entry, "spk");
        ConfManager.table(entry).addToForAnalysis(ConfManager.pack("spk"));
        // Fields come as name and type pairs, so an odd trailing element is dropped by the integer
        // division.
        Field[] created = new Field[fields.length / 2];
        for (int i = 0; i < created.length; i++) {
            // Field ids take the entry's id, and the one given type is passed in both type
            // positions.
            created[i] = DatabaseField.create(entry.getId(), (String) fields[2 * i], (Type) fields[2 * i + 1], (Type) fields[2 * i + 1]);
        }
        FieldInfoImpl fieldInfo = FieldInfoImpl.create(entry.getId(), created);
        // Update first, then save to analysis, matching the fixture's order.
        ConfManager.configBundle().fields().tableFields(fieldInfo).update();
        ConfManager.configBundle().fields().tableFields(fieldInfo).saveToAnalysis();
    }

    /** An analysis table (its id its name) selecting the given fields of "datedSales", then running the steps; its fields as for configure. */
    private static void analysis(String name, List<String> selected, List<OperatorBean> steps, Object... fields) throws Exception {
        // Each analysis table is built at most once per engine configuration, so calling this
        // again with the same name adds no duplicate.
        if (ConfManager.tableOfName(name).isPresent()) {
            return;
        }
        List<SelectFieldBeanItem> items = new ArrayList<>();
        for (String field : selected) {
            SelectFieldBeanItem item = new SelectFieldBeanItem();
            // Selected fields are looked up in the base table, by the ids that id builds from
            // "datedSales".
            item.setTableName(TABLE);
            item.setField(id(field));
            items.add(item);
        }
        SelectFieldBean select = new SelectFieldBean();
        select.setValue(items);
        // The select step is always first; the given steps follow in list order.
        List<OperatorBeanWrapper> wrappers = new ArrayList<>(Collections.singletonList(new OperatorBeanWrapper(select)));
        steps.forEach(step -> wrappers.add(new OperatorBeanWrapper(step)));
        DefaultAnalysisEntryInfo entry = new DefaultAnalysisEntryInfo();
        // Id and name are both the given name, which is what detail later passes as the table
        // name.
        entry.setId(name);
        entry.setName(name);
        entry.setBeanWrappers(wrappers);
        // fields lists the output columns, added ones included, e.g. RANK to BAND in addedColumns.
        configure(entry, fields);
    }

    /** The detail rows of the table's fields, by the first ascending, as the administrator reads them. */
    private static List<List<Object>> detail(String table, String... fields) throws Exception {
        SpiderConfigAttr attr = new SpiderConfigAttr();
        // Every field is requested under its own name, with the string type whatever its stored
        // type.
        attr.setDataField(new ArrayList<>());
        for (String field : fields) {
            attr.getDataField().add(new TableDataField(field, field, Type.String.toInt(), false));
        }
        // Rows come sorted ascending by the first requested field, which is why the expected lists
        // in the tests run by CITY or by SDATE.
        attr.setDetailSort(list(new TableDataSort(fields[0], 0, Type.String.toInt())));
        SpiderTableData data = new SpiderTableData();
        data.setTableName(table);
        data.setTableType("DETAIL");
        data.setSpiderConf(attr);
        List<List<Object>> rows = rows(data.createDataModel(SpiderFixture.calculator(SpiderFixture.ADMIN)));
        // The first list that rows returns is skipped; the tests compare only the lists after it.
        return rows.subList(1, rows.size());
    }

    private static String id(String field) {
        // Ids of base-table fields only; the steps table builds its ids from "datedSalesSteps"
        // itself.
        return ServiceFieldIdUtils.createFineFieldId(TABLE, field);
    }

    private static AddNewColumnBean added(String name, AbstractAddNewColumnValueBean value) {
        // The name goes on the value bean, not on the wrapping AddNewColumnBean.
        value.setName(name);
        AddNewColumnBean bean = new AddNewColumnBean();
        bean.setValue(value);
        return bean;
    }

    /** A custom group of texts: the group's name, then its texts. */
    private static List<CustomGroupValueContent> texts(String group, String... values) {
        // One group: its name on the content, each text as an item; the returned list always holds
        // this single group.
        CustomGroupValueContent content = new CustomGroupValueContent();
        content.setValue(group);
        content.setContent(new ArrayList<>());
        for (String value : values) {
            CustomGroupValueItemBean item = new CustomGroupValueItemBean();
            item.setValue(value);
            content.getContent().add(item);
        }
        return Collections.singletonList(content);
    }

    private static NumberCustomGroupValueNodeBean range(String group, String min, String max) {
        NumberCustomGroupValueNodeBean node = new NumberCustomGroupValueNodeBean();
        node.setGroupName(group);
        node.setMin(min);
        // Only the minimum is closed, as the [min, max) ranges in addedColumns expect.
        node.setClosemin(true);
        node.setMax(max);
        return node;
    }

    @Test
    public void addedColumns() throws Exception {
        // the rank of AMOUNT descending within REGION (rule 13)
        GroupDscRankColumnItem rank = new GroupDscRankColumnItem();
        // The ranking is of AMOUNT, partitioned by the REGION field listed in selects.
        rank.setRule(13);
        rank.setOrigin(id("AMOUNT"));
        rank.setSelects(Collections.singletonList(id("REGION")));
        AddFieldRankColumnBean ranked = new AddFieldRankColumnBean();
        ranked.setValue(rank);
        // AMOUNT in [0, 3) low, [3, 10) high
        AddNumberCustomGroupBean level = new AddNumberCustomGroupBean();
        level.setValue(new NumberCustomGroupValueBean());
        level.getValue().setField(id("AMOUNT"));
        level.getValue().setNodes(Arrays.asList(range("low", "0", "3"), range("high", "3", "10")));
        // CITY Oslo and Bergen Nordic, the others South
        AddStringCustomGroupValueBean area = new AddStringCustomGroupValueBean();
        // Fully qualified because the StringCustomGroupValueBean imported from the group package
        // already takes this simple name.
        area.setValue(new com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.StringCustomGroupValueBean());
        area.getValue().setField(id("CITY"));
        // Cities not listed in any group fall into the group named by useOther.
        area.getValue().setUseOther("South");
        area.getValue().setDetails(texts("Nordic", "Oslo", "Bergen"));
        // AMOUNT in intervals of 5 from 0 to 10
        AddAutoGroupColumnBean band = new AddAutoGroupColumnBean();
        band.setValue(new NumberAutoGroupValueBean());
        band.getValue().setField(id("AMOUNT"));
        // Interval and bounds are strings; 0 to 10 in steps of 5 gives two bands, labelled 0-5 and
        // 5-10 in the expected rows.
        band.getValue().setGroupInterval("5");
        band.getValue().setMin("0");
        band.getValue().setMax("10");
        // ID and SDATE are not selected; the declared fields list the three selected ones, then
        // the four added columns in the order the steps add them.
        analysis("addedColumns", Arrays.asList("CITY", "REGION", "AMOUNT"),
                Arrays.asList(added("RANK", ranked), added("LEVEL", level), added("AREA", area), added("BAND", band)),
                "CITY", Type.String, "REGION", Type.String, "AMOUNT", Type.Double, "RANK", Type.Long,
                "LEVEL", Type.String, "AREA", Type.String, "BAND", Type.String);
        // Per region the larger amount ranks 1: north Oslo 5.0 over Bergen 2.5, south Rome 8.0
        // over Milan 1.5. LEVEL puts 1.5 and 2.5 in low and 5.0 and 8.0 in high, BAND puts the
        // same pairs in 0-5 and 5-10, and AREA names Oslo and Bergen Nordic while Milan and Rome
        // fall back to South.
        assertEquals(Arrays.asList(Arrays.asList("Bergen", 2L, "low", "Nordic", "0-5"), Arrays.asList("Milan", 2L, "low", "South", "0-5"),
                Arrays.asList("Oslo", 1L, "high", "Nordic", "5-10"), Arrays.asList("Rome", 1L, "high", "South", "5-10")),
                detail("addedColumns", "CITY", "RANK", "LEVEL", "AREA", "BAND"));
    }

    /** A group step: the sum of AMOUNT by the field, grouped as given. */
    private static GroupBean sumOfAmountBy(String field, int fieldType, DimensionGroupValueBean grouping) {
        DimensionGroupSingleValueBean sum = new DimensionGroupSingleValueBean();
        // Applied below as the grouping of AMOUNT in the value dimension v.
        sum.setValue(3);
        GroupValueBean value = new GroupValueBean();
        value.setDimensions(new HashMap<>());
        // Dimensions are keyed by the labels d and v, which the view then places: d as the
        // grouping dimension, v as the shown value, so the map's order plays no part.
        value.getDimensions().put("d", dimension(field, fieldType, grouping));
        value.getDimensions().put("v", dimension("AMOUNT", 32, sum));
        value.setView(new ViewBean());
        value.getView().setDimension(Collections.singletonList("d"));
        value.getView().setViews(Collections.singletonList("v"));
        GroupBean group = new GroupBean();
        group.setValue(value);
        return group;
    }

    /**
     * The source field id equals the dimension id, both built by id from the base table.
     */
    private static DimensionValueBean dimension(String field, int fieldType, DimensionGroupValueBean grouping) {
        DimensionValueBean dimension = new DimensionValueBean();
        dimension.setId(id(field));
        dimension.setName(field);
        dimension.setFieldType(fieldType);
        dimension.setSrc(new DimensionSrcBean());
        dimension.getSrc().setFieldId(dimension.getId());
        // One grouping per dimension: the custom, year and month, or value setting passed in.
        dimension.setValue(Collections.singletonList(grouping));
        return dimension;
    }

    @Test
    public void groupFilterAndTableSteps() throws Exception {
        // by CITY grouped Nordic (Oslo, Bergen), the others South
        StringCustomGroupValueBean areas = new StringCustomGroupValueBean();
        areas.setUseOther("South");
        areas.setDetails(texts("Nordic", "Oslo", "Bergen"));
        DimensionGroupCustomGroupValueBean byArea = new DimensionGroupCustomGroupValueBean();
        byArea.setGroup(areas);
        // Only CITY and AMOUNT are selected, and the group step keeps those two names as its
        // output fields.
        analysis("byArea", Arrays.asList("CITY", "AMOUNT"), Collections.singletonList(sumOfAmountBy("CITY", 16, byArea)),
                "CITY", Type.String, "AMOUNT", Type.Double);
        // Oslo 5.0 + Bergen 2.5 = 7.5 for Nordic; Rome 8.0 + Milan 1.5 = 9.5 for South.
        assertEquals(Arrays.asList(Arrays.asList("Nordic", 7.5), Arrays.asList("South", 9.5)), detail("byArea", "CITY", "AMOUNT"));

        // by the year and month (17) of SDATE
        DimensionGroupDoubleValueBean byMonth = new DimensionGroupDoubleValueBean();
        byMonth.setChildValue(17);
        analysis("byMonth", Arrays.asList("SDATE", "AMOUNT"), Collections.singletonList(sumOfAmountBy("SDATE", 48, byMonth)),
                "SDATE", Type.Date, "AMOUNT", Type.Double);
        List<List<Object>> months = new ArrayList<>();
        for (List<Object> row : detail("byMonth", "SDATE", "AMOUNT")) {
            // Only year and month are compared, so the day the engine gives each group's date does
            // not matter.
            months.add(Arrays.asList(new SimpleDateFormat("yyyy-MM").format(row.get(0)), row.get(1)));
        }
        // The second month holds Rome 8.0 and Milan 1.5, so 9.5; the other months hold one row
        // each.
        assertEquals(Arrays.asList(Arrays.asList("2024-01", 5.0), Arrays.asList("2024-02", 9.5), Arrays.asList("2024-03", 2.5)), months);

        // a formula filter: ${AMOUNT} > 2
        FormulaFilterBean formula = new FormulaFilterBean();
        // The formula names the field by its id inside ${}, and formulaIds lists the same id.
        formula.setFilterValue("${" + id("AMOUNT") + "} > 2");
        formula.setFormulaIds(Collections.singletonList(id("AMOUNT")));
        analysis("formulaFilter", Arrays.asList("CITY", "AMOUNT"), Collections.singletonList(filter(formula)), "CITY", Type.String, "AMOUNT", Type.Double);
        // Only Milan's 1.5 is not above 2, so three rows stay, ordered by CITY.
        assertEquals(Arrays.asList(Arrays.asList("Bergen", 2.5), Arrays.asList("Oslo", 5.0), Arrays.asList("Rome", 8.0)), detail("formulaFilter", "CITY", "AMOUNT"));

        // a date filter: from 2024-02-11 on, that day included
        DateStaticValueBean day = new DateStaticValueBean();
        day.setYear("2024");
        day.setMonth("2");
        day.setDay("11");
        DateStaticValueWrapperBean date = new DateStaticValueWrapperBean();
        date.setValue(day);
        DateAfterFilterBean after = new DateAfterFilterBean();
        after.setFieldId(id("SDATE"));
        after.setFilterValue(date);
        analysis("dateFilter", Arrays.asList("CITY", "SDATE"), Collections.singletonList(filter(after)), "CITY", Type.String, "SDATE", Type.Date);
        // Oslo's row lies before the given day and drops out; Rome's row, on that very day, stays,
        // so the bound is included.
        assertEquals(Arrays.asList(Collections.singletonList("Bergen"), Collections.singletonList("Milan"), Collections.singletonList("Rome")),
                detail("dateFilter", "CITY"));

        // the table's own steps: all fields but ID, then AMOUNT as text
        Map<String, ConfSelectBeanItem> selected = new LinkedHashMap<>();
        for (String field : new String[]{"ID", "REGION", "CITY", "AMOUNT", "SDATE"}) {
            ConfSelectBeanItem item = new ConfSelectBeanItem();
            item.setId(ServiceFieldIdUtils.createFineFieldId("datedSalesSteps", field));
            // ID alone is marked not usable, which leaves it out of the table's output.
            item.setUsable(!"ID".equals(field));
            selected.put(field, item);
        }
        ConfSelectBean select = new ConfSelectBean();
        select.setValue(selected);
        ConfTransferBeanItem text = new ConfTransferBeanItem();
        text.setId(ServiceFieldIdUtils.createFineFieldId("datedSalesSteps", "AMOUNT"));
        text.setType(16);
        ConfTransferBean transfer = new ConfTransferBean();
        // Keyed by field name like the select map; the single item changes only AMOUNT's type.
        transfer.setValue(new LinkedHashMap<>(Collections.singletonMap("AMOUNT", text)));
        ConfAnalysisEntryInfo steps = new ConfAnalysisEntryInfo();
        // The steps wrap a database entry with its own id "dst" and name "datedSalesSteps" over
        // the same DATED_SALES table.
        steps.setChildEntryInfo(table("dst", "datedSalesSteps"));
        // The raw database fields, all five with their stored types, are what the steps start
        // from.
        steps.setDBFields(Arrays.asList(DatabaseField.create("dst", "ID", Type.Int, Type.Int), DatabaseField.create("dst", "REGION", Type.String, Type.String),
                DatabaseField.create("dst", "CITY", Type.String, Type.String), DatabaseField.create("dst", "AMOUNT", Type.Double, Type.Double),
                DatabaseField.create("dst", "SDATE", Type.Date, Type.Date)));
        // Select runs before transfer.
        steps.setOperatorBeanWrappers(Arrays.asList(new OperatorBeanWrapper(select), new OperatorBeanWrapper(transfer)));
        // The declared output leaves out ID and gives AMOUNT the string type the transfer
        // produces.
        configure(steps, "REGION", Type.String, "CITY", Type.String, "AMOUNT", Type.String, "SDATE", Type.Date);
        // The amounts now come back as text, e.g. 5.0 as "5.0", still sorted by CITY like every
        // detail read.
        assertEquals(Arrays.asList(Arrays.asList("Bergen", "2.5"), Arrays.asList("Milan", "1.5"), Arrays.asList("Oslo", "5.0"),
                Arrays.asList("Rome", "8.0")), detail("datedSalesSteps", "CITY", "AMOUNT"));
    }

    private static FilterOperatorBean filter(FilterBean bean) {
        // Wraps one filter bean in the list the operator takes.
        FilterOperatorBean filter = new FilterOperatorBean();
        filter.setValue(Collections.singletonList(bean));
        return filter;
    }
}
