/*
 * Starts the engine on a workspace under target and seeds a named in-memory H2 database together
 * with the matching configuration: a group, a package, two tables with typed fields, and a
 * relation from purchases to clients. Every test class calls start. Each call recreates the tables
 * and registers the connection, but the configuration step returns early once purchases is already
 * configured. user adds platform users for the authority tests.
 */
package com.solberix.common;

import com.solberix.constant.Type;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.common.api.structure.group.PackageGroupInfoImpl;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationFieldIdUtils;
import com.solberix.spider.common.api.structure.relation.RelationImpl;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.start.EngineStart;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.decision.authority.data.User;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.file.ConnectionConfig;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;

/**
 * Test fixture: the started engine over an H2 business database "h2" with two tables, configured in
 * group "grp", package "pck": "clients" (id cus: ID, REGION, SINCE) and "purchases" (id ord: ID,
 * CUS_ID, AMOUNT), each purchase related to its client.
 */
public final class CommonFixture {
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the seeding connection closes, so
     * later connections still see the tables.
     */
    public static final String URL = "jdbc:h2:mem:common;DB_CLOSE_DELAY=-1";

    private CommonFixture() {
    }

    /**
     * Because the method is synchronized, concurrent callers run the engine start and the seeding
     * one at a time.
     */
    public static synchronized void start() throws Exception {
        EngineStart.start(new File("target/common-ws"));
        try (Connection connection = DriverManager.getConnection(URL, "sa", ""); Statement st = connection.createStatement()) {
            // Dropping the tables first means every call resets them to the same contents.
            st.execute("DROP TABLE IF EXISTS CUSTOMER");
            st.execute("DROP TABLE IF EXISTS ORDERS");
            st.execute("CREATE TABLE CUSTOMER(ID INT, REGION VARCHAR(20), SINCE DATE)");
            // Customer 1 (north) has orders 10 (5.0) and 12 (1.5); customer 2 (south) has order 11
            // (7.0).
            st.execute("INSERT INTO CUSTOMER VALUES (1, 'north', DATE '2024-05-10'), (2, 'south', DATE '2023-11-02')");
            st.execute("CREATE TABLE ORDERS(ID INT, CUS_ID INT, AMOUNT DOUBLE)");
            st.execute("INSERT INTO ORDERS VALUES (10, 1, 5.0), (11, 2, 7.0), (12, 1, 1.5)");
        }
        // The connection name h2 is the one each table entry refers to through setDbName.
        ConnectionConfig.getInstance().addConnection("h2", new JDBCDatabaseConnection("org.h2.Driver", URL, "sa", ""));
        // When the configuration is already present, this skips re-adding the group, package,
        // tables and relation.
        if (ConfManager.tableOfName("purchases").isPresent()) {
            return;
        }
        ConfManager.addGroup(new PackageGroupInfoImpl.Builder().setId("grp").setName("Sales").build());
        // The package goes under group grp, so this must follow addGroup, because group("grp")
        // looks the group up.
        ConfManager.addPackage(new PackageInfo.Builder().setId("pck").setName("Orders pack").setGroupPid("grp").build(), ConfManager.group("grp"));
        table("cus", "clients", "CUSTOMER", new String[]{"ID", "REGION", "SINCE"}, Type.Int, Type.String, Type.Date);
        table("ord", "purchases", "ORDERS", new String[]{"ID", "CUS_ID", "AMOUNT"}, Type.Int, Type.Int, Type.Double);
        // Relates ord.CUS_ID to cus.ID.
        Relation relation = new RelationImpl("ord", RelationFieldIdUtils.create(FieldIdUtils.createRealFieldId("ord", "CUS_ID")),
                "cus", RelationFieldIdUtils.create(FieldIdUtils.createRealFieldId("cus", "ID")), false);
        // The same relation, keyed by its source table id ord, is written to both the ordinary and
        // the analysis relation sets.
        ConfManager.relations().updateRelations(Collections.singletonMap("ord", Collections.singletonList(relation)));
        ConfManager.relations().updateRelationsForAnalysis(Collections.singletonMap("ord", Collections.singletonList(relation)));
    }

    /** A new platform user with a unique id and name. */
    public static String user(String name) throws Exception {
        // A random UUID suffix keeps ids apart across tests; the id is used as the user name too
        // and is what the method returns.
        String id = name + "-" + java.util.UUID.randomUUID();
        UserService.getInstance().addUser(new User().id(id).userName(id).realName(name));
        return id;
    }

    /**
     * Registers a database entry for dbTable under package pck, publishes it for analysis and
     * configures its fields. types runs parallel to fields, and each type is passed as both type
     * arguments.
     */
    private static void table(String id, String name, String dbTable, String[] fields, Type... types) throws Exception {
        DatabaseEntryInfo entry = new DatabaseEntryInfo();
        entry.setId(id);
        entry.setName(name);
        entry.setDbName("h2");
        entry.setDbTableName(dbTable);
        ConfManager.addTable(entry, "pck");
        // This must follow addTable, since table(entry) resolves the table that was just added.
        ConfManager.table(entry).addToForAnalysis(ConfManager.pack("pck"));
        Field[] configured = new Field[fields.length];
        for (int i = 0; i < fields.length; i++) {
            configured[i] = DatabaseField.create(id, fields[i], types[i], types[i], true);
        }
        FieldInfoImpl fieldInfo = FieldInfoImpl.create(id, configured);
        // The field configuration is first updated and then saved to the analysis side.
        ConfManager.configBundle().fields().tableFields(fieldInfo).update();
        ConfManager.configBundle().fields().tableFields(fieldInfo).saveToAnalysis();
    }
}
