/*
 * Checks that row filters stored in RowAuthorityStore for custom roles and department roles narrow
 * a DETAIL data set on the fixture table. filter stores a REGION belong filter for a role id under
 * the role type given, and cities reads the CITY column as a user. The single test walks three
 * users in order: a custom-role member, a clerk whose parent department's role carries the filter,
 * and a user whose custom role is filed under the DEP type.
 */
package com.fr.plugin.spider.data;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.RoleType;
import com.fr.decision.authority.controller.DepartmentController;
import com.fr.decision.authority.data.CustomRole;
import com.fr.decision.authority.data.Department;
import com.fr.decision.authority.data.personnel.DepRole;
import com.fr.decision.solberix.data.PackageRowFilter;
import com.fr.decision.solberix.data.RowAuthorityStore;
import com.fr.general.data.DataModel;
import com.fr.plugin.spider.SpiderFixture;
import com.fr.plugin.spider.beans.TableDataField;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongFilterBean;
import com.solberix.common.impl.helper.filter.FilterBelongType;
import com.solberix.constant.Type;
import com.solberix.foundation.api.bean.BeanHelper;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Row filters that the platform's administration gives to a role or a department narrow the rows
 * of the Spider data set for the users holding them.
 */
public class PlatformRowFilterTest {

    /** Gives the role the row filter REGION = region on the table "sales", as JSON text. */
    private static void filter(String roleId, RoleType type, String region) throws Exception {
        // A BELONG value holding a single region, so only rows with that REGION pass.
        StringBelongFilterValueBean value = new StringBelongFilterValueBean();
        value.setType(FilterBelongType.BELONG);
        value.setValue(Collections.singletonList(region));
        AuthStringBelongFilterBean bean = new AuthStringBelongFilterBean();
        bean.setFieldId(ServiceFieldIdUtils.createFineFieldId(SpiderFixture.TABLE, "REGION"));
        bean.setFilterValue(value);
        PackageRowFilter filter = new PackageRowFilter();
        filter.setRoleId(roleId);
        // The caller chooses the role type, and the stored filter must match how the platform
        // knows the role id.
        filter.setRoleType(type);
        filter.setTableId(SpiderFixture.TABLE);
        filter.setFilter(BeanHelper.normalMapper().writeValueAsString(bean));
        RowAuthorityStore.getInstance().addRowFilter(filter);
    }

    /**
     * Reads the model directly, so unlike rows there is no header to skip.
     */
    private static List<Object> cities(String user) throws Exception {
        SpiderTableData data = new SpiderTableData();
        data.setTableName(SpiderFixture.TABLE);
        data.setTableType("DETAIL");
        data.setSpiderConf(new SpiderConfigAttr());
        data.getSpiderConf().setDataField(new ArrayList<>(Collections.singletonList(new TableDataField("City", "CITY", Type.String.toInt(), false))));
        DataModel model = data.createDataModel(SpiderFixture.calculator(user));
        List<Object> cities = new ArrayList<>();
        for (int r = 0; r < model.getRowCount(); r++) {
            cities.add(model.getValueAt(r, 0));
        }
        return cities;
    }

    @Test
    public void rowFiltersOfRolesAndDepartmentsNarrowTheRows() throws Exception {
        // The fixture is started here because the class has no setup method.
        SpiderFixture.start();
        AuthorityContext platform = AuthorityContext.getInstance();
        String member = SpiderFixture.user("CITY");
        platform.getCustomRoleController().add(new CustomRole().id("north-role").name("North"));
        platform.getCustomRoleController().addUser("north-role", member);
        filter("north-role", RoleType.CUSTOM, "north");
        // Sales rows are north a, south b and north c, so the north filter keeps a and c.
        assertEquals(Arrays.asList("a", "c"), cities(member));

        // a clerk of a sub-department is narrowed by the filter of the department above it
        String clerk = SpiderFixture.user("CITY");
        DepartmentController departments = platform.getDepartmentController();
        // sales-dep is a top-level department (null parent) and south-dep sits under it. The
        // filter goes to sales-dep's role, while the clerk holds only the south-dep role.
        departments.add(new Department().id("sales-dep").name("Sales"), null);
        departments.add(new Department().id("south-dep").name("South"), "sales-dep");
        departments.addDepRole(new DepRole().id("sales-role").departmentId("sales-dep"));
        departments.addDepRole(new DepRole().id("south-clerk").departmentId("south-dep").postId("clerk"));
        departments.addUser("south-clerk", clerk);
        filter("sales-role", RoleType.DEP, "south");
        // The south filter from the parent department keeps only b.
        assertEquals(Collections.singletonList("b"), cities(clerk));

        // a filter naming a department role the platform does not know: the engine refuses the
        // user's row filters with its own check, logs it, and applies none
        String stranger = SpiderFixture.user("CITY");
        platform.getCustomRoleController().add(new CustomRole().id("plain-role").name("Plain"));
        platform.getCustomRoleController().addUser("plain-role", stranger);
        filter("plain-role", RoleType.DEP, "north");
        // All three cities: none of the stranger's filters apply.
        assertEquals(Arrays.asList("a", "b", "c"), cities(stranger));
    }
}
