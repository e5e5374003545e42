/*
 * Checks the row permissions derived by AuthRowUtils by running a real detail query. Roles with
 * table filters become a user row authority, which is parsed for the root table "ord" into the
 * tables to expand and an engine filter. That filter turns into conditions on an entity built from
 * "ord" plus those tables. The sorted order ids that survive are compared with the fixture data.
 * Filters of one role combine with AND and separate roles with OR. A login filter reads its values
 * from the user's own row, and a user with no roles sees every row.
 */
package com.solberix.common.impl.authority;

import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.model.DataModel;
import com.solberix.base.spider.api.CalculateEngineExecutor;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberGreaterFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongFilterBean;
import com.solberix.common.CommonFixture;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.condition.PermissionConditionUtils;
import com.solberix.common.api.cell.user.authority.structure.RoleRowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.RowFilter;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.datasource.entity.build.EntityCreateContextBuilder;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.common.api.datasource.entity.build.EntityCreators;
import com.solberix.common.impl.authority.user.AuthMultiUserParser;
import com.solberix.common.impl.authority.user.UserRowAuthority;
import com.solberix.common.impl.cell.user.MemoryUserAuthorityCell;
import com.solberix.common.impl.cell.user.MemoryUserCellProvider;
import com.solberix.common.impl.cell.user.MemoryUserCell;
import com.solberix.common.impl.cell.user.platform.PlatformRole;
import com.solberix.common.impl.datasource.entity.build.ComplexEntityCreatorProperty;
import com.solberix.common.impl.helper.filter.FilterBelongType;
import com.solberix.common.impl.datasource.entity.build.EntityCreatorConfProviderHelper;
import com.solberix.constant.Type;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;

public class AuthRowUtilsTest {

    @BeforeClass
    public static void start() throws Exception {
        CommonFixture.start();
    }

    /**
     * A filter keeping the clients whose REGION belongs to the single given value.
     */
    private static AuthFilterBean regionIs(String region) {
        StringBelongFilterValueBean value = new StringBelongFilterValueBean();
        value.setType(FilterBelongType.BELONG);
        value.setValue(Collections.singletonList(region));
        AuthStringBelongFilterBean bean = new AuthStringBelongFilterBean();
        bean.setFieldId(ServiceFieldIdUtils.createFineFieldId("clients", "REGION"));
        bean.setFilterValue(value);
        return bean;
    }

    /**
     * A filter on purchase AMOUNT above a bound. The bound is stored as text, so 2 becomes "2.0".
     */
    private static AuthFilterBean amountOver(double amount) {
        AuthNumberGreaterFilterBean bean = new AuthNumberGreaterFilterBean();
        bean.setFieldId(ServiceFieldIdUtils.createFineFieldId("purchases", "AMOUNT"));
        bean.setFilterValue(String.valueOf(amount));
        return bean;
    }

    /** A role with filters on tables, given as table name, filter, table name, filter ... */
    private static RoleRowFilterResult role(String id, Object... tableFilters) {
        // The role starts with an empty table-to-filter map and is filled from the pairs.
        RoleRowFilterResult role = new RoleRowFilterResult(PlatformRole.character(id), new HashMap<>());
        // The arguments are walked two at a time. An odd count fails on the missing filter, and a
        // wrong order fails on the casts.
        for (int i = 0; i < tableFilters.length; i += 2) {
            // Each pair adds a RowFilter holding exactly one filter for that table.
            role.add(TableNode.table((String) tableFilters[i]), new RowFilter(Collections.singletonList((AuthFilterBean) tableFilters[i + 1])));
        }
        return role;
    }

    /** The order ids a user with these roles may see, read through the entity his permissions need. */
    private static List<Object> visibleOrders(RoleRowFilterResult... roles) {
        // The default user name is "u1" and no login user field is set.
        return visibleOrders("u1", null, roles);
    }

    /** As above, for a user of that name whose own row is bound by the given login user field of "clients". */
    private static List<Object> visibleOrders(String userName, String loginFieldId, RoleRowFilterResult... roles) {
        MemoryUserCellProvider cells = new MemoryUserCellProvider();
        // A login user field is set on "clients" only when given, so a login filter can resolve
        // the user's own client rows.
        if (loginFieldId != null) {
            cells.authorityCell().setLoginUserField("clients", loginFieldId);
        }
        // The user id is always "u1", and the name varies. Naming the user "north" with login
        // field clients.REGION ties him to the clients whose REGION is "north".
        MemoryUserCell.MemoryUser user = cells.userCell().createUser("u1", userName);
        MemoryUserAuthorityCell.MemoryUserAuthority authority = new MemoryUserAuthorityCell.MemoryUserAuthority()
                .filter(roles.length == 0 ? RowFilterResult.empty() : RowFilterResult.create(Arrays.asList(roles)));
        cells.authorityCell().addUserAuthority(user, authority);
        UserRowAuthority rowAuthority = AuthRowUtils.getUserRowAuthority(authority, new DefaultAuthConfigProviderForAnalysis());
        // getExpandTables then names the tables the filters reach beyond "ord", and they are
        // passed to the entity as unpathed entries so it can join them.
        AuthMultiUserParser parser = new AuthMultiUserParser(rowAuthority).setTables(Collections.singleton("ord"));
        Set<String> expand = parser.getExpandTables();
        EngineFilter filter = parser.getAuthFilter();
        EntityCreation creation = EntityCreators.complexCreator().create(new ComplexEntityCreatorProperty.Builder()
                .setVariable(new EntityCreateContextBuilder().setConfProvider(EntityCreatorConfProviderHelper.createForAnalysis()).build())
                .setRootTable("ord").setUnPathedEntryInfoIds(expand)
                .setTableEntityCreator(EntityCreators.extractDataSingleCreator()).build());
        // The entity's own name for ord.ID is looked up, because the query must use the column
        // name the entity gives it.
        String id = creation.getField("ord", "ID").get().getName();
        // The query projects ID as Int, applies the permission conditions built on the same
        // entity, and orders by ID ascending, so the result list compares in a stable order.
        DataModel rows = CalculateEngineExecutor.detail(new BaseCriteriaBuilder().setEntity(creation.get())
                .addProjection(BaseProjections.field(id, Type.Int))
                .setConditions(PermissionConditionUtils.getPermConditions(filter, creation.get()))
                .addOrder(BaseRestrictions.orderBy(BaseProjections.field(id, Type.Int))).build());
        List<Object> ids = new ArrayList<>();
        for (int r = 0; r < rows.getRowSize(); r++) {
            // Each value is read through Number as an int, so it equals the Integer literals in
            // the assertions whatever numeric class the engine returns.
            ids.add(((Number) rows.getObject(r, 0)).intValue());
        }
        return ids;
    }

    @Test
    public void filtersOfOneRoleAreAndedAndRolesAreOred() {
        // One role requiring both a north client and AMOUNT over 2 leaves only order 10.
        assertEquals(Collections.singletonList(10), visibleOrders(role("r1", "clients", regionIs("north"), "purchases", amountOver(2))));
        // One role for north clients OR another for AMOUNT over 6 together reach all three orders.
        assertEquals(Arrays.asList(10, 11, 12), visibleOrders(role("r1", "clients", regionIs("north")),
                role("r2", "purchases", amountOver(6))));
    }

    @Test
    public void loginFilterTakesItsValuesFromTheUsersOwnRow() {
        // This keeps purchases whose CUS_ID belongs to the clients.ID values of the user's own
        // client rows.
        AuthNumberBelongLoginFilterBean ownClient = new AuthNumberBelongLoginFilterBean();
        ownClient.setFieldId(ServiceFieldIdUtils.createFineFieldId("purchases", "CUS_ID"));
        ownClient.setFilterValue(ServiceFieldIdUtils.createFineFieldId("clients", "ID"));
        String loginField = ServiceFieldIdUtils.createFineFieldId("clients", "REGION");
        // The user "north" owns the north clients' rows, which lead to orders 10 and 12.
        assertEquals(Arrays.asList(10, 12), visibleOrders("north", loginField, role("r1", "purchases", ownClient)));
        // No client row has REGION "west", so the login filter matches nothing and no order is
        // visible.
        assertEquals(Collections.emptyList(), visibleOrders("west", loginField, role("r1", "purchases", ownClient)));
    }

    @Test
    public void userWithoutRowFiltersSeesEveryRow() {
        // With no roles at all, the empty filter result leaves every order visible.
        assertEquals(Arrays.asList(10, 11, 12), visibleOrders());
    }
}
