/*
 * Sets up the shared environment the dashboard service tests run against. It provides an engine
 * started in a temporary folder, an in-memory H2 database configured as two related analysis
 * tables, platform users, and dashboards saved straight into the catalogue. Requests and responses
 * are dynamic proxies that answer the servlet methods these tests reach, from maps held by each
 * proxy. The admin, service and report calls run start or tables themselves, and both of those are
 * synchronized.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.constant.Type;
import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.style.TemplateStyle;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.foundation.api.service.context.BaseContext;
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
import com.fr.decision.mobile.terminal.TerminalHandler;
import com.fr.decision.solberix.data.report.FineHangoutType;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.solberix.data.report.ReportPublicLink;
import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.decision.webservice.v10.login.TokenResource;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.file.ConnectionConfig;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Starts the engine once and registers the platform users the dashboard tests act as. Dashboards are
 * put straight into the catalogue: creating them through the service needs a licensed BI user, and
 * no licence is granted.
 */
public final class DashboardTestSupport {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so
     * the tables created below survive for later connections.
     */
    static final String URL = "jdbc:h2:mem:dash;DB_CLOSE_DELAY=-1";

    private DashboardTestSupport() {
    }

    public static synchronized void start() throws Exception {
        // A fixed folder under the system temp directory, reused across runs.
        File dir = new File(System.getProperty("java.io.tmpdir"), "dashboard-test");
        dir.mkdirs();
        EngineStart.start(dir);
    }

    /**
     * The business data the dashboards use: an H2 database "dash" with tables SALES(REGION, AMOUNT)
     * and REGIONS(REGION, MANAGER), configured in group "dgrp", package "dpck" as the analysis
     * tables "dsales" and "dregions" (a region to its sales), and the platform's
     * administrator "dash-admin", who may use every table.
     */
    public static synchronized void tables() throws Exception {
        start();
        // The dsales table marks the setup as done, so a second call adds no users, tables or
        // configuration; the check and the setup run under the class lock.
        if (ConfManager.tableOfName("dsales").isPresent()) {
            return;
        }
        // The admin call looks this user up again by the same id.
        UserService.getInstance().addAdminUser(new User().id("dash-admin").userName("dash-admin").realName("Admin").password("pw"));
        // The connection is closed here, but the data stays because of the close delay set in the
        // URL.
        try (Connection connection = DriverManager.getConnection(URL, "sa", ""); Statement st = connection.createStatement()) {
            st.execute("CREATE TABLE SALES(REGION VARCHAR(20), AMOUNT DOUBLE)");
            st.execute("INSERT INTO SALES VALUES ('north', 5.0), ('south', 7.0), ('north', 1.5)");
            st.execute("CREATE TABLE REGIONS(REGION VARCHAR(20), MANAGER VARCHAR(20))");
            st.execute("INSERT INTO REGIONS VALUES ('north', 'ann'), ('south', 'bob')");
        }
        // Registers the database under the name dash, which each table entry refers to through
        // setDbName.
        ConnectionConfig.getInstance().addConnection("dash", new JDBCDatabaseConnection("org.h2.Driver", URL, "sa", ""));
        // The group must exist before the package that names it as parent, and the package must
        // exist before tables are added to it.
        ConfManager.addGroup(new PackageGroupInfoImpl.Builder().setId("dgrp").setName("Dashboards").build());
        ConfManager.addPackage(new PackageInfo.Builder().setId("dpck").setName("Sales pack").setGroupPid("dgrp").build(), ConfManager.group("dgrp"));
        table("dsl", "dsales", "SALES", new String[]{"REGION", "AMOUNT"}, Type.String, Type.Double);
        table("drg", "dregions", "REGIONS", new String[]{"REGION", "MANAGER"}, Type.String, Type.String);
        // Links dsl's REGION to drg's REGION, both built as real field ids of their tables.
        Relation relation = new RelationImpl("dsl", RelationFieldIdUtils.create(FieldIdUtils.createRealFieldId("dsl", "REGION")),
                "drg", RelationFieldIdUtils.create(FieldIdUtils.createRealFieldId("drg", "REGION")), false);
        // The same relation map is saved both to the relation configuration and to its analysis
        // copy.
        ConfManager.relations().updateRelations(Collections.singletonMap("dsl", Collections.singletonList(relation)));
        ConfManager.relations().updateRelationsForAnalysis(Collections.singletonMap("dsl", Collections.singletonList(relation)));
    }

    /**
     * Adds a database table to package dpck and to its analysis set, then saves one field per
     * column, passing the same type for both type arguments. Types are read in step with fields,
     * so there must be at least as many types as fields.
     */
    private static void table(String id, String name, String dbTable, String[] fields, Type... types) throws Exception {
        DatabaseEntryInfo entry = new DatabaseEntryInfo();
        entry.setId(id);
        entry.setName(name);
        entry.setDbName("dash");
        entry.setDbTableName(dbTable);
        ConfManager.addTable(entry, "dpck");
        ConfManager.table(entry).addToForAnalysis(ConfManager.pack("dpck"));
        Field[] configured = new Field[fields.length];
        for (int i = 0; i < fields.length; i++) {
            configured[i] = DatabaseField.create(id, fields[i], types[i], types[i], true);
        }
        FieldInfoImpl fieldInfo = FieldInfoImpl.create(id, configured);
        // Field settings are updated and then saved to analysis, as the relations are above.
        ConfManager.configBundle().fields().tableFields(fieldInfo).update();
        ConfManager.configBundle().fields().tableFields(fieldInfo).saveToAnalysis();
    }

    public static User admin() throws Exception {
        // Runs the setup first, since the admin user is created there.
        tables();
        return UserService.getInstance().getUserByUserId("dash-admin");
    }

    public static <T> T service(Class<T> type) throws Exception {
        // Starts the engine before looking up the bean in the current context.
        start();
        return BaseContext.getCurrent().getServiceBean(type);
    }

    /** A new platform user with a unique id and name. */
    public static User user(String name) throws Exception {
        // A random suffix keeps ids unique when tests reuse a name; the real name stays as given.
        String id = name + "-" + UUID.randomUUID();
        User user = new User().id(id).userName(id).realName(name).password("pw");
        UserService.getInstance().addUser(user);
        return user;
    }

    /**
     * A desktop request of the user, logged in on the platform (or of nobody for a null user), with
     * the given parameters as name, value pairs.
     */
    public static HttpServletRequest request(User user, String... parameters) throws Exception {
        Map<String, String> values = new HashMap<>();
        // Reads name, value pairs. An odd last name has no value and is skipped, so ("a", "1",
        // "b") gives {a=1}, and a repeated name keeps its later value.
        for (int i = 0; i + 1 < parameters.length; i += 2) {
            values.put(parameters[i], parameters[i + 1]);
        }
        if (user != null) {
            // The login token travels as a request parameter under the token name.
            values.put(TokenResource.TOKEN_NAME, LoginService.getInstance().login(user.getUserName(), user.getPassword(), TerminalHandler.PC));
        }
        // Attributes live only in this request's proxy and are shared between its getAttribute and
        // setAttribute calls.
        Map<String, Object> attributes = new HashMap<>();
        return (HttpServletRequest) Proxy.newProxyInstance(DashboardTestSupport.class.getClassLoader(),
                new Class[]{HttpServletRequest.class}, (proxy, method, args) -> {
                    // Dispatch goes by method name only, so overloads that share a name get the
                    // same answer.
                    switch (method.getName()) {
                        case "getParameter":
                            return values.get(args[0]);
                        case "getParameterNames":
                            return Collections.enumeration(values.keySet());
                        case "getParameterMap":
                            Map<String, String[]> map = new HashMap<>();
                            values.forEach((k, v) -> map.put(k, new String[]{v}));
                            return map;
                        case "getHeader":
                            // Only User-Agent has a value: the User-Agent parameter if one was
                            // given, otherwise a desktop browser string; every other header is
                            // null.
                            return "User-Agent".equalsIgnoreCase((String) args[0]) ? values.getOrDefault("User-Agent", "Mozilla/5.0 (Windows NT 10.0) Chrome/120.0") : null;
                        case "getHeaders":
                            return Collections.emptyEnumeration();
                        case "getAttribute":
                            return attributes.get(args[0]);
                        case "setAttribute":
                            attributes.put((String) args[0], args[1]);
                            return null;
                        case "getRemoteAddr":
                            return "127.0.0.1";
                        case "getRequestURI":
                        case "getContextPath":
                        case "getServletPath":
                            return "";
                        case "getRequestURL":
                            return new StringBuffer("http://localhost/webroot/decision");
                        case "getLocale":
                            return Locale.ENGLISH;
                        case "hashCode":
                            // Identity hash code and equality let the proxy sit in hash maps,
                            // where it compares equal only to itself.
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return zero(method.getReturnType());
                    }
                });
    }

    /**
     * Returns false for boolean, 0 for int, 0L for long, and null for every other return type,
     * including void.
     */
    private static Object zero(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == int.class) {
            return 0;
        }
        return type == long.class ? (Object) 0L : null;
    }

    /** A response that keeps its headers and writes its body to the given buffer. */
    public static HttpServletResponse response(ByteArrayOutputStream body) {
        // setHeader and addHeader both store into one map, so a header added twice keeps only its
        // last value.
        Map<String, String> headers = new HashMap<>();
        return (HttpServletResponse) Proxy.newProxyInstance(DashboardTestSupport.class.getClassLoader(),
                new Class[]{HttpServletResponse.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "setHeader":
                        case "addHeader":
                            headers.put((String) args[0], String.valueOf(args[1]));
                            return null;
                        case "getHeader":
                            return headers.get(args[0]);
                        case "getOutputStream":
                            // Each call returns a new stream over the same buffer; every byte goes
                            // straight into it, and the stream always reports itself ready.
                            return new ServletOutputStream() {
                                public boolean isReady() {
                                    return true;
                                }

                                public void setWriteListener(WriteListener listener) {
                                }

                                public void write(int b) {
                                    body.write(b);
                                }
                            };
                        case "getWriter":
                            // The writer shares the buffer with the stream and flushes
                            // automatically on println, printf and format.
                            return new PrintWriter(body, true);
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return zero(method.getReturnType());
                    }
                });
    }

    /** Puts a dashboard index and its empty definition into the catalogue under the user's root. */
    public static ReportIndex report(User owner, String name, String pid) throws Exception {
        ReportIndex index = new ReportIndex();
        index.setId(UUID.randomUUID().toString());
        index.setName(name);
        index.setCreateBy(owner.getId());
        // A null parent puts the dashboard under the owner's id, which is the user's root.
        index.setpId(pid == null ? owner.getId() : pid);
        index.setPublicLink(new ReportPublicLink(index.getId()));
        index.setHangout(FineHangoutType.NORMAL);
        index.setInitTime(System.currentTimeMillis());
        index.setLastUpdateTime(System.currentTimeMillis());
        // The definition has the same id and name as the index, empty widgets, linkage groups and
        // prediction styles, and a default plate style.
        ReportBean bean = new ReportBean();
        bean.setReportId(index.getId());
        bean.setReportName(name);
        bean.setWidgets(new HashMap<>());
        bean.setLinkageGroup(new ArrayList<>());
        TemplateStyle style = new TemplateStyle();
        style.setPredictionStyles(new ArrayList<>());
        style.setStyle(new PlateStyleBean());
        bean.setTemplateStyle(style);
        // Saved through the service's direct method, then the index is added to the catalogue's
        // report list.
        service(FineDashBoardService.class).saveReportDirectly(bean, index);
        DashboardCellCreator.reportIndex().add(index);
        return index;
    }
}
