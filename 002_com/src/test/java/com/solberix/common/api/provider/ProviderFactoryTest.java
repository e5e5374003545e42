/*
 * Exercises the providers handed out by ProviderFactory against the platform setup that the
 * fixture starts once for the class. It lists the tables of a configured connection and checks
 * that an unloadable or unknown connection fails with FineDatasourceConnectRejectException. It
 * also checks that SQL round-trips through the crypt provider.
 */
package com.solberix.common.api.provider;

import com.solberix.burger.api.bean.configuration.table.connection.DataBaseConnectionTableBean;
import com.solberix.common.CommonFixture;
import com.solberix.common.exception.conf.table.FineDatasourceConnectRejectException;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.file.ConnectionConfig;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ProviderFactoryTest {

    @BeforeClass
    public static void start() throws Exception {
        CommonFixture.start();
    }

    @Test
    public void tablesOfAPlatformConnectionAreListed() throws Exception {
        List<DataBaseConnectionTableBean> tables = ProviderFactory.INSTANCE.getDatabaseConnectionProvider()
                .getConnectionTableProcedures("h2", "PUBLIC");
        List<String> names = tables.stream().map(DataBaseConnectionTableBean::getName).collect(Collectors.toList());
        // The full name list is the failure message, and containment rather than equality lets the
        // connection hold further tables.
        assertTrue(names.toString(), names.contains("ORDERS") && names.contains("CUSTOMER"));
    }

    @Test(expected = FineDatasourceConnectRejectException.class)
    public void unreachableConnectionIsRejected() throws Exception {
        // The driver class cannot be loaded, so any use of "broken" fails. The connection goes
        // into the shared ConnectionConfig and is never removed, so it stays registered for the
        // rest of the run.
        ConnectionConfig.getInstance().addConnection("broken", new JDBCDatabaseConnection("no.such.Driver", "jdbc:none:x", "", ""));
        ProviderFactory.INSTANCE.getDatabaseConnectionProvider().getConnectionTableProcedures("broken", "PUBLIC");
    }

    @Test
    public void anUnknownConnectionIsRefusedWithItsErrorCode() throws Exception {
        try {
            ProviderFactory.INSTANCE.getDatabaseConnectionProvider().getConnectionTableProcedures("no-such-connection", "PUBLIC");
            fail("an unknown connection is refused");
        } catch (FineDatasourceConnectRejectException e) {
            // The error code is compared as a string, and this case expects "61310001".
            assertEquals("61310001", e.errorCode());
        }
    }

    @Test
    public void encryptedSqlIsDecryptedAndPlainSqlPassesThrough() {
        SqlCryptProvider crypt = ProviderFactory.INSTANCE.getSqlCryptProvider();
        // Encrypting and then decrypting gives back the exact input text.
        assertEquals("SELECT ID FROM ORDERS", crypt.getDecryptSql(crypt.getEncryptSql("SELECT ID FROM ORDERS")));
        // Text that was never encrypted comes back from decryption unchanged, so callers may pass
        // either form.
        assertEquals("SELECT * FROM ORDERS", crypt.getDecryptSql("SELECT * FROM ORDERS"));
    }
}
