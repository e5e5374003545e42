/*
 * Serves server-rendered chart tiles and chart interactions. A tiled image id is split on "&&"
 * into x, y, draw type, session id and widget id, and the last two form a stamp id. That stamp id
 * keys both the "bi_chart_status" StateHub entry and the CanvasPainter held by
 * ChartExportService's engine. Tile requests rebuild a missing painter from the stored widget
 * attachment, paint a PNG, store it as an attachment and record its id in the ChartCacheStatus for
 * reuse. Hover, click and box-select run painter functions under the painter's lock, while session
 * and overtime cleanup run under the interned session id.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.dashboard.api.bean.chart.chart.VanChart;
import com.solberix.dashboard.api.bean.chart.export.ChartCacheStatus;
import com.solberix.dashboard.api.bean.chart.export.ChartExportService;
import com.solberix.dashboard.api.bean.chart.export.ChartSessionStatus;
import com.solberix.dashboard.api.bean.report.ChartStatusBean;
import com.solberix.dashboard.api.bean.widget.chart.Bounds;
import com.solberix.dashboard.api.bean.widget.chart.Position;
import com.solberix.dashboard.api.bean.widget.chart.VanChartWidgetBean;
import com.solberix.dashboard.api.service.FineChartStatusService;
import com.solberix.dashboard.api.service.FineWidgetExecutorService;
import com.solberix.utils.StringUtils;
import com.fr.base.Utils;
import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.data.cache.AttachmentCacheManagerFactory;
import com.fr.data.cache.AttachmentCacheManagerProvider;
import com.fr.decision.webservice.v10.attach.AttachmentService;
import com.fr.graph.g2d.canvas.CanvasPainter;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.core.UUID;
import com.fr.store.StateHubManager;
import com.fr.store.StateHubService;
import com.fr.third.springframework.stereotype.Service;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 图表各种状态
 *
 */
@Service
public class FineChartStatusServiceImpl implements FineChartStatusService {
    /**
     * 坐标X
     */
    private static final int COORD_X = 0;
    /**
     * 坐标Y
     */
    private static final int COORD_Y = 1;
    /**
     * 绘制类型
     */
    private static final int COMP_TYPE = 2;
    /**
     * 会话ID
     */
    private static final int SESSION_ID = 3;
    /**
     * WidgetID
     */
    private static final int WIDGET_ID = 4;
    /**
     * KEY的拼接符
     */
    private static final String KEY_SEPARATOR = "&&";

    @Override
    public String getAttachmentIdByImageId(String tiledImageId) throws Exception {
        // For example, "10&&20&&t&&s1&&w1" gives x "10", y "20", draw type "t" and stamp id
        // "s1&&w1". An id with fewer than five parts throws ArrayIndexOutOfBoundsException.
        String[] keys = tiledImageId.split(KEY_SEPARATOR);
        String stampId = getStampId(keys[SESSION_ID], keys[WIDGET_ID]);
        StateHubService service = StateHubManager.applyForService("bi_chart_status");
        String imageId = "";
        ChartCacheStatus status = service.get(stampId);
        // With no cached status for the stamp, an empty id is returned, which showImage treats as
        // nothing to show.
        if (status == null) {
            return imageId;
        }
        // When the engine has no painter, the widget bean is read back from the attachment
        // recorded under the stamp id and re-executed with getPreViewResult before the painter is
        // looked up again. If still none appears, an empty id is returned.
        if (!ChartExportService.getInstance().getEngine().hasPainter(stampId)) {
            Attachment attach = AttachmentSource.getAttachment(status.getAttachmentId(stampId));
            VanChartWidgetBean widgetBean = VanChart.MAPPER.readValue(attach.getBytes(), VanChartWidgetBean.class);
            FineWidgetExecutorService executor = getServiceBean(FineWidgetExecutorService.class);
            executor.getPreViewResult(widgetBean);
        }
        CanvasPainter painter = ChartExportService.getInstance().getEngine().getPainterByStampId(stampId);
        if (painter == null) {
            return imageId;
        }
        // Locking on the painter serializes painting and interaction for one chart. hasPainter is
        // checked again inside because the painter may have been removed from the engine between
        // the lookup and acquiring the lock.
        synchronized (painter) {
            if (!ChartExportService.getInstance().getEngine().hasPainter(stampId)) {
                return imageId;
            }
            // A tile that was already rendered returns its stored attachment id, so each tile is
            // painted at most once per cache status.
            if (status.hasAttachment(tiledImageId)) {
                return status.getAttachmentId(tiledImageId);
            }
            Attachment image = null;
            try {
                // Unlike hover and click, the coordinates are passed to paint as the raw strings
                // from the id.
                BufferedImage paintImage = painter.paint(keys[COMP_TYPE], new Object[]{stampId, keys[COORD_X], keys[COORD_Y]});
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ImageIO.write(paintImage, "png", bos);
                AttachmentCacheManagerProvider provider = AttachmentCacheManagerFactory.getProvider();
                // The PNG bytes are stored under a random UUID name together with the image size.
                // The status is then put back so the hub keeps the new tile mapping.
                image = provider.addAttachment("image", UUID.randomUUID().toString(), bos.toByteArray(), paintImage.getWidth(), paintImage.getHeight());
                status.addAttachment(tiledImageId, image.getID());
                service.put(stampId, status);
            } catch (Exception e) {
                // Paint or storage failures are logged, and the method returns "", the same as
                // when no painter exists.
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
            return image == null ? "" : image.getID();
        }
    }

    @Override
    public Map<String, Object> getHoverInfoByPosition(String imageId, Position position) {
        String[] keys = imageId.split(KEY_SEPARATOR);
        String stampId = getStampId(keys[SESSION_ID], keys[WIDGET_ID]);
        CanvasPainter painter = ChartExportService.getInstance().getEngine().getPainterByStampId(stampId);
        if (painter == null) {
            return null;
        }
        synchronized (painter) {
            if (!ChartExportService.getInstance().getEngine().hasPainter(stampId)) {
                return null;
            }
            Map<String, Object> hoverInfo = null;
            try {
                // Tile coordinates are parsed to ints here, so a non-numeric x or y raises
                // NumberFormatException inside the try and ends with a logged error and a null
                // result.
                Object hover = painter.executeFunction("getPlotHoverInfo", new Object[]{stampId, Integer.parseInt(keys[COORD_X]), Integer.parseInt(keys[COORD_Y]), position.getX(), position.getY()});
                // The painter's return value is turned into a string and parsed as JSON into a
                // map.
                hoverInfo = VanChart.MAPPER.readValue(Utils.objectToString(hover), HashMap.class);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
            return hoverInfo;
        }
    }

    @Override
    public Map<String, Object> getClickedInfoByPosition(String imageId, Position position) {
        String[] keys = imageId.split(KEY_SEPARATOR);
        String stampId = getStampId(keys[SESSION_ID], keys[WIDGET_ID]);
        CanvasPainter painter = ChartExportService.getInstance().getEngine().getPainterByStampId(stampId);
        if (painter == null) {
            return null;
        }
        synchronized (painter) {
            if (!ChartExportService.getInstance().getEngine().hasPainter(stampId)) {
                return null;
            }
            Map<String, Object> clickedInfo = null;
            try {
                // Same flow as hover, but calls the axis click function and also passes the draw
                // type from the id.
                Object click = painter.executeFunction("getAxisClickedInfo", new Object[]{stampId, Integer.parseInt(keys[COORD_X]), Integer.parseInt(keys[COORD_Y]), position.getX(), position.getY(), keys[COMP_TYPE]});
                clickedInfo = VanChart.MAPPER.readValue(Utils.objectToString(click), HashMap.class);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
            return clickedInfo;
        }
    }

    @Override
    public Map<String, Object> getBoxSelectResult(String stampId, Bounds range) {
        // Takes a stamp id directly instead of a tiled image id, so no splitting is done.
        CanvasPainter painter = ChartExportService.getInstance().getEngine().getPainterByStampId(stampId);
        if (painter == null) {
            return null;
        }
        synchronized (painter) {
            if (!ChartExportService.getInstance().getEngine().hasPainter(stampId)) {
                return null;
            }
            Map<String, Object> boxInfo = null;
            try {
                Object box = painter.executeFunction("boxSelect",
                        new Object[]{stampId, range.getX(), range.getY(), range.getWidth(), range.getHeight()});
                boxInfo = VanChart.MAPPER.readValue(Utils.objectToString(box), HashMap.class);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
            // The painter output is always wrapped under "computedState", and that value is null
            // when the call failed, so callers get a map even on error.
            Map<String, Object> selectResult = new HashMap<>();
            selectResult.put("computedState", boxInfo);
            return selectResult;
        }
    }

    @Override
    public void clearSessionResources(String sessionId) throws Exception {
        StateHubService service = StateHubManager.applyForService("bi_chart_status");
        // Interning gives one lock object per distinct session id string in this JVM, so this
        // cleanup and closeOverTimeChart for the same session do not interleave.
        synchronized (sessionId.intern()) {
            ChartSessionStatus sessionStatus = service.get(sessionId);
            if (sessionStatus != null) {
                // For each stamp, its widget status is cleared and its hub entry deleted, then its
                // exporter is dropped even if no status existed; the session entry is deleted
                // last.
                for (String stampId : sessionStatus.getStampIds()) {
                    ChartCacheStatus cacheStatus = service.get(stampId);
                    if (cacheStatus != null) {
                        cacheStatus.clearWidget();
                        service.delete(stampId);
                    }
                    ChartExportService.getInstance().clearSessionExporter(stampId);
                }
                service.delete(sessionId);
            }
        }
    }

    @Override
    public void closeOverTimeChart(ChartStatusBean chartStatusBean) throws Exception {
        StateHubService service = StateHubManager.applyForService("bi_chart_status");
        synchronized (chartStatusBean.getSessionId().intern()) {
            ChartSessionStatus sessionStatus = service.get(chartStatusBean.getSessionId());
            //服务端包含此id
            String stampId = getStampId(chartStatusBean.getSessionId(), chartStatusBean.getwId());
            // Only a stamp the session still lists is cleared; any other stamp is ignored, so a
            // repeated close does nothing.
            if (sessionStatus != null && sessionStatus.getStampIds().contains(stampId)) {
                //清除会话保存的id信息
                sessionStatus.removeSessionResource(stampId);
                //清除后台的资源已id查询
                ChartCacheStatus cacheStatus = service.get(stampId);
                if (cacheStatus != null) {
                    cacheStatus.clearWidget();
                    service.delete(stampId);
                }
                //删除图表数据以及图表图片
                ChartExportService.getInstance().clearOvertimeChart(stampId);
            }
        }
    }

    @Override
    public void showImage(String tiledImageId, HttpServletRequest req, HttpServletResponse res) throws Exception {
        // This may paint the tile on demand. An empty id means nothing is passed to
        // AttachmentService.
        String attachId = getAttachmentIdByImageId(tiledImageId);
        if (!StringUtils.isEmpty(attachId)) {
            AttachmentService attachmentService = AttachmentService.getInstance();
            attachmentService.showImage(req, res, attachId, "", false);
        }
    }

    public static String getStampId(String sessionId, String widgetId) {
        // Joins with "&&", so session "s1" and widget "w1" give "s1&&w1", the key shared by
        // StateHub and the painter engine.
        return StringUtils.join(KEY_SEPARATOR, sessionId, widgetId);
    }
}
