/*
 * Checks the designer's look-ups of packages, tables and fields through SpiderOperator. start
 * brings up the fixture and constructs MetricArgsProvider before any test reads the operator from
 * the workspace context. disconnect clears the connection after each test, because the first test
 * sets one for the admin.
 */
package com.fr.plugin.spider.provider;

import com.fr.plugin.spider.SpiderFixture;
import com.fr.plugin.spider.beans.PackageName;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableName;
import com.fr.plugin.spider.provider.impl.SpiderOperator;
import com.fr.workspace.WorkContext;
import com.fr.workspace.server.WorkspaceConnection;
import com.fr.workspace.server.WorkspaceServerContext;
import com.solberix.constant.Type;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The designer's metadata look-ups over the workspace RPC operator the plug-in registers, as the user of the
 * workspace connection.
 */
public class SpiderOperatorProviderTest {

    @BeforeClass
    public static void start() throws Exception {
        SpiderFixture.start();
        new MetricArgsProvider();
    }

    @After
    public void disconnect() {
        WorkspaceServerContext.setCurrentConnection(null);
    }

    @Test
    public void registeredOperatorListsPackagesTablesAndFields() {
        SpiderOperatorProvider operator = SpiderOperator.getInstance();
        // The operator found in the workspace context is the same object as the singleton, so
        // look-ups through either reach one instance.
        assertSame(operator, WorkContext.getCurrent().get(SpiderOperatorProvider.class));
        WorkspaceServerContext.setCurrentConnection(new WorkspaceConnection(SpiderFixture.ADMIN));
        // Only membership is checked, so other packages may exist beside spk.
        assertTrue(Arrays.asList(operator.getPackages()).contains(new PackageName("Sales pack", "spk")));
        assertEquals(Collections.singletonList(new TableName("sales", "sales")), operator.getAllTables("spk"));
        assertEquals(new PackageName("Sales pack", "spk"), operator.getPackageByTableName("sales"));
        // Fields come back in the order REGION, CITY, AMOUNT, each with caption and name equal.
        assertEquals(Arrays.asList(new TableDataField("REGION", "REGION", Type.String.toInt(), false),
                new TableDataField("CITY", "CITY", Type.String.toInt(), false),
                new TableDataField("AMOUNT", "AMOUNT", Type.Double.toInt(), false)), operator.getFieldInfo("sales", ""));
    }

    @Test
    public void userSeesOnlyHisFieldsAndUnknownTablesGiveNothing() throws Exception {
        String user = SpiderFixture.user("CITY");
        SpiderOperatorProvider operator = SpiderOperator.getInstance();
        // The user made for CITY gets only that field of sales. An unknown table yields an empty
        // field list and a null package rather than an exception.
        assertEquals(Collections.singletonList(new TableDataField("CITY", "CITY", Type.String.toInt(), false)),
                operator.getFieldInfo("sales", user));
        assertEquals(Collections.emptyList(), operator.getFieldInfo("nothing", user));
        assertNull(operator.getPackageByTableName("nothing"));
    }
}
