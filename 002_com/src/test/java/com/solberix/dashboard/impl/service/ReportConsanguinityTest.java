/*
 * Checks a stored dashboard's lineage. After the region table widget is saved into a new
 * dashboard, the service traces each widget back to the tables it reads. The first table of the
 * first widget must name its package, table, connection and database table, and list two fields.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.report.consanguinity.ReportConsanguinityBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.third.fasterxml.jackson.databind.JsonNode;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ReportConsanguinityTest {

    @Test
    public void aDashboardsLineageNamesItsTables() throws Exception {
        User admin = DashboardTestSupport.admin();
        ReportIndex report = DashboardTestSupport.report(admin, "sales", null);
        TableWidgetBean widget = FineWidgetExecutorServiceImplTest.regionTable();
        FineDashBoardService dashboards = DashboardTestSupport.service(FineDashBoardService.class);
        // Lineage is read from the stored dashboard by id, so the widget is saved into it first.
        ReportBean bean = dashboards.getReportById(report.getId());
        bean.getWidgets().put(widget.getWid(), widget);
        dashboards.saveReport(bean, admin);
        ReportConsanguinityBean lineage = dashboards.getReportConsanguinity(report.getId(), admin);
        // The bean is turned into a Jackson tree so the check can walk widgets[0].tables[0].
        JsonNode table = new ObjectMapper().valueToTree(lineage).get("widgets").get(0).get("tables").get(0);
        assertEquals("dpck", table.get("packageId").asText());
        assertEquals("dsales", table.get("tableName").asText());
        assertEquals("dash", table.get("connectionName").asText());
        // tableName is the dashboard-side name, dsales; dbTableName is the name in the database,
        // SALES.
        assertEquals("SALES", table.get("dbTableName").asText());
        assertEquals(2, table.get("fields").size());
    }
}
