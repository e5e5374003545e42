package com.solberix.dashboard.api.bean.chart.export;

import com.fr.graph.g2d.canvas.CanvasPainter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the painters that draw charts on the server, one per chart stamp id, and counts the
 * charts admitted to server drawing (the effect engines) against the configured limit.
 */
public class PainterDispatcher {
    /**
     * ConcurrentHashMap rejects null keys and values, hence the null checks in the methods below.
     */
    private final Map<String, CanvasPainter> painters = new ConcurrentHashMap<>();
    /**
     * Atomic, so concurrent admissions and releases lose no update.
     */
    private final AtomicInteger effectEngineSize = new AtomicInteger();

    public boolean hasPainter(String stampId) {
        return stampId != null && painters.containsKey(stampId);
    }

    /**
     * The painter drawing the chart, or null when it has none.
     */
    public CanvasPainter getPainterByStampId(String stampId) {
        return stampId == null ? null : painters.get(stampId);
    }

    public void bindPainter(String stampId, CanvasPainter painter) {
        // A null stamp id or painter is ignored; binding again replaces the chart's previous
        // painter.
        if (stampId != null && painter != null) {
            painters.put(stampId, painter);
        }
    }

    /**
     * Takes the painter away from the chart and returns it, or null when it had none.
     */
    public CanvasPainter releasePainter(String stampId) {
        return stampId == null ? null : painters.remove(stampId);
    }

    public int getEffectEngineSize() {
        return effectEngineSize.get();
    }

    /**
     * Only counts; the limit is not checked here.
     */
    public void increaseEffectEngineSize() {
        effectEngineSize.incrementAndGet();
    }

    /**
     * A chart leaves server drawing; the count never goes below zero.
     */
    public void decreaseEffectEngineSize() {
        // updateAndGet retries under contention, so two releases racing from 1 end at 0, not -1.
        effectEngineSize.updateAndGet(size -> size > 0 ? size - 1 : 0);
    }
}
