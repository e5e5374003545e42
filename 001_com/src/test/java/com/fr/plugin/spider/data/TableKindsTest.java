/*
 * Sets up four business tables in package spk, each exposing REGION, CITY and AMOUNT, then reads
 * every kind through the same two Spider data sets. start builds one entry per kind and passes
 * each to configure, which registers it with the package and the analysis and declares its fields.
 * upload supplies the Excel entry with an xlsx built in memory. Each test goes through
 * assertGroupAndDetail, which reads the GROUP and DETAIL data sets of one table as the admin user
 * and compares all rows after the first.
 */
package com.fr.plugin.spider.data;

import com.fr.data.cache.AttachmentCacheManager;
import com.fr.plugin.spider.SpiderFixture;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Row;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Sheet;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFWorkbook;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.constant.Type;
import com.solberix.foundation.api.bean.filter.FilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberLargeFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringBelongFilterBean;
import com.solberix.foundation.api.bean.value.number.NumberSelectedFilterValueBean;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelAttachmentSource;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.sql.SqlInfo;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.fr.plugin.spider.data.DataModelFactoryTest.dataSet;
import static com.fr.plugin.spider.data.DataModelFactoryTest.rows;
import static org.junit.Assert.assertEquals;

/**
 * Each kind of business table answers the Spider data set's group (sum of AMOUNT by REGION) and
 * detail (CITY, AMOUNT of north) queries: an SQL table, an analysis table over "sales", a table
 * with configured ETL steps and an imported Excel table.
 */
public class TableKindsTest {

    @BeforeClass
    public static void start() throws Exception {
        SpiderFixture.start();
        // The early return makes the setup run once per fixture: if sales_sql is already known,
        // the other three tables are taken to exist too, since all four are added together below.
        if (ConfManager.tableOfName("sales_sql").isPresent()) {
            return;
        }
        SqlInfo sql = new SqlInfo();
        sql.setId("sqt");
        sql.setName("sales_sql");
        sql.setDbName("spider");
        // Doubling AMOUNT is what sqlTableIsReadByItsSql checks: every amount it expects is twice
        // one that sales_steps or sales_etl gives.
        sql.setSql("SELECT REGION, CITY, AMOUNT * 2 AS AMOUNT FROM SALES");
        configure(sql);

        // the cities of "sales" with an AMOUNT above 2
        NumberLargeFilterBean above = new NumberLargeFilterBean();
        // The amount is given as the text "2". Rows with AMOUNT not above it are dropped, which is
        // why north c 1.5 is missing from sales_etl.
        above.setFieldId(ServiceFieldIdUtils.createFineFieldId("sales", "AMOUNT"));
        NumberSelectedFilterValueBean two = new NumberSelectedFilterValueBean();
        two.setValue("2");
        above.setFilterValue(two);
        DefaultAnalysisEntryInfo analysis = new DefaultAnalysisEntryInfo();
        analysis.setId("ant");
        analysis.setName("sales_etl");
        List<SelectFieldBeanItem> items = new ArrayList<>();
        // Selects the three fields of the fixture's table; configure declares the same three on
        // the entry, so the select and the field info agree.
        for (String field : new String[]{"REGION", "CITY", "AMOUNT"}) {
            SelectFieldBeanItem item = new SelectFieldBeanItem();
            item.setTableName(SpiderFixture.TABLE);
            item.setField(ServiceFieldIdUtils.createFineFieldId(SpiderFixture.TABLE, field));
            items.add(item);
        }
        SelectFieldBean select = new SelectFieldBean();
        select.setValue(items);
        analysis.setBeanWrappers(Arrays.asList(new OperatorBeanWrapper(select), new OperatorBeanWrapper(filter(above))));
        configure(analysis);

        // the rows of SALES but city "b"
        StringBelongFilterBean notB = new StringBelongFilterBean();
        // The field id is built from the steps table's own name, sales_steps, while the child
        // entry below reads the database table SALES.
        notB.setFieldId(ServiceFieldIdUtils.createFineFieldId("sales_steps", "CITY"));
        StringBelongFilterValueBean b = new StringBelongFilterValueBean();
        b.setType(2);
        b.setValue(Collections.singletonList("b"));
        notB.setFilterValue(b);
        DatabaseEntryInfo table = new DatabaseEntryInfo();
        table.setId("stp");
        table.setName("sales_steps");
        table.setDbName("spider");
        table.setDbTableName("SALES");
        // The configured table wraps the plain database table as its child and declares its fields
        // under the id stp, the same id that configure uses for the field info.
        ConfAnalysisEntryInfo steps = new ConfAnalysisEntryInfo();
        steps.setChildEntryInfo(table);
        steps.setDBFields(Arrays.asList(fields("stp")));
        steps.setOperatorBeanWrappers(Collections.singletonList(new OperatorBeanWrapper(filter(notB))));
        configure(steps);

        ExcelEntryInfo excel = new ExcelEntryInfo();
        excel.setId("xlt");
        excel.setName("sales_xls");
        excel.setExcelSource(ExcelAttachmentSource.create(upload(), new ArrayList<>()));
        configure(excel);
    }

    /**
     * Wraps one filter bean as a single-condition filter step; both the AMOUNT filter and the CITY
     * filter go through it.
     */
    private static FilterOperatorBean filter(FilterBean bean) {
        FilterOperatorBean filter = new FilterOperatorBean();
        filter.setValue(Collections.singletonList(bean));
        return filter;
    }

    /**
     * REGION and CITY are strings and AMOUNT is a double, all under the given entry id, so every
     * kind of table exposes the same columns to the data sets.
     */
    private static Field[] fields(String id) {
        return new Field[]{DatabaseField.create(id, "REGION", Type.String, Type.String),
                DatabaseField.create(id, "CITY", Type.String, Type.String), DatabaseField.create(id, "AMOUNT", Type.Double, Type.Double)};
    }

    /**
     * Adds the entry to package spk, marks it for analysis in that package, then writes its field
     * info with update and again with saveToAnalysis. Each entry is keyed by its own id: sqt, ant,
     * stp or xlt.
     */
    private static void configure(EntryInfo entry) throws Exception {
        ConfManager.addTable(entry, "spk");
        ConfManager.table(entry).addToForAnalysis(ConfManager.pack("spk"));
        FieldInfoImpl fieldInfo = FieldInfoImpl.create(entry.getId(), fields(entry.getId()));
        ConfManager.configBundle().fields().tableFields(fieldInfo).update();
        ConfManager.configBundle().fields().tableFields(fieldInfo).saveToAnalysis();
    }

    /** An xlsx file of REGION, CITY, AMOUNT: north x 2.0, south y 3.0, north z 4.0. */
    private static ExcelItem upload() throws Exception {
        XSSFWorkbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet("sales");
        Object[][] rows = {{"REGION", "CITY", "AMOUNT"}, {"north", "x", 2.0}, {"south", "y", 3.0}, {"north", "z", 4.0}};
        // Row 0 is the header. Each Double becomes a numeric cell and every other value is cast to
        // String, so rows may hold only strings and doubles.
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.createRow(r);
            for (int c = 0; c < 3; c++) {
                if (rows[r][c] instanceof Double) {
                    row.createCell(c).setCellValue((Double) rows[r][c]);
                } else {
                    row.createCell(c).setCellValue((String) rows[r][c]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        // The bytes are stored as an attachment and read back by id through the platform's
        // attachment provider, in the form that ExcelItem.create takes.
        String id = new AttachmentCacheManager().addAttachment("xlsx", "sales.xlsx", out.toByteArray()).getID();
        return ExcelItem.create(ProviderFactory.INSTANCE.getAttachmentFileProvider().getFineAttachment(id));
    }

    private static void assertGroupAndDetail(String table, List<?> group, List<?> detail) throws Exception {
        List<List<Object>> grouped = rows(dataSet(table, "GROUP").createDataModel(SpiderFixture.calculator(SpiderFixture.ADMIN)));
        // The first row of each result is left out. The rest must match in count, order and value,
        // so a change in row order fails the test.
        assertEquals(group, grouped.subList(1, grouped.size()));
        List<List<Object>> details = rows(dataSet(table, "DETAIL").createDataModel(SpiderFixture.calculator(SpiderFixture.ADMIN)));
        assertEquals(detail, details.subList(1, details.size()));
    }

    @Test
    public void sqlTableIsReadByItsSql() throws Exception {
        // Twice the amounts of the plain rows: north 6.5 becomes 13.0, a 5.0 becomes 10.0 and c
        // 1.5 becomes 3.0, and south 14.0 is twice the 7.0 that sales_etl gives.
        assertGroupAndDetail("sales_sql", Arrays.asList(Arrays.asList("south", 14.0), Arrays.asList("north", 13.0)),
                Arrays.asList(Arrays.asList("a", 10.0), Arrays.asList("c", 3.0)));
    }

    @Test
    public void analysisTableRunsItsStepsOverTheSelectedTable() throws Exception {
        // With north c 1.5 filtered out, the north sum falls from 6.5 to 5.0 and the north detail
        // keeps only a 5.0, while south 7.0 is unchanged.
        assertGroupAndDetail("sales_etl", Arrays.asList(Arrays.asList("south", 7.0), Arrays.asList("north", 5.0)),
                Collections.singletonList(Arrays.asList("a", 5.0)));
    }

    @Test
    public void configuredStepsRunOverTheTablesOwnRows() throws Exception {
        // Once city b is removed, no south row remains, so the group has north alone; its detail
        // is the untouched a 5.0 and c 1.5.
        assertGroupAndDetail("sales_steps", Collections.singletonList(Arrays.asList("north", 6.5)),
                Arrays.asList(Arrays.asList("a", 5.0), Arrays.asList("c", 1.5)));
    }

    @Test
    public void excelTableIsReadFromItsFile() throws Exception {
        // The sheet's north rows x 2.0 and z 4.0 sum to 6.0; south has y 3.0 alone.
        assertGroupAndDetail("sales_xls", Arrays.asList(Arrays.asList("south", 3.0), Arrays.asList("north", 6.0)),
                Arrays.asList(Arrays.asList("x", 2.0), Arrays.asList("z", 4.0)));
    }
}
