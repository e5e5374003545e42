/*
 * Reads preview data through ConfBurgerTableDataCell for the fixture's tables under in-memory user
 * authorities. It covers row counts of "purchases" with and without a region filter on "clients",
 * and distinct column values with a keyword and that filter. It also covers the fields and rows
 * left after a field-setting step and a filter step. Tables are fetched from ConfTableCell without
 * authority checks, so only the authority passed in narrows the rows.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongFilterBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FieldSettingBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.field.FieldSettingBeanItem;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.page.ConfLimitInfo;
import com.solberix.burger.api.bean.configuration.table.page.ConfPageInfo;
import com.solberix.common.CommonFixture;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.RoleRowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.RowFilter;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.vo.table.BasicTableConfDataInfo;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.impl.cell.user.MemoryUserAuthorityCell;
import com.solberix.common.impl.cell.user.MemoryUserCellProvider;
import com.solberix.common.impl.cell.user.platform.PlatformRole;
import com.solberix.common.impl.helper.filter.FilterBelongType;
import com.solberix.foundation.api.bean.filter.number.NumberLargeFilterBean;
import com.solberix.foundation.api.bean.value.number.NumberSelectedFilterValueBean;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

public class ConfBurgerTableDataCellTest {
    /**
     * One cell instance is shared by all tests; nothing in these tests sets state on it.
     */
    private static final ConfBurgerTableDataCell CELL = new ConfBurgerTableDataCell();

    @BeforeClass
    public static void start() throws Exception {
        CommonFixture.start();
    }

    /** A user whose one role sees only the clients of the given regions (none: no row filter at all). */
    private static UserAuthority userSeeing(String... regions) {
        // Each call gets a new provider, so users and authorities from different calls never meet.
        MemoryUserCellProvider cells = new MemoryUserCellProvider();
        MemoryUserAuthorityCell.MemoryUserAuthority authority = new MemoryUserAuthorityCell.MemoryUserAuthority();
        // With no regions no row filter is set, and the authority keeps whatever default it starts
        // with.
        if (regions.length > 0) {
            StringBelongFilterValueBean value = new StringBelongFilterValueBean();
            value.setType(FilterBelongType.BELONG);
            value.setValue(Arrays.asList(regions));
            AuthStringBelongFilterBean bean = new AuthStringBelongFilterBean();
            bean.setFieldId(ServiceFieldIdUtils.createFineFieldId("clients", "REGION"));
            bean.setFilterValue(value);
            // The filter is attached only to "clients". Previews of "purchases" are still narrowed
            // by it, as the count of 2 rather than 3 below shows.
            authority.filter(RowFilterResult.create(Collections.singletonList(new RoleRowFilterResult(PlatformRole.character("r1"),
                    Collections.singletonMap(TableNode.table("clients"), new RowFilter(Collections.singletonList(bean)))))));
        }
        // The user id is "u-" plus the region count, e.g. "u-1" for one region. The authority
        // itself is returned for the cell calls.
        cells.authorityCell().addUserAuthority(cells.userCell().createUser("u-" + regions.length, "u"), authority);
        return authority;
    }

    private static FineBusinessTable table(String name) throws Exception {
        // get() throws if the fixture has no table of that name.
        return new ConfTableCell().getSingleTableWithoutAuth(name).get();
    }

    /**
     * Page size and row count of 100 on the first page are large enough for every fixture table,
     * so totals are never cut by paging.
     */
    private static ConfLimitInfo limit() {
        ConfPageInfo page = new ConfPageInfo();
        page.setPageSize(100);
        page.setPageIndex(0);
        ConfLimitInfo limit = new ConfLimitInfo();
        limit.setRowCount(100);
        limit.setConfPageInfo(page);
        return limit;
    }

    @Test
    public void previewShowsOnlyTheRowsTheUserMaySee() throws Exception {
        BIDetailResult all = CELL.getRealDataWithAuth(table("purchases"), limit(), userSeeing()).get();
        // Without a filter all three orders are counted.
        assertEquals(3, all.totalRowSize());
        BIDetailResult north = CELL.getRealDataWithAuth(table("purchases"), limit(), userSeeing("north")).get();
        // Only the north clients' orders remain.
        assertEquals(2, north.totalRowSize());
        // The count-only call agrees with the preview's total.
        assertEquals(2, CELL.getRealDataTotalRowSizeWithAuth(table("purchases"), userSeeing("north")));
    }

    @Test
    public void valueLookUpFollowsKeywordAndAuthority() throws Exception {
        String region = ServiceFieldIdUtils.createFineFieldId("clients", "REGION");
        // An empty keyword returns every distinct REGION in order, north then south.
        assertEquals(Arrays.asList("north", "south"), CELL.getColumnStringRealValue(table("clients"), region, "", 1, userSeeing()).get().getValue());
        // The keyword "ou" matches south but not north.
        assertEquals(Collections.singletonList("south"), CELL.getColumnStringRealValue(table("clients"), region, "ou", 1, userSeeing()).get().getValue());
        // A north-only user sees only north among the values.
        assertEquals(Collections.singletonList("north"), CELL.getColumnStringRealValue(table("clients"), region, "", 1, userSeeing("north")).get().getValue());
    }

    @Test
    public void stepPreviewGivesTheFieldsAndRowsAfterTheSteps() throws Exception {
        // keep ID as "Order" and AMOUNT, drop CUS_ID; then only the orders above 2
        List<FieldSettingBeanItem> items = new ArrayList<>();
        // One item per purchase field: ID is renamed "Order", CUS_ID is marked unused, and AMOUNT
        // stays as is.
        for (String field : new String[]{"ID", "CUS_ID", "AMOUNT"}) {
            FieldSettingBeanItem item = new FieldSettingBeanItem();
            item.setId(ServiceFieldIdUtils.createFineFieldId("purchases", field));
            item.setName("ID".equals(field) ? "Order" : field);
            item.setUsed(!"CUS_ID".equals(field));
            items.add(item);
        }
        FieldSettingBean setting = new FieldSettingBean();
        setting.setValue(items);
        NumberLargeFilterBean above = new NumberLargeFilterBean();
        above.setFieldId(ServiceFieldIdUtils.createFineFieldId("purchases", "AMOUNT"));
        NumberSelectedFilterValueBean two = new NumberSelectedFilterValueBean();
        // The bound is given as the string "2".
        two.setValue("2");
        above.setFilterValue(two);
        FilterOperatorBean filter = new FilterOperatorBean();
        filter.setValue(Collections.singletonList(above));
        // The steps are passed in order, field setting then filter.
        BasicTableConfDataInfo info = CELL.getBasicTableConfDataInfo("purchases", Arrays.asList(setting, filter), 1, limit(), userSeeing()).get();
        // The basic fields stay the source fields with their own names, untouched by the steps.
        assertEquals(Arrays.asList("ID", "CUS_ID", "AMOUNT"), info.getBasicFields().stream().map(FineBusinessField::getName).collect(Collectors.toList()));
        // The fields at index 1 already show the rename of ID to "Order" and the drop of CUS_ID.
        assertEquals(Arrays.asList("Order", "AMOUNT"), info.getConfOperatorFields().get(1).stream().map(FineBusinessField::getName).collect(Collectors.toList()));
        // Two of the three orders have AMOUNT above 2.
        assertEquals(2, info.getData().totalRowSize());
    }
}
