package com.solberix.dashboard.api.bean.chart.export;

import com.solberix.dashboard.api.bean.chart.chart.VanChart;
import com.solberix.dashboard.impl.service.export.graphics.CanvasPainterPool;
import com.fr.graph.g2d.canvas.CanvasPainter;
import com.fr.log.FineLoggerFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws big-data charts on the server: each such chart gets a painter from the painter pool, is
 * loaded into it under its stamp id, and keeps it until the chart is re-initialised, times out or
 * its session ends.
 */
public class ChartExportService {
    /**
     * The one instance shared by all callers, so a painter bound here stays bound across requests
     * until one of the clear methods frees it.
     */
    private static final ChartExportService INSTANCE = new ChartExportService();

    /**
     * Holds the painter of each stamp id and the count of charts admitted to server drawing.
     */
    private final PainterDispatcher engine = new PainterDispatcher();
    /**
     * Charts whose painter was taken back while they still count as admitted to server drawing.
     */
    private final List<String> paintersRecycled = new CopyOnWriteArrayList<>();

    private ChartExportService() {
    }

    public static ChartExportService getInstance() {
        return INSTANCE;
    }

    public PainterDispatcher getEngine() {
        return engine;
    }

    public List<String> getPaintersRecycled() {
        return paintersRecycled;
    }

    /**
     * Loads the chart into a painter of its own, under the chart's stamp id. A chart the painter
     * cannot load is logged and left without painter, so callers fall back to the plain result.
     */
    public void initExporter(VanChart chart) {
        String stampId = chart.getShared().getStampId();
        // A chart without stamp id cannot be looked up later, so it gets no painter.
        if (stampId == null) {
            return;
        }
        CanvasPainter painter = CanvasPainterPool.getInstance().getPainter();
        // The pool can return none; the chart is then drawn without a painter.
        if (painter == null) {
            return;
        }
        try {
            painter.executeFunction("initExporter", new Object[]{stampId, VanChart.MAPPER.writeValueAsString(chart)});
            engine.bindPainter(stampId, painter);
            // Once the chart has a painter again it is no longer counted among the recycled ones,
            // so the list only holds admitted charts that have no painter.
            paintersRecycled.remove(stampId);
        } catch (Exception e) {
            // The painter is bound only after the load succeeds, so a failed chart is never found
            // by its stamp id.
            FineLoggerFactory.getLogger().error(e, "chart {} cannot be loaded for drawing", stampId);
        }
    }

    /**
     * Frees the painter before the chart is initialised again; the chart stays admitted.
     */
    public void clearInitCacheExporter(String stampId) {
        // Only a chart that had a painter is recorded, and only once, so a later release lowers
        // the admitted count for it exactly once.
        if (engine.releasePainter(stampId) != null && !paintersRecycled.contains(stampId)) {
            paintersRecycled.add(stampId);
        }
    }

    /**
     * The chart's page session ended: its painter is freed and it leaves server drawing.
     */
    public void clearSessionExporter(String stampId) {
        release(stampId);
    }

    /**
     * The chart was not used for too long: its painter is freed and it leaves server drawing.
     */
    public void clearOvertimeChart(String stampId) {
        release(stampId);
    }

    private void release(String stampId) {
        // Both lookups run before counting: a chart with a painter, or recycled without one,
        // lowers the count once; an unknown or already released stamp id leaves it unchanged, so
        // releasing twice is harmless.
        boolean hadPainter = engine.releasePainter(stampId) != null;
        boolean wasRecycled = paintersRecycled.remove(stampId);
        if (hadPainter || wasRecycled) {
            engine.decreaseEffectEngineSize();
        }
    }
}
