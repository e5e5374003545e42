/*
 * Checks that a connection registered by name can be opened through the creator, which also
 * supplies a dialect and a charset translator built from the charsets set on that connection. It
 * also checks that asking for an unknown name fails.
 */
package com.solberix.connection;

import com.solberix.api.result.Result;
import com.solberix.api.result.ResultSupport;
import com.solberix.base.charset.CharSetTranslator;
import com.solberix.constant.Type;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.file.ConnectionConfig;
import org.junit.Test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class DbNameConnectionCreatorTest {

    @Test
    public void namedConnectionIsOpenedAndReadWithItsDialectAndCharsets() throws Exception {
        // H2 in-memory database; DB_CLOSE_DELAY=-1 keeps it alive after its last connection
        // closes.
        JDBCDatabaseConnection h2 = new JDBCDatabaseConnection("org.h2.Driver", "jdbc:h2:mem:named_db;DB_CLOSE_DELAY=-1", "sa", "");
        h2.setOriginalCharsetName("UTF-8");
        h2.setNewCharsetName("ISO-8859-1");
        // The creator looks the connection up by this name, so it has to be registered first.
        ConnectionConfig.getInstance().addConnection("named_db", h2);
        DbNameConnectionCreator creator = new DbNameConnectionCreator("named_db");
        CharSetTranslator translator = creator.getCharSetTranslator();
        // Translating and then reverse-translating "é" between UTF-8 and ISO-8859-1 must give back
        // the original text.
        assertEquals("é", translator.reverseTranslate(translator.translate("é")));
        try (Connection connection = creator.create(); Statement statement = connection.createStatement()) {
            statement.execute("create table t(v varchar(10))");
            statement.execute("insert into t values ('x'), ('y')");
            ResultSet rs = statement.executeQuery("select v from t order by v");
            Result result = ResultSupport.toResult(rs, new Type[]{Type.String}, creator.getDialect());
            // The query orders by v, so row 0 holds "x" and row 1 holds "y".
            assertEquals("y", result.getLineData()[1][0]);
        }
        assertNotNull(creator.getDialect());
    }

    @Test(expected = Exception.class)
    public void unknownConnectionNameFails() throws Exception {
        // The name was never registered, so getting a connection must throw.
        new FineConnectionAdapter().getConnection("no_such_db");
    }
}
