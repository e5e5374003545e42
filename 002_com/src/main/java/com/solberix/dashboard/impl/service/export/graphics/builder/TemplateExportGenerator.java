/*
 * Renders a report template to an image through the script canvas painter, for screenshot exports.
 * The constructors keep the pool and report bean from the export bean and run init. init either
 * asks the painter for computed widgets or merges caller-supplied widgets into the report bean,
 * then asks the painter for content widget targets. toImage gathers the sizes of uploaded images,
 * puts widget and content data into the pool, and paints the template. Each generator owns its
 * painter, which close releases, and init releases it if it fails; other script and parse errors
 * are logged rather than thrown.
 */
package com.solberix.dashboard.impl.service.export.graphics.builder;

import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.WidgetSummaryBean;
import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;
import com.solberix.dashboard.impl.service.export.creator.ReportWidgetsHelper;
import com.solberix.exception.EngineException;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.JsonUtils;
import com.fr.base.Utils;
import com.fr.cache.Attachment;
import com.fr.general.IOUtils;
import com.fr.graph.g2d.canvas.CanvasPainter;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.web.AttachmentHelper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * 截图模板导出工具
 *
 */
public class TemplateExportGenerator implements Closeable {
    /**
     * Each generator loads a painter of its own, so every instance pays the full script loading
     * cost.
     */
    private final CanvasPainter painter = new PainterDispatcher().getPainter();
    private final FineReportPool pool;
    private final ReportBean reportBean;
    private final ScheduleExportBean bean;
    /**
     * Either supplied by the caller or computed by the painter; computed maps are ordered by
     * widget bounds.
     */
    private Map<String, WidgetBean> widgets;
    /**
     * Outer keys are the top-level keys of the script result, and inner keys are the target keys
     * of each entry.
     */
    private Map<String, Map<String, WidgetSummaryBean>> contents;


    /**
     * No widgets are supplied, so init asks the painter to compute them.
     */
    public TemplateExportGenerator(ScheduleExportBean bean) {
        this.bean = bean;
        pool = bean.getPool();
        reportBean = bean.getReportBean();
        init();
    }

    public TemplateExportGenerator(ScheduleExportBean bean, Map<String, WidgetBean> widgets) {
        this.bean = bean;
        this.pool = bean.getPool();
        this.reportBean = bean.getReportBean();
        this.widgets = widgets;
        init();
    }

    private void init() {
        try {
            // With no supplied widgets, the painter computes them from the serialized pool and
            // report.
            if (CollectionUtils.isEmptyMap(widgets)) {
                widgets = getComputedWidgets();
            } else {
                // A supplied widget takes the name of the report widget with the same key; for
                // example, supplied "w1" gets the name "Sales" if the report's "w1" is named so.
                widgets.forEach((key, value) -> {
                    if (CollectionUtils.isNotEmptyMap(bean.getReportBean().getWidgets())
                            && bean.getReportBean().getWidgets().containsKey(key)) {
                        String orgName = bean.getReportBean().getWidgets().get(key).getName();
                        value.setName(orgName);
                    }
                });
                // This changes the report bean's map in place, replacing entries with the same
                // key, so later script calls that serialize reportBean see the merged widgets.
                bean.getReportBean().getWidgets().putAll(widgets);
            }
            // Runs after the merge, so the content script gets the merged widgets.
            contents = getContentWidgetTargets();
        } catch (Throwable t) {
            // The caller never receives an instance to close, so the painter is released here
            // before the error is wrapped.
            IOUtils.close(painter);
            throw new EngineException("TemplateExportGenerator init failed!", t);
        }
    }

    /**
     * Calls the getComputedWidgets script with the pool and report as JSON and parses the result
     * into a map. Names from the getAllWidgetNam script replace the names of matching keys, and
     * each entry becomes a WidgetBean.
     */
    private Map<String, WidgetBean> getComputedWidgets() {
        Object widgets = null;
        ObjectMapper mapper = new ObjectMapper();
        Map<String, Object> widgetsMap = new HashMap<>();
        Map<String, WidgetBean> widgetBeanMap = new LinkedHashMap<>();
        Map<String, String> widgetNameMap = new HashMap<>();
        try {
            widgets = painter.executeFunction("getComputedWidgets", mapper.writeValueAsString(pool), mapper.writeValueAsString(reportBean));
            // If either script call fails, widgetsMap stays empty and an empty sorted map is
            // returned.
            widgetsMap = mapper.readValue(Utils.objectToString(widgets), Map.class);
            Object widNamesMap = painter.executeFunction("getAllWidgetNam");
            // The name map is optional; without it the widgets keep the names the script gave
            // them.
            if (widNamesMap != null) {
                widgetNameMap = mapper.readValue(Utils.objectToString(widNamesMap), Map.class);
            }
        } catch (Exception ex) {
            FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
        }
        for (String key : widgetsMap.keySet()) {
            try {
                WidgetBean widgetBean = mapper.readValue(
                        mapper.writeValueAsString(widgetsMap.get(key)),
                        WidgetBean.class);
                if (widgetNameMap.containsKey(key)) {
                    widgetBean.setName(widgetNameMap.get(key));
                }
                widgetBeanMap.put(key, widgetBean);
            } catch (Exception ex) {
                FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
            }
        }
        // Sorted by bounds through the helper, so the returned order follows layout rather than
        // script order.
        return ReportWidgetsHelper.getSortedWidgetByBounds(widgetBeanMap);
    }

    /**
     * Builds a map of widget key to target key to summary from the getContentWidgets script
     * result, converting each target through JSON into a WidgetSummaryBean.
     */
    private Map<String, Map<String, WidgetSummaryBean>> getContentWidgetTargets() {
        Object widgets = null;
        ObjectMapper mapper = new ObjectMapper();
        Map<String, Object> widgetsMap = new HashMap<>();
        Map<String, Map<String, WidgetSummaryBean>> widgetBeanMap = new HashMap<>();
        try {
            widgets = painter.executeFunction("getContentWidgets", mapper.writeValueAsString(pool), mapper.writeValueAsString(reportBean));
            widgetsMap = JsonUtils.toJsonObject(Utils.objectToString(widgets)).toMap();
        } catch (Exception ex) {
            FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
        }
        for (String key : widgetsMap.keySet()) {
            try {
                Map<String, WidgetSummaryBean> temp = new HashMap<>();
                Map<String, Object> targets = JsonUtils.toJsonObject(
                        mapper.writeValueAsString(widgetsMap.get(key))
                ).toMap();
                for (String k : targets.keySet()) {
                    temp.put(k, mapper.readValue(mapper.writeValueAsString(targets.get(k))
                            , WidgetSummaryBean.class));
                }
                widgetBeanMap.put(key, temp);
            } catch (Exception ex) {
                FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
            }
        }

        return widgetBeanMap;
    }

    /**
     * 收集模板及组件数据中上传图片的地址与尺寸.
     */
    private JSONObject getTemplateImages(Map<String, BIPreViewResult> dataMap) {
        // The first array comes from the report bean and then one array from each data result; a
        // failure stops the collecting, but arrays already gathered are still processed.
        Object images = null;
        ObjectMapper mapper = new ObjectMapper();
        List<JSONArray> imageArrays = new ArrayList<>();
        try {
            images = painter.executeFunction("getUploadImageIds", mapper.writeValueAsString(reportBean));
            imageArrays.add(JsonUtils.toJsonArray(Utils.objectToString(images)));
            for (BIPreViewResult result : dataMap.values()) {
                Object dataImages = painter.executeFunction("getUploadImageIds", mapper.writeValueAsString(result));
                imageArrays.add(JsonUtils.toJsonArray(Utils.objectToString(dataImages)));
            }
        } catch (Exception ex) {
            FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
        }

        JSONObject result = new JSONObject();
        // Results are keyed by image id, so an id found in several arrays ends up as one entry.
        for (JSONArray imageArray : imageArrays) {
            for (int i = 0; i < imageArray.length(); i++) {
                String imageId = imageArray.getString(i);
                try {
                    putImages(result, imageId);
                } catch (Exception ex) {
                    FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
                }
            }
        }
        return result;
    }

    /**
     * Skips ids without an attachment. For readable images it stores a cached URL and the width
     * and height of the first image, read by the first ImageIO reader that recognizes the bytes.
     */
    private void putImages(JSONObject result, String imageId) throws Exception {
        JSONObject temp = new JSONObject();
        //撤销操作时候节点不存在要跳过
        Attachment attachment = AttachmentHelper.getAttachment(imageId);
        if (attachment == null) {
            return;
        }
        byte[] bytes = attachment.getBytes();
        if (bytes != null) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            MemoryCacheImageInputStream cacheImageInputStream = new MemoryCacheImageInputStream(inputStream);
            Iterator<ImageReader> imageReaders = ImageIO.getImageReaders(cacheImageInputStream);
            if (imageReaders.hasNext()) {
                ImageReader imageReader = imageReaders.next();
                imageReader.setInput(cacheImageInputStream);

                // The URL uses the "attach:image/" prefix with the image id.
                String imageUrl = ImageExportHelper.getInstance().createURL("attach:image/", imageId);
                //这里才真正缓存imageId对应的附件数据
                ImageExportHelper.getInstance().cacheImage(imageUrl);
                temp.put("src", imageUrl);
                // Index 0 selects the first image in the stream.
                temp.put("width", imageReader.getWidth(0));
                temp.put("height", imageReader.getHeight(0));
                result.put(imageId, temp);
            }
            // If no reader recognizes the bytes, the id still maps to an empty object.
            result.put(imageId, temp);
        }
    }

    /**
     * Returns a 10x10 transparent image if painting fails, so callers always get a non-null image.
     */
    public BufferedImage toImage(Map<String, BIPreViewResult> dataMap, Map<String, Map<String, String>> contentMap) {
        BufferedImage result = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        ObjectMapper mapper = new ObjectMapper();
        try {
            JSONObject images = getTemplateImages(dataMap);
            // Widget data and content are put under "widget" and "content" in the pool's data map
            // before the pool is serialized, so the render script receives them.
            Map<String, Object> data = pool.getDataPool();
            data.put("widget", dataMap);
            data.put("content", contentMap);
            result = painter.paint("renderTemplate", mapper.writeValueAsString(pool),
                    mapper.writeValueAsString(reportBean), images.toString());
        } catch (Exception ex) {
            FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
        } finally {
            // Closed after every call, whether painting succeeded or failed.
            ImageExportHelper.getInstance().close();
        }
        return result;
    }

    public ScheduleExportBean getBean() {
        return bean;
    }

    public Map<String, Map<String, WidgetSummaryBean>> getContents() {
        return contents;
    }

    public Map<String, WidgetBean> getWidgets() {
        return widgets;
    }

    @Override
    public void close() {
        IOUtils.close(painter);
    }
}
