/*
 * Checks that IdentityCells reports the names and ids seeded by CommonFixture: the table name
 * purchases exists and invoices does not, and the table, package and group ids are all present.
 */
package com.solberix.common.api.cell;

import com.solberix.common.CommonFixture;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IdentityCellsTest {

    @BeforeClass
    public static void start() throws Exception {
        CommonFixture.start();
    }

    @Test
    public void namesAndIdsOfTheConfigurationAreTaken() {
        assertTrue(IdentityCells.isTableNameExist("purchases"));
        assertFalse(IdentityCells.isTableNameExist("invoices"));
        // containsAll and contains still pass if ids beyond the fixture's are present.
        assertTrue(IdentityCells.tableIds().containsAll(java.util.Arrays.asList("ord", "cus")));
        assertTrue(IdentityCells.packageIds().contains("pck"));
        assertTrue(IdentityCells.groupIds().contains("grp"));
    }
}
