/*
 * Checks that a data set's rows follow a user's row permissions on a related table. Class setup
 * starts the shared fixture and registers an in-memory user provider. Its only user holds a role
 * that limits table clients to rows whose REGION belongs to "north". The test asks
 * SpiderConfigProviderImpl which tables purchases must expand to, builds the entity for that user
 * and queries purchase ids under the user's auth condition. The provider stays registered for the
 * whole class and is removed afterwards.
 */
package com.solberix.provider.impl.config;

import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongFilterBean;
import com.solberix.common.CommonFixture;
import com.solberix.common.api.cell.SpiderCellCreator;
import com.solberix.common.api.cell.user.authority.structure.RoleRowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.RowFilter;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.impl.cell.user.MemoryUserAuthorityCell;
import com.solberix.common.impl.cell.user.MemoryUserCell;
import com.solberix.common.impl.cell.user.MemoryUserCellProvider;
import com.solberix.common.impl.cell.user.platform.PlatformRole;
import com.solberix.common.impl.helper.filter.FilterBelongType;
import com.solberix.constant.Type;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class SpiderConfigProviderImplTest {

    @BeforeClass
    public static void start() throws Exception {
        CommonFixture.start();
        // A belong filter whose only allowed value is "north".
        StringBelongFilterValueBean value = new StringBelongFilterValueBean();
        value.setType(FilterBelongType.BELONG);
        value.setValue(Collections.singletonList("north"));
        AuthStringBelongFilterBean northOnly = new AuthStringBelongFilterBean();
        // The filter applies to column REGION of table clients.
        northOnly.setFieldId(ServiceFieldIdUtils.createFineFieldId("clients", "REGION"));
        northOnly.setFilterValue(value);
        MemoryUserCellProvider users = new MemoryUserCellProvider();
        // The provider calls in the test pass "north user", the second value given here.
        MemoryUserCell.MemoryUser user = users.userCell().createUser("nu", "north user");
        users.userCell().addUser(user);
        // The user's authority is a single row filter result: role "north" maps table clients to a
        // row filter holding only the north filter.
        users.authorityCell().addUserAuthority(user,
                new MemoryUserAuthorityCell.MemoryUserAuthority().filter(RowFilterResult.create(Collections.singletonList(
                        new RoleRowFilterResult(PlatformRole.character("north"), Collections.singletonMap(TableNode.table("clients"),
                                new RowFilter(Collections.singletonList(northOnly))))))));
        SpiderCellCreator.registerUserCellProvider(users);
    }

    @AfterClass
    public static void reset() {
        // Registering null removes the in-memory provider, so later test classes do not see this
        // user.
        SpiderCellCreator.registerUserCellProvider(null);
    }

    @Test
    public void dataSetRowsFollowTheUsersRowPermissionsOnRelatedTables() {
        SpiderConfigProviderImpl provider = new SpiderConfigProviderImpl();
        // For this user, "cus" is the only table expected to be expanded for purchases.
        assertEquals(Collections.singleton("cus"), provider.getExpandTables("north user", Collections.singleton("purchases")));
        Entity entity = provider.getEntity("purchases", "north user");
        // The id column is addressed through the entity's alias.
        String id = provider.getEntityAlias("purchases") + ".ID";
        // Ids come back in ascending order, and with the fixture data only 10 and 12 pass the
        // user's condition.
        assertEquals(Arrays.asList(Collections.singletonList(10), Collections.singletonList(12)), provider.queryDetail(new BaseCriteriaBuilder()
                .setEntity(entity).addProjection(BaseProjections.field(id, Type.Int))
                .setConditions(provider.getAuthCondition("north user", Collections.singleton("purchases"), entity))
                .addOrder(BaseRestrictions.orderBy(BaseProjections.field(id, Type.Int))).build()));
    }
}
