package com.solberix.dashboard.impl.service;

import com.solberix.dashboard.api.bean.chart.export.ChartSessionStatus;
import com.solberix.dashboard.api.bean.widget.chart.Position;
import com.solberix.dashboard.api.service.FineChartStatusService;
import com.solberix.dashboard.impl.widget.result.convertor.EngineResultToVanChartPreviewResultConvertor;
import com.fr.store.StateHubManager;
import com.fr.store.StateHubService;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The chart pictures and their hit tests come from the server-side chart renderer, a host program
 * that is absent here: the service's own part is the session bookkeeping around it.
 */
public class FineChartStatusServiceImplTest {

    @Test
    public void chartResourcesLiveUntilTheirSessionCloses() throws Exception {
        FineChartStatusService service = DashboardTestSupport.service(FineChartStatusService.class);
        // The same store the service keeps chart sessions in.
        StateHubService store = StateHubManager.applyForService("bi_chart_status");
        // Each chart's stamp id is derived from its session and widget id.
        String stamp = FineChartStatusServiceImpl.getStampId("chart-session", "w1");
        EngineResultToVanChartPreviewResultConvertor.initChartCacheStatus("chart-session", stamp, "attachment-1");
        // Initialising the cache records the stamp under its session.
        assertEquals(Collections.singleton(stamp), ((ChartSessionStatus) store.get("chart-session")).getStampIds());

        // no renderer holds a painter for the chart, so there is nothing to hit
        assertNull(service.getHoverInfoByPosition("0&&0&&plot&&chart-session&&w1", new Position()));
        // The image id names another session, so no attachment is found and an empty string, not
        // null, comes back.
        assertEquals("", service.getAttachmentIdByImageId("0&&0&&plot&&other-session&&w1"));

        // Closing the session removes both its status and every stamp it held.
        service.clearSessionResources("chart-session");
        assertNull(store.get("chart-session"));
        assertNull(store.get(stamp));
    }
}
