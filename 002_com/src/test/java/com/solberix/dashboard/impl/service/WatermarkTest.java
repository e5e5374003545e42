/*
 * Checks that owners can switch dashboard watermarks through the dashboard service, and that the
 * changes reach the operation log. alice may switch her own dashboard. A batch that also names
 * bob's dashboard returns false, and bob's dashboard stays without a watermark. Log entries are
 * read from the metric registry and filtered by resource name.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.dashboard.api.bean.report.WatermarkStatusBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.fr.decision.authority.data.User;
import com.fr.decision.record.OperateMessage;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.intelli.record.MetricRegistry;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WatermarkTest {

    /**
     * Builds one status request that applies the same on/off value to every id given.
     */
    private static WatermarkStatusBean status(boolean on, String... reportIds) {
        WatermarkStatusBean bean = new WatermarkStatusBean();
        bean.setReportIds(Arrays.asList(reportIds));
        bean.setStatus(on);
        return bean;
    }

    private static List<OperateMessage> logOf(String resource) throws Exception {
        // The registry's list is copied into a new ArrayList, so removeIf filters the copy and
        // leaves the registry's list untouched.
        List<OperateMessage> log = new ArrayList<>(MetricRegistry.getMetric().find(OperateMessage.class, null).getList());
        log.removeIf(message -> !resource.equals(message.getResource()));
        return log;
    }

    @Test
    public void ownersSwitchWatermarksAndEachChangeIsLogged() throws Exception {
        FineDashBoardService service = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        User bob = DashboardTestSupport.user("bob");
        // logOf matches entries by name, so the owner's id in the name keeps each dashboard's
        // entries apart.
        ReportIndex sales = DashboardTestSupport.report(alice, "sales-" + alice.getId(), null);
        ReportIndex costs = DashboardTestSupport.report(bob, "costs-" + bob.getId(), null);

        assertTrue(service.updateWatermarks(Collections.singletonList(status(true, sales.getId())), alice));
        // The flag is read back from the stored report index, not taken from the service's return
        // value.
        assertTrue(DashboardCellCreator.reportIndex().find(sales.getId()).get().isWatermark());
        assertTrue(service.getWatermarks(Collections.singletonList(sales.getId()), alice).get(0).getStatus());
        // bob's dashboard is neither alice's nor managed by her
        assertFalse(service.updateWatermarks(Collections.singletonList(status(true, sales.getId(), costs.getId())), alice));
        assertFalse(DashboardCellCreator.reportIndex().find(costs.getId()).get().isWatermark());

        // The entries may appear after the calls return. The loop polls every 10 ms until two
        // entries for sales exist or two seconds pass, and the assertion below reports the count
        // either way.
        long end = System.currentTimeMillis() + 2000;
        while (logOf(sales.getName()).size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        List<OperateMessage> log = logOf(sales.getName());
        assertEquals(2, log.size());
        // The first entry comes from switching the watermark on and records alice's display name
        // as the user.
        assertEquals("Dec-Log_Open", log.get(0).getOperate());
        assertEquals(alice.getDisplayName(), log.get(0).getUser());
    }
}
