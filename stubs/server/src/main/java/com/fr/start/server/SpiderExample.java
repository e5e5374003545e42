// Part of the stand-in launcher: the optional example (`--example`). It does what a report server's
// administrator and a template would: puts a small table into an H2 in-memory business database,
// registers its connection, configures it as a business table of the engine, registers an administrator,
// then runs a Spider data set of the kind the loaded plug-in registered, grouped and as detail rows.
package com.fr.start.server;

import com.fr.base.Parameter;
import com.fr.data.impl.JDBCDatabaseConnection;
import com.fr.decision.authority.data.User;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.design.fun.TableDataDefineProvider;
import com.fr.file.ConnectionConfig;
import com.fr.general.data.DataModel;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.fr.plugin.spider.beans.TableDataSummary;
import com.fr.plugin.spider.data.SpiderConfigAttr;
import com.fr.plugin.spider.data.SpiderTableData;
import com.fr.script.Calculator;
import com.solberix.constant.Type;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.common.api.structure.group.PackageGroupInfoImpl;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class SpiderExample {

    private static final String URL = "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1";
    private static final String ADMIN = "admin";

    private SpiderExample() {
    }

    /** Runs the example over the data set kind the plug-in registered. */
    static void run(TableDataDefineProvider define) throws Exception {
        try (Connection connection = DriverManager.getConnection(URL, "sa", ""); Statement st = connection.createStatement()) {
            st.execute("CREATE TABLE SALES(REGION VARCHAR(20), CITY VARCHAR(20), AMOUNT DOUBLE)");
            st.execute("INSERT INTO SALES VALUES ('north', 'Oslo', 5.0), ('south', 'Rome', 7.0), ('north', 'Bergen', 1.5)");
        }
        ConnectionConfig.getInstance().addConnection("example", new JDBCDatabaseConnection("org.h2.Driver", URL, "sa", ""));
        ConfManager.addGroup(new PackageGroupInfoImpl.Builder().setId("grp").setName("Sales").build());
        ConfManager.addPackage(new PackageInfo.Builder().setId("pck").setName("Sales pack").setGroupPid("grp").build(), ConfManager.group("grp"));
        DatabaseEntryInfo entry = new DatabaseEntryInfo();
        entry.setId("sales");
        entry.setName("sales");
        entry.setDbName("example");
        entry.setDbTableName("SALES");
        ConfManager.addTable(entry, "pck");
        ConfManager.table(entry).addToForAnalysis(ConfManager.pack("pck"));
        FieldInfoImpl fields = FieldInfoImpl.create("sales", new Field[]{DatabaseField.create("sales", "REGION", Type.String, Type.String, true),
                DatabaseField.create("sales", "CITY", Type.String, Type.String, true),
                DatabaseField.create("sales", "AMOUNT", Type.Double, Type.Double, true)});
        ConfManager.configBundle().fields().tableFields(fields).update();
        ConfManager.configBundle().fields().tableFields(fields).saveToAnalysis();
        UserService.getInstance().addAdminUser(new User().id(ADMIN).userName(ADMIN).realName("Admin"));

        SpiderTableData data = (SpiderTableData) define.classForInitTableData().getConstructor().newInstance();
        data.setTableName("sales");
        data.setParameters(new Parameter[]{new Parameter("region", "north")});
        SpiderConfigAttr attr = new SpiderConfigAttr();
        attr.setFields(list(new TableDataField("Region", "REGION", Type.String.toInt(), true)));
        attr.setSummary(list(new TableDataSummary("Amount", "AMOUNT", "sum", Type.Double.toInt())));
        attr.setOrder(list(new TableDataSort("Region", 0, Type.String.toInt())));
        attr.setDataField(list(new TableDataField("City", "CITY", Type.String.toInt(), false),
                new TableDataField("Amount", "AMOUNT", Type.Double.toInt(), false)));
        attr.setDetailSort(list(new TableDataSort("Amount", 1, Type.Double.toInt())));
        attr.setDetailCondition(list(new TableDataCondition("Region", "REGION", 0, "region", 0, Type.String.toInt(), 2)));
        data.setSpiderConf(attr);
        Calculator calculator = Calculator.createCalculator();
        calculator.set("fine_username", ADMIN);
        print("GROUP: sum of AMOUNT by REGION", data.createDataModel(calculator));
        data.setTableType("DETAIL");
        print("DETAIL: CITY, AMOUNT where REGION = $region (north), by AMOUNT descending", data.createDataModel(calculator));
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static void print(String title, DataModel model) throws Exception {
        System.out.println(title);
        List<Object> names = new ArrayList<>();
        for (int c = 0; c < model.getColumnCount(); c++) {
            names.add(model.getColumnName(c));
        }
        System.out.println("  " + names);
        for (int r = 0; r < model.getRowCount(); r++) {
            List<Object> row = new ArrayList<>();
            for (int c = 0; c < model.getColumnCount(); c++) {
                row.add(model.getValueAt(r, c));
            }
            System.out.println("  " + row);
        }
    }
}
