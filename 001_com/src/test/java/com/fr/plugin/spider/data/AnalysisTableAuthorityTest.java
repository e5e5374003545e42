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
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupSingleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionSrcBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.GroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.ViewBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.common.impl.helper.filter.FilterBelongType;
import com.solberix.constant.Type;
import com.solberix.foundation.api.bean.BeanHelper;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import org.junit.Test;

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
 * sum of AMOUNT) gives a user the rows and fields his permissions on "sales" allow.
 */
public class AnalysisTableAuthorityTest {
    private static final String TABLE = "sales_by_region";
    private static final AuthorityType USE = AuthorityType.fromInteger(201);

    private static void analysisTable() throws Exception {
        SpiderFixture.start();
        if (ConfManager.tableOfName(TABLE).isPresent()) {
            return;
        }
        SelectFieldBean select = new SelectFieldBean();
        select.setValue(Arrays.asList(selected("REGION"), selected("AMOUNT")));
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
        entry.setBeanWrappers(Arrays.asList(new OperatorBeanWrapper(select), new OperatorBeanWrapper(grouped)));
        ConfManager.addTable(entry, "spk");
        ConfManager.table(entry).addToForAnalysis(ConfManager.pack("spk"));
        FieldInfoImpl fieldInfo = FieldInfoImpl.create("sbr", new Field[]{DatabaseField.create("sbr", "REGION", Type.String, Type.String),
                DatabaseField.create("sbr", "AMOUNT", Type.Double, Type.Double)});
        ConfManager.configBundle().fields().tableFields(fieldInfo).update();
        ConfManager.configBundle().fields().tableFields(fieldInfo).saveToAnalysis();
    }

    private static SelectFieldBeanItem selected(String field) {
        SelectFieldBeanItem item = new SelectFieldBeanItem();
        item.setTableName(SpiderFixture.TABLE);
        item.setField(ServiceFieldIdUtils.createFineFieldId(SpiderFixture.TABLE, field));
        return item;
    }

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
        StringBelongFilterValueBean north = new StringBelongFilterValueBean();
        north.setType(FilterBelongType.BELONG);
        north.setValue(Collections.singletonList("north"));
        AuthStringBelongFilterBean regionIsNorth = new AuthStringBelongFilterBean();
        regionIsNorth.setFieldId(ServiceFieldIdUtils.createFineFieldId(SpiderFixture.TABLE, "REGION"));
        regionIsNorth.setFilterValue(north);
        PackageRowFilter filter = new PackageRowFilter();
        filter.setRoleId("sbr-north");
        filter.setRoleType(RoleType.CUSTOM);
        filter.setTableId(SpiderFixture.TABLE);
        filter.setFilter(BeanHelper.normalMapper().writeValueAsString(regionIsNorth));
        RowAuthorityStore.getInstance().addRowFilter(filter);

        SpiderConfigAttr attr = new SpiderConfigAttr();
        attr.setDataField(list(new TableDataField("Region", "REGION", Type.String.toInt(), false)));
        SpiderTableData data = new SpiderTableData();
        data.setTableName(TABLE);
        data.setTableType("DETAIL");
        data.setSpiderConf(attr);
        List<List<Object>> regions = rows(data.createDataModel(SpiderFixture.calculator(user)));
        assertEquals(Collections.singletonList(Collections.singletonList("north")), regions.subList(1, regions.size()));
        assertEquals(Collections.singletonList("REGION"), SpiderOperator.getInstance().getFieldInfo(TABLE, user).stream()
                .map(TableDataField::getOriginColumnName).collect(Collectors.toList()));
    }
}
