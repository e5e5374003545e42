package com.solberix.common.impl.authority;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongFilterBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupSingleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionSrcBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.GroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.ViewBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import com.solberix.common.CommonFixture;
import com.solberix.common.api.authority.context.BunchInfoCreateContext;
import com.solberix.common.api.authority.filter.EngineSingleFilter;
import com.solberix.common.api.cell.user.authority.structure.FieldNode;
import com.solberix.common.api.cell.user.authority.structure.RoleRowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.RowFilter;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.impl.authority.user.AuthMultiUserParser;
import com.solberix.common.impl.cell.user.MemoryUserAuthorityCell;
import com.solberix.common.impl.cell.user.MemoryUserCell;
import com.solberix.common.impl.cell.user.MemoryUserCellProvider;
import com.solberix.common.impl.cell.user.platform.PlatformRole;
import com.solberix.common.impl.helper.filter.FilterBelongType;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

public class AnalysisTableAuthorityTest {

    private static final String ANALYSIS = "client regions";

    /** "client regions" (id cre): the clients' REGION and ID selected, then grouped by REGION with the count of ID. */
    private static EntryInfo analysisTable() throws Exception {
        CommonFixture.start();
        if (!ConfManager.tableOfName(ANALYSIS).isPresent()) {
            SelectFieldBean select = new SelectFieldBean();
            select.setValue(Arrays.asList(selected("REGION"), selected("ID")));
            GroupValueBean group = new GroupValueBean();
            group.setDimensions(new HashMap<>());
            group.getDimensions().put("d", dimension("REGION", 1));
            group.getDimensions().put("v", dimension("ID", 3));
            group.setView(new ViewBean());
            group.getView().setDimension(Collections.singletonList("d"));
            group.getView().setViews(Collections.singletonList("v"));
            GroupBean grouped = new GroupBean();
            grouped.setValue(group);
            DefaultAnalysisEntryInfo entry = new DefaultAnalysisEntryInfo();
            entry.setId("cre");
            entry.setName(ANALYSIS);
            entry.setBeanWrappers(Arrays.asList(new OperatorBeanWrapper(select), new OperatorBeanWrapper(grouped)));
            ConfManager.addTable(entry, "pck");
            ConfManager.table(entry).addToForAnalysis(ConfManager.pack("pck"));
        }
        return new DefaultAuthConfigProviderForAnalysis().getEntryInfo("cre").get();
    }

    private static SelectFieldBeanItem selected(String field) {
        SelectFieldBeanItem item = new SelectFieldBeanItem();
        item.setTableName("clients");
        item.setField(ServiceFieldIdUtils.createFineFieldId("clients", field));
        item.setSelectFieldId(ServiceFieldIdUtils.createFineFieldId(ANALYSIS, field));
        item.setCommonTable(Collections.singletonList("clients"));
        return item;
    }

    private static DimensionValueBean dimension(String field, int summary) {
        DimensionGroupSingleValueBean value = new DimensionGroupSingleValueBean();
        value.setValue(summary);
        DimensionValueBean dimension = new DimensionValueBean();
        dimension.setId(ServiceFieldIdUtils.createFineFieldId(ANALYSIS, field));
        dimension.setName(field);
        dimension.setSrc(new DimensionSrcBean());
        dimension.getSrc().setFieldId(dimension.getId());
        dimension.setValue(Collections.singletonList(value));
        return dimension;
    }

    @Test
    public void analysisTableInheritsTheRowFilterAndHiddenFieldsOfItsSource() throws Exception {
        EntryInfo analysis = analysisTable();
        StringBelongFilterValueBean north = new StringBelongFilterValueBean();
        north.setType(FilterBelongType.BELONG);
        north.setValue(Collections.singletonList("north"));
        AuthStringBelongFilterBean regionIsNorth = new AuthStringBelongFilterBean();
        regionIsNorth.setFieldId(ServiceFieldIdUtils.createFineFieldId("clients", "REGION"));
        regionIsNorth.setFilterValue(north);
        RoleRowFilterResult role = new RoleRowFilterResult(PlatformRole.character("r1"), new HashMap<>())
                .add(TableNode.table("clients"), new RowFilter(Collections.<AuthFilterBean>singletonList(regionIsNorth)));
        MemoryUserCellProvider cells = new MemoryUserCellProvider();
        MemoryUserCell.MemoryUser user = cells.userCell().createUser("u1", "u1");
        MemoryUserAuthorityCell.MemoryUserAuthority authority = new MemoryUserAuthorityCell.MemoryUserAuthority()
                .filter(RowFilterResult.create(Collections.singletonList(role)))
                .useable(FieldNode.field(ServiceFieldIdUtils.createFineFieldId("clients", "REGION")), true);
        cells.authorityCell().addUserAuthority(user, authority);
        DefaultAuthConfigProviderForAnalysis provider = new DefaultAuthConfigProviderForAnalysis();

        EngineSingleFilter filter = (EngineSingleFilter) new AuthMultiUserParser(AuthRowUtils.getUserRowAuthority(authority, provider))
                .setTables(Collections.singleton("cre")).getAuthFilter();
        assertEquals("cre_REGION", filter.getFieldSource().getFieldId());
        BunchInfoCreateContext context = BunchInfoCreateContext.createDefault();
        assertEquals(Arrays.asList(true, false), AuthColumnUtils.getColumnPrivilegeBlockList(authority,
                provider.getFieldBunchesInfo(analysis, context).getFieldBunch(), Arrays.asList("cre_REGION", "cre_ID"), provider, context));
    }
}
