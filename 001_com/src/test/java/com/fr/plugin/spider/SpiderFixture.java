/*
 * Starts the engine and, on the first call only, builds the shared test data: an administrator,
 * the H2 table SALES with three rows, the connection "spider" to it, group "sgrp" with package
 * "spk", and the business table "sales" with its three fields, made available for analysis. Later
 * calls return right after the start, so every test class can call start; the method is
 * synchronized, so two callers cannot both find the table missing and build it twice. user then
 * adds a platform user with use rights, and calculator carries that user into a data set run.
 */
package com.fr.plugin.spider;

import com.solberix.constant.Type;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.common.api.structure.group.PackageGroupInfoImpl;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.start.EngineStart;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.pack.node.BusinessFieldNode;
import com.fr.decision.authority.data.pack.node.BusinessTableNode;
import com.fr.decision.authority.data.User;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.file.ConnectionConfig;
import com.fr.script.Calculator;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.UUID;

/**
 * Test fixture: the started engine over an H2 business database "spider" with table SALES(REGION, CITY, AMOUNT),
 * configured in package "spk" as the business table "sales", and the platform's administrator "spider-admin".
 */
public final class SpiderFixture {
    public static final String TABLE = "sales";
    public static final String ADMIN = "spider-admin";
    /**
     * The single authority type that user grants, both on the table node and on each field node.
     */
    private static final AuthorityType USE = AuthorityType.fromInteger(201);
    /**
     * A named in-memory H2 database; DB_CLOSE_DELAY=-1 keeps it open after its last connection
     * closes, so the rows outlive the try block in start and other tests can open the same URL.
     */
    private static final String URL = "jdbc:h2:mem:spider;DB_CLOSE_DELAY=-1";

    private SpiderFixture() {
    }

    public static synchronized void start() throws Exception {
        // Runs on every call, before the check below, which reads the engine's configuration.
        EngineStart.start(new File(System.getProperty("java.io.tmpdir"), "spider-plugin-test"));
        // The configured table name is the only marker that setup already ran.
        if (ConfManager.tableOfName(TABLE).isPresent()) {
            return;
        }
        UserService.getInstance().addAdminUser(new User().id(ADMIN).userName(ADMIN).realName("Admin"));
        try (Connection connection = DriverManager.getConnection(URL, "sa", ""); Statement st = connection.createStatement()) {
            st.execute("CREATE TABLE SALES(REGION VARCHAR(20), CITY VARCHAR(20), AMOUNT DOUBLE)");
            st.execute("INSERT INTO SALES VALUES ('north', 'a', 5.0), ('south', 'b', 7.0), ('north', 'c', 1.5)");
        }
        // The name "spider" is what entry.setDbName refers to below, and the URL is the one the
        // rows were just written to.
        ConnectionConfig.getInstance().addConnection("spider", new JDBCDatabaseConnection("org.h2.Driver", URL, "sa", ""));
        ConfManager.addGroup(new PackageGroupInfoImpl.Builder().setId("sgrp").setName("Spider").build());
        ConfManager.addPackage(new PackageInfo.Builder().setId("spk").setName("Sales pack").setGroupPid("sgrp").build(), ConfManager.group("sgrp"));
        DatabaseEntryInfo entry = new DatabaseEntryInfo();
        entry.setId("sls");
        entry.setName(TABLE);
        entry.setDbName("spider");
        entry.setDbTableName("SALES");
        ConfManager.addTable(entry, "spk");
        // The table is first placed in package "spk", then made available for analysis in that
        // same package.
        ConfManager.table(entry).addToForAnalysis(ConfManager.pack("spk"));
        FieldInfoImpl fieldInfo = FieldInfoImpl.create("sls", new Field[]{DatabaseField.create("sls", "REGION", Type.String, Type.String, true),
                DatabaseField.create("sls", "CITY", Type.String, Type.String, true),
                DatabaseField.create("sls", "AMOUNT", Type.Double, Type.Double, true)});
        // Fields are first updated, then saved to analysis, the same order
        // AnalysisStepsTest.configure uses.
        ConfManager.configBundle().fields().tableFields(fieldInfo).update();
        ConfManager.configBundle().fields().tableFields(fieldInfo).saveToAnalysis();
    }

    /** A new platform user (unique id and name) who may use the table "sales" but of its fields only those given. */
    public static String user(String... fields) throws Exception {
        // A random id keeps the users of different tests apart; it serves as id, user name and
        // real name alike.
        String id = "user-" + UUID.randomUUID();
        UserService.getInstance().addUser(new User().id(id).userName(id).realName(id));
        // Node ids are built from the business table name "sales", not the entry id "sls"; called
        // with no fields, the user gets the table alone.
        AuthorityContext.getInstance().getAuthorityController().grant(id, new BusinessTableNode(TABLE).getId(), USE);
        for (String field : fields) {
            AuthorityContext.getInstance().getAuthorityController().grant(id,
                    new BusinessFieldNode(ServiceFieldIdUtils.createFineFieldId(TABLE, field)).getId(), USE);
        }
        return id;
    }

    /** A calculator of the given platform user, as the report server gives the data set. */
    public static Calculator calculator(String user) {
        Calculator calculator = Calculator.createCalculator();
        // The user reaches the data set only through this calculator variable.
        calculator.set("fine_username", user);
        return calculator;
    }
}
