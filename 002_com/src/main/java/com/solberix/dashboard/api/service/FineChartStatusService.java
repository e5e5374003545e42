/*
 * Declares the state of previewed charts: tiled images, hover and click info at a position,
 * box-select results, session clean-up, closing of a timed-out chart, and writing an image to the
 * response. Every call is keyed by an id string or a chart status bean.
 */
package com.solberix.dashboard.api.service;

import com.solberix.dashboard.api.bean.report.ChartStatusBean;
import com.solberix.dashboard.api.bean.widget.chart.Bounds;
import com.solberix.dashboard.api.bean.widget.chart.Position;
import com.solberix.foundation.api.service.FineService;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Chart tile, hover, click and box-select state of previewed charts, kept per session and widget.
 */
public interface FineChartStatusService extends FineService {

    /**
     * This, clearSessionResources, closeOverTimeChart and showImage declare throws Exception,
     * while the three position and range queries declare none and return maps of name to value.
     */
    String getAttachmentIdByImageId(String tiledImageId) throws Exception;

    Map<String, Object> getHoverInfoByPosition(String imageId, Position position);

    Map<String, Object> getClickedInfoByPosition(String imageId, Position position);

    Map<String, Object> getBoxSelectResult(String stampId, Bounds range);

    void clearSessionResources(String sessionId) throws Exception;

    void closeOverTimeChart(ChartStatusBean chartStatusBean) throws Exception;

    /**
     * Writes its output straight to the servlet response instead of returning it.
     */
    void showImage(String tiledImageId, HttpServletRequest req, HttpServletResponse res) throws Exception;
}

