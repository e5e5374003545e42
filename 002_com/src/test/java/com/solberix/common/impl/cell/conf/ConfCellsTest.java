/*
 * Tests the package, table and relation cells against the fixture's configuration and the platform
 * authority controller. Each test creates its own user through the fixture and grants it use or
 * manage authority on package "pck" or its tables. It then reads that user's authority from the
 * shared user cell provider. Cases cover listing, renaming packages and tables, resetting a field
 * translation, finding the one side of a relation, and the direction of relation paths.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.CommonFixture;
import com.solberix.common.api.cell.user.UserCellProvider;
import com.solberix.common.api.cell.SpiderCellCreator;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.relation.FineBusinessRelationPath;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.conf.pack.FinePackageDuplicateException;
import com.solberix.common.exception.conf.pack.FinePackageNoAuthException;
import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.pack.node.BusinessPackageNode;
import com.fr.decision.authority.data.pack.node.BusinessTableNode;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ConfCellsTest {
    /**
     * Authority type codes passed to AuthorityType.fromInteger, named here for use and manage.
     */
    private static final int USE = 201;
    private static final int MANAGE = 202;
    /**
     * Taken once in start, after the fixture is running, and shared by every test.
     */
    private static UserCellProvider users;

    @BeforeClass
    public static void start() throws Exception {
        CommonFixture.start();
        users = SpiderCellCreator.getCellProvider().userCellProvider();
    }

    private static UserAuthority authority(String userId) throws Exception {
        // Builds the user from its id. get() throws if no authority is found for it.
        return users.authorityCell().getUserAuthorityOptional(users.userCell().construct(userId)).get();
    }

    private static List<String> names(List<FineBusinessTable> tables) {
        // Names are sorted so comparisons do not depend on the order the cell returns.
        return tables.stream().map(FineBusinessTable::getName).sorted().collect(Collectors.toList());
    }

    private static void grant(String userId, String target, int type) {
        AuthorityContext.getInstance().getAuthorityController().grant(userId, target, AuthorityType.fromInteger(type));
    }

    @Test
    public void packagesAndTablesAreListedAsTheUserMayUseThem() throws Exception {
        List<String> ids = new ConfPackageCell().getAllPackageWithoutAuth().stream().map(FineBusinessPackage::getId).collect(Collectors.toList());
        assertTrue(ids.contains("pck"));
        ConfTableCell tables = new ConfTableCell();
        String ann = CommonFixture.user("ann");
        // Ann has no grant yet, so listing the package's tables is refused.
        try {
            tables.getAllTablesByPackId("pck", authority(ann));
            fail("a package without authority is refused");
        } catch (FinePackageNoAuthException expected) {
        }
        // Both the package and the table need a use grant. Only "purchases" is granted, so it is
        // the only table listed.
        grant(ann, new BusinessPackageNode("pck").getId(), USE);
        grant(ann, new BusinessTableNode("purchases").getId(), USE);
        // The authority is read again after the grants, and noCache() is called on it before
        // listing.
        assertEquals(Collections.singletonList("purchases"), names(tables.getAllTablesByPackId("pck", authority(ann).noCache())));
    }

    @Test
    public void packageRenameNeedsManageAuthorityAndAFreeName() throws Exception {
        ConfPackageCell packages = new ConfPackageCell();
        String eve = CommonFixture.user("eve");
        // Eve has no manage grant yet, so the rename is refused.
        try {
            packages.renamePackage("pck", "Renamed", authority(eve));
            fail("renaming without manage authority is refused");
        } catch (FinePackageNoAuthException expected) {
        }
        grant(eve, new BusinessPackageNode("pck").getId(), MANAGE);
        UserAuthority manager = authority(eve).noCache();
        // "Orders pack" is already in use in the package's group, so the rename is refused as a
        // duplicate.
        try {
            packages.renamePackage("pck", "Orders pack", manager);
            fail("a name taken in the group is refused");
        } catch (FinePackageDuplicateException expected) {
        }
        assertTrue(packages.renamePackage("pck", "Renamed", manager));
        assertEquals("Renamed", packages.getPackageByPackageIdWithoutAuth("pck").get().getName());
        // Setting the name back to "Orders pack" keeps the shared configuration as other tests
        // expect it; the result is not checked.
        packages.renamePackage("pck", "Orders pack", manager);
    }

    @Test
    public void aRenamedTableReadsBackUnderItsNewNameAndAnEmptyNameRestoresItsOwn() throws Exception {
        String max = CommonFixture.user("max");
        grant(max, new BusinessPackageNode("pck").getId(), MANAGE);
        ConfTableCell tables = new ConfTableCell();
        // A manage grant on the package alone lets max rename a table in it, with no grant on the
        // table itself.
        assertTrue(tables.renameTable("clients", "Customers", authority(max)));
        assertEquals("Customers", tables.getSingleTableWithoutAuth("clients").get().getTransferName());
        // An empty name restores the table's own name as its transfer name.
        assertTrue(tables.renameTable("clients", "", authority(max)));
        assertEquals("clients", tables.getSingleTableWithoutAuth("clients").get().getTransferName());
    }

    @Test
    public void aFieldTranslationSetBackToTheFieldNameIsDropped() throws Exception {
        String kim = CommonFixture.user("kim");
        grant(kim, new BusinessPackageNode("pck").getId(), MANAGE);
        ConfTableCell tables = new ConfTableCell();
        FineBusinessTable purchases = tables.getSingleTableWithoutAuth("purchases").get();
        // The change is made on the read copy, saved through the cell, and then read back fresh.
        amount(purchases).setTransferName("Sum paid");
        tables.updateTableFieldTransferName(purchases, authority(kim));
        purchases = tables.getSingleTableWithoutAuth("purchases").get();
        assertEquals("Sum paid", amount(purchases).getTransferName());
        // Setting the translation back to the field's own name drops it, so the read back gives
        // the plain name "AMOUNT".
        amount(purchases).setTransferName("AMOUNT");
        tables.updateTableFieldTransferName(purchases, authority(kim));
        assertEquals("AMOUNT", amount(tables.getSingleTableWithoutAuth("purchases").get()).getTransferName());
    }

    private static FineBusinessField amount(FineBusinessTable table) {
        // get() throws if the table has no field named AMOUNT.
        return table.getFields().stream().filter(f -> "AMOUNT".equals(f.getName())).findFirst().get();
    }

    @Test
    public void theOneSideOfAManySideTableIsFoundInItsPackage() throws Exception {
        String ivy = CommonFixture.user("ivy");
        grant(ivy, new BusinessPackageNode("pck").getId(), USE);
        grant(ivy, new BusinessTableNode("clients").getId(), USE);
        grant(ivy, new BusinessTableNode("purchases").getId(), USE);
        ConfPackageCell packages = new ConfPackageCell();
        // "purchases" has its one side, "clients", in the package. "clients" has no one side of
        // its own, so the second check is false.
        assertTrue(packages.oneSideTableAvailableInPackage("pck", "purchases", authority(ivy).noCache()));
        assertFalse(packages.oneSideTableAvailableInPackage("pck", "clients", authority(ivy).noCache()));
    }

    @Test
    public void relationPathsRunFromTheOneSideToTheManySide() throws Exception {
        // There is exactly one path from "clients" to "purchases", and none runs the other way.
        List<FineBusinessRelationPath> paths = new ConfRelationPathCell().getRelationPathsByTableNamesWithoutAuth("clients", "purchases");
        assertEquals(1, paths.size());
        assertTrue(new ConfRelationPathCell().getRelationPathsByTableNamesWithoutAuth("purchases", "clients").isEmpty());
    }
}
