/*
 * Checks that the permissions a user holds on the table "sales" carry through analysis tables
 * built over it. analysisTable registers an analysis table that selects REGION and AMOUNT from the
 * fixture table and then groups them. regionFilter and regionAndCity store row filters and field
 * metadata for the engine to read, and cities reads the CITY column of a DETAIL data set as a
 * given user. Each test grants table and field use, puts the user into a custom role that carries
 * region filters, and compares the rows the user sees. SpiderFixture.start runs before any
 * ConfManager call.
 */
package com.fr.plugin.spider.data;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.RoleType;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.CustomRole;
import com.fr.decision.authority.data.pack.node.BusinessFieldNode;
import com.fr.decision.authority.data.pack.node.BusinessTableNode;
import com.fr.decision.solberix.data.PackageRowFilter;
import com.fr.decision.solberix.data.RowAuthorityStore;
import com.fr.plugin.spider.SpiderFixture;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.provider.impl.SpiderOperator;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongFilterBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.UnionBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupSingleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionSrcBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.GroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.ViewBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTable;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTableField;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanResult;
import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanValue;
import com.solberix.common.impl.helper.filter.FilterBelongType;
import com.solberix.constant.Type;
import com.solberix.foundation.api.bean.BeanHelper;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import org.junit.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import static com.fr.plugin.spider.data.DataModelFactoryTest.list;
import static com.fr.plugin.spider.data.DataModelFactoryTest.rows;
import static org.junit.Assert.assertEquals;

/**
 * An analysis table over "sales" (its REGION and AMOUNT selected, then grouped by REGION with the
 * sum of AMOUNT) gives a user the rows and fields his permissions on "sales" allow; one that unions
 * "sales" and "returns" keeps the row filters of each table on that table's rows.
 */
public class AnalysisTableAuthorityTest {
    /**
     * Name of the grouped analysis table. It serves as the table name in field ids, grants and the
     * data set, while its configuration id is "sbr".
     */
    private static final String TABLE = "sales_by_region";
    /**
     * Authority type passed to every table and field grant in this class, built from its integer
     * code.
     */
    private static final AuthorityType USE = AuthorityType.fromInteger(201);

    /**
     * Builds the analysis table from two operator steps, places it in package "spk" for analysis,
     * and stores its REGION (String) and AMOUNT (Double) field info under the id "sbr".
     */
    private static void analysisTable() throws Exception {
        SpiderFixture.start();
        // Returns early when a table of this name is already configured, so a second call does not
        // register it again.
        if (ConfManager.tableOfName(TABLE).isPresent()) {
            return;
        }
        // The select step takes REGION and AMOUNT of the fixture table by their field ids.
        SelectFieldBean select = new SelectFieldBean();
        select.setValue(Arrays.asList(selected("REGION"), selected("AMOUNT")));
        // The dimension map keys "d" and "v" are what the view refers to, so they must stay equal
        // to the strings in setDimension and setViews.
        GroupValueBean group = new GroupValueBean();
        group.setDimensions(new HashMap<>());
        group.getDimensions().put("d", dimension("REGION", 16, 1));
        group.getDimensions().put("v", dimension("AMOUNT", 32, 3));
        group.setView(new ViewBean());
        group.getView().setDimension(Collections.singletonList("d"));
        group.getView().setViews(Collections.singletonList("v"));
        GroupBean grouped = new GroupBean();
        grouped.setValue(group);
        DefaultAnalysisEntryInfo entry = new DefaultAnalysisEntryInfo();
        entry.setId("sbr");
        entry.setName(TABLE);
        // The steps are wrapped in list order, with the select before the group that aggregates
        // its fields.
        entry.setBeanWrappers(Arrays.asList(new OperatorBeanWrapper(select), new OperatorBeanWrapper(grouped)));
        // The table is added to package "spk" first, then registered for analysis in that same
        // package.
        ConfManager.addTable(entry, "spk");
        ConfManager.table(entry).addToForAnalysis(ConfManager.pack("spk"));
        // Field info is keyed by the configuration id "sbr", not by the table name, and is written
        // with update and then saveToAnalysis.
        FieldInfoImpl fieldInfo = FieldInfoImpl.create("sbr", new Field[]{DatabaseField.create("sbr", "REGION", Type.String, Type.String),
                DatabaseField.create("sbr", "AMOUNT", Type.Double, Type.Double)});
        ConfManager.configBundle().fields().tableFields(fieldInfo).update();
        ConfManager.configBundle().fields().tableFields(fieldInfo).saveToAnalysis();
    }

    /**
     * Builds a select item for a field of the fixture table, whose id is made from that table's
     * name and the field name.
     */
    private static SelectFieldBeanItem selected(String field) {
        SelectFieldBeanItem item = new SelectFieldBeanItem();
        item.setTableName(SpiderFixture.TABLE);
        item.setField(ServiceFieldIdUtils.createFineFieldId(SpiderFixture.TABLE, field));
        return item;
    }

    /**
     * Builds a group dimension whose id is made from the analysis table's name and the field. Its
     * source field id is that same id, and the type and summary codes are passed through as given.
     */
    private static DimensionValueBean dimension(String field, int type, int summary) {
        DimensionGroupSingleValueBean value = new DimensionGroupSingleValueBean();
        value.setValue(summary);
        DimensionValueBean dimension = new DimensionValueBean();
        dimension.setId(ServiceFieldIdUtils.createFineFieldId(TABLE, field));
        dimension.setName(field);
        dimension.setFieldType(type);
        dimension.setSrc(new DimensionSrcBean());
        dimension.getSrc().setFieldId(dimension.getId());
        dimension.setValue(Collections.singletonList(value));
        return dimension;
    }

    /** The row filter REGION = region of the role on the table. */
    private static void regionFilter(String roleId, String table, String region) throws Exception {
        // A BELONG filter value holding one region, so only rows whose REGION is that region pass.
        StringBelongFilterValueBean value = new StringBelongFilterValueBean();
        value.setType(FilterBelongType.BELONG);
        value.setValue(Collections.singletonList(region));
        AuthStringBelongFilterBean bean = new AuthStringBelongFilterBean();
        // The filtered field is REGION of the table given, so each call narrows only that table's
        // rows.
        bean.setFieldId(ServiceFieldIdUtils.createFineFieldId(table, "REGION"));
        bean.setFilterValue(value);
        // The filter is always stored for a CUSTOM role, with the filter bean written as JSON
        // text.
        PackageRowFilter filter = new PackageRowFilter();
        filter.setRoleId(roleId);
        filter.setRoleType(RoleType.CUSTOM);
        filter.setTableId(table);
        filter.setFilter(BeanHelper.normalMapper().writeValueAsString(bean));
        RowAuthorityStore.getInstance().addRowFilter(filter);
    }

    /** Stores the table's string fields REGION and CITY. */
    private static void regionAndCity(String tableId) throws Exception {
        // Both fields are created with the extra true flag, then written with update and
        // saveToAnalysis as in analysisTable.
        FieldInfoImpl fieldInfo = FieldInfoImpl.create(tableId, new Field[]{DatabaseField.create(tableId, "REGION", Type.String, Type.String, true),
                DatabaseField.create(tableId, "CITY", Type.String, Type.String, true)});
        ConfManager.configBundle().fields().tableFields(fieldInfo).update();
        ConfManager.configBundle().fields().tableFields(fieldInfo).saveToAnalysis();
    }

    /**
     * Reads the CITY column of a one-column DETAIL data set on the table, as the given user.
     */
    private static List<Object> cities(String table, String user) throws Exception {
        SpiderConfigAttr attr = new SpiderConfigAttr();
        attr.setDataField(list(new TableDataField("City", "CITY", Type.String.toInt(), false)));
        SpiderTableData data = new SpiderTableData();
        data.setTableName(table);
        data.setTableType("DETAIL");
        data.setSpiderConf(attr);
        List<Object> cities = new ArrayList<>();
        // rows puts the column-name header first, so skip(1) leaves only data rows, in model
        // order.
        rows(data.createDataModel(SpiderFixture.calculator(user))).stream().skip(1).forEach(row -> cities.add(row.get(0)));
        return cities;
    }

    /**
     * The union step in the layout the grammar check reads: one table entry and one basis list per
     * table, the step's own input ("__current_table__") first, index i of a list naming the field of
     * column i.
     */
    @Test
    public void unionKeepsTheRowFiltersOfEachTableOnItsOwnRows() throws Exception {
        // The engine must be running before the RETURNS table is created in its database.
        SpiderFixture.start();
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after this connection closes, so
        // the rows inserted here stay readable by the engine's own connection.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:spider;DB_CLOSE_DELAY=-1", "sa", "");
             Statement st = connection.createStatement()) {
            st.execute("CREATE TABLE RETURNS(REGION VARCHAR(20), CITY VARCHAR(20))");
            st.execute("INSERT INTO RETURNS VALUES ('north', 'x'), ('south', 'y')");
        }
        // Maps the configuration id "rts" with the name "returns" to table RETURNS in the database
        // "spider".
        DatabaseEntryInfo returns = new DatabaseEntryInfo();
        returns.setId("rts");
        returns.setName("returns");
        returns.setDbName("spider");
        returns.setDbTableName("RETURNS");
        ConfManager.addTable(returns, "spk");
        ConfManager.table(returns).addToForAnalysis(ConfManager.pack("spk"));
        regionAndCity("rts");
        String union = "sales_and_returns";
        List<String> current = new ArrayList<>();
        List<String> returned = new ArrayList<>();
        List<UnionBeanResult> result = new ArrayList<>();
        List<JoinUnionBeanValueTableField> returnsFields = new ArrayList<>();
        // Fills the two basis lists and the result in step, so index 0 is REGION and index 1 is
        // CITY in each. Ids in current use the union's name, ids in returned use "returns", and
        // each result column gets type code 16 as given.
        for (String field : new String[]{"REGION", "CITY"}) {
            current.add(ServiceFieldIdUtils.createFineFieldId(union, field));
            returned.add(ServiceFieldIdUtils.createFineFieldId("returns", field));
            result.add(new UnionBeanResult());
            result.get(result.size() - 1).setName(field);
            result.get(result.size() - 1).setType(16);
            returnsFields.add(new JoinUnionBeanValueTableField());
            returnsFields.get(returnsFields.size() - 1).setName(field);
        }
        // Only the returns entry lists its fields. The current-table entry names the step's input
        // and carries no fields.
        JoinUnionBeanValueTable currentTable = new JoinUnionBeanValueTable();
        currentTable.setName("__current_table__");
        JoinUnionBeanValueTable returnsTable = new JoinUnionBeanValueTable();
        returnsTable.setName("returns");
        returnsTable.setFields(returnsFields);
        UnionBeanValue value = new UnionBeanValue();
        // Tables and basis are in the same order, with the current table first, so basis list i
        // belongs to table i.
        value.setTables(Arrays.asList(currentTable, returnsTable));
        value.setBasis(Arrays.asList(current, returned));
        value.setResult(result);
        SelectFieldBean select = new SelectFieldBean();
        select.setValue(Arrays.asList(selected("REGION"), selected("CITY")));
        UnionBean unionStep = new UnionBean();
        unionStep.setValue(value);
        DefaultAnalysisEntryInfo entry = new DefaultAnalysisEntryInfo();
        entry.setId("snr");
        entry.setName(union);
        // The select over the fixture table runs first and feeds the union as its current table.
        entry.setBeanWrappers(Arrays.asList(new OperatorBeanWrapper(select), new OperatorBeanWrapper(unionStep)));
        ConfManager.addTable(entry, "spk");
        ConfManager.table(entry).addToForAnalysis(ConfManager.pack("spk"));
        regionAndCity("snr");

        String user = SpiderFixture.user("REGION", "CITY");
        // Use is granted on "returns" and on the union table with both fields. No grant is made on
        // "sales" here.
        for (String table : new String[]{"returns", union}) {
            AuthorityContext.getInstance().getAuthorityController().grant(user, new BusinessTableNode(table).getId(), USE);
            for (String field : new String[]{"REGION", "CITY"}) {
                AuthorityContext.getInstance().getAuthorityController().grant(user, new BusinessFieldNode(ServiceFieldIdUtils.createFineFieldId(table, field)).getId(), USE);
            }
        }
        AuthorityContext.getInstance().getCustomRoleController().add(new CustomRole().id("snr-role").name("North sales, south returns"));
        AuthorityContext.getInstance().getCustomRoleController().addUser("snr-role", user);
        // The role carries two filters: REGION = north on "sales" and REGION = south on "returns".
        regionFilter("snr-role", SpiderFixture.TABLE, "north");
        regionFilter("snr-role", "returns", "south");

        // Admin sees the sales cities a, b, c followed by the returns cities x, y.
        assertEquals(Arrays.asList("a", "b", "c", "x", "y"), cities(union, SpiderFixture.ADMIN));
        // Sales north keeps a and c, and returns south keeps y. If the sales filter also reached
        // returns rows, x would appear instead of y.
        assertEquals(Arrays.asList("a", "c", "y"), cities(union, user));
    }

    /**
     * Grants the user use of the analysis table and both its fields, then gives the user the
     * REGION = north filter on the source table through the role "sbr-north".
     */
    @Test
    public void analysisTableGivesOnlyTheRowsAndFieldsItsSourceAllows() throws Exception {
        analysisTable();
        String user = SpiderFixture.user("REGION");
        AuthorityContext.getInstance().getAuthorityController().grant(user, new BusinessTableNode(TABLE).getId(), USE);
        for (String field : new String[]{"REGION", "AMOUNT"}) {
            AuthorityContext.getInstance().getAuthorityController().grant(user, new BusinessFieldNode(ServiceFieldIdUtils.createFineFieldId(TABLE, field)).getId(), USE);
        }
        AuthorityContext.getInstance().getCustomRoleController().add(new CustomRole().id("sbr-north").name("North"));
        AuthorityContext.getInstance().getCustomRoleController().addUser("sbr-north", user);
        regionFilter("sbr-north", SpiderFixture.TABLE, "north");

        // A one-column DETAIL data set on the grouped table, reading REGION.
        SpiderConfigAttr attr = new SpiderConfigAttr();
        attr.setDataField(list(new TableDataField("Region", "REGION", Type.String.toInt(), false)));
        SpiderTableData data = new SpiderTableData();
        data.setTableName(TABLE);
        data.setTableType("DETAIL");
        data.setSpiderConf(attr);
        List<List<Object>> regions = rows(data.createDataModel(SpiderFixture.calculator(user)));
        // Sales groups into north (a, c) and south (b). The north filter on the source leaves one
        // group row, and subList(1, …) drops the header.
        assertEquals(Collections.singletonList(Collections.singletonList("north")), regions.subList(1, regions.size()));
        // AMOUNT is left out even though it was granted on the analysis table: the user was
        // created with REGION only, and the source's field permission decides.
        assertEquals(Collections.singletonList("REGION"), SpiderOperator.getInstance().getFieldInfo(TABLE, user).stream()
                .map(TableDataField::getOriginColumnName).collect(Collectors.toList()));
    }
}
