/*
 * Resolves a dashboard's effective style by filling the unset parts of its template style from the
 * platform style selected in the BI style config. getPlateStyle finds that platform style by
 * matching the selected id against the built-in styles, read from a bundled JSON resource, and
 * then the global styles from the report style store; with no match it uses an empty style.
 * getActualTemplateStyle then runs one merge step per area, mutating and returning the template's
 * own object. A field counts as unset when it is zero, null or empty, and a font counts as unset
 * when its type is not the custom type. Chart colors fall back further, first to the configured
 * chart presets and then to built-in defaults.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.dashboard.api.bean.chart.style.StyleConstant;
import com.solberix.dashboard.api.bean.chart.util.ColorUtils;
import com.solberix.dashboard.api.bean.plate.PlateConfBean;
import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.solberix.dashboard.api.bean.plate.style.background.PlateBackgroundBean;
import com.solberix.dashboard.api.bean.plate.style.chart.PlateChartBean;
import com.solberix.dashboard.api.bean.plate.style.chart.color.PlateChartColorBean;
import com.solberix.dashboard.api.bean.plate.style.table.PlateTableBean;
import com.solberix.dashboard.api.bean.plate.style.table.PlateTableFontBean;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.style.TemplateStyle;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.impl.service.helper.FineReportStyleTranslateHelper;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.fr.base.ChartColorMatching;
import com.fr.base.ChartPreStyleConfig;
import com.fr.decision.solberix.config.BiStyleConfig;
import com.fr.decision.solberix.data.report.ReportStyle;
import com.fr.log.FineLoggerFactory;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FineTemplateStyleUtils {
    public static final String[] DEFAULT_GRADIENT = StyleConstant.DEFAULT_GRADIENT;
    public static final String[] DEFAULT_CHART_COLOR = StyleConstant.DEFAULT_CHART_COLOR;
    /**
     * Zero marks a numeric setting such as widget gap or table style as unset, to be taken from
     * the platform style.
     */
    public static final int DEFAULT_VALUE = 0;
    public static final String PLATE_STYLE_URL = "/com/solberix/dashboard/plateStyle.json";
    /**
     * Font type that marks a template font as user-defined; a font of any other type is replaced
     * whole by the platform font.
     */
    public static final int CUSTOM_TYPE = 2;
    private static final String DEFAULT_TABLE_THEME_COLOR = "#c5e3ff";
    private static final String DARK_TABLE_THEME_COLOR = "#3b64a2";

    /**
     * Resolves in place: the merged style object is set back onto the bean's template style.
     */
    public static void setTemplateStyle(ReportBean reportBean) {
        TemplateStyle templateStyle = reportBean.getTemplateStyle();
        templateStyle.setStyle(getActualTemplateStyle(templateStyle.getStyle()));
    }

    /**
     * Each step changes templateStyle in place. Several steps assign platform beans by reference,
     * such as fonts, so the returned style can share objects with the platform style built for
     * this call.
     */
    public static PlateStyleBean getActualTemplateStyle(PlateStyleBean templateStyle) {
        // Looked up on every call, and each lookup re-reads the JSON resource and the global style
        // store.
        PlateStyleBean plateStyle = getPlateStyle();
        //全局: 主题样式、组件间距
        setTheme(templateStyle, plateStyle);
        setWidgetGap(templateStyle, plateStyle);
        //模版背景
        setTemplateBackground(templateStyle, plateStyle);
        //组件背景
        setWidgetBackground(templateStyle, plateStyle);
        //标题背景
        setTitleBackground(templateStyle, plateStyle);
        //图表和表格按照主题
        setTitleFont(templateStyle, plateStyle);
        setChart(templateStyle, plateStyle);
        setTable(templateStyle, plateStyle);
        //控件
        setControlTheme(templateStyle, plateStyle);
        return templateStyle;
    }

    private static void setTheme(PlateStyleBean templateStyle, PlateStyleBean plateStyle) {
        templateStyle.setTheme(getTheme(templateStyle, plateStyle));
    }

    /**
     * If either style is null, the result is the default theme id. Otherwise the template theme is
     * used unless it is null, in which case the platform theme is used even if that is null too.
     * An empty string counts as set.
     */
    public static String getTheme(PlateStyleBean templateStyle, PlateStyleBean plateStyle) {
        if (templateStyle == null || plateStyle == null) {
            return "bi-theme-default";
        }
        return templateStyle.getTheme() == null ? plateStyle.getTheme() : templateStyle.getTheme();
    }

    private static void setWidgetGap(PlateStyleBean templateStyle, PlateStyleBean plateStyle) {
        // A gap of 0 is read as unset, so zero cannot be kept as an explicit template gap.
        if (templateStyle.getWidgetGap() == DEFAULT_VALUE) {
            templateStyle.setWidgetGap(plateStyle.getWidgetGap());
        }
    }

    private static void setTemplateBackground(PlateStyleBean templateStyle, PlateStyleBean plateStyle) {
        // isAutoColor also normalizes the template background before testing it, turning a null
        // type into color and a null color into an empty string.
        if (isAutoColor(templateStyle.getTemplateBackground())) {
            _setBackground(templateStyle.getTemplateBackground(), plateStyle.getTemplateBackground());
        }
    }

    private static void setWidgetBackground(PlateStyleBean templateStyle, PlateStyleBean plateStyle) {
        if (isAutoColor(templateStyle.getWidgetBackground())) {
            _setBackground(templateStyle.getWidgetBackground(), plateStyle.getWidgetBackground());
        }
    }

    private static void setTitleBackground(PlateStyleBean templateStyle, PlateStyleBean plateStyle) {
        if (isAutoColor(templateStyle.getTitleBackground())) {
            _setBackground(templateStyle.getTitleBackground(), plateStyle.getTitleBackground());
        }
    }

    private static void setTitleFont(PlateStyleBean templateStyle, PlateStyleBean plateStyle) {
        // Custom fonts keep their own settings and borrow only the platform color, and only when
        // their own color is empty.
        if (templateStyle.getTitleFont().getType() != CUSTOM_TYPE) {
            templateStyle.setTitleFont(plateStyle.getTitleFont());
        } else if (StringUtils.isEmpty(templateStyle.getTitleFont().getFontColor())) {
            templateStyle.getTitleFont().setFontColor(plateStyle.getTitleFont().getFontColor());
        }
    }

    private static void setChart(PlateStyleBean templateStyle, PlateStyleBean plateStyle) {
        PlateChartBean templateChartBean = templateStyle.getChart();
        PlateChartBean plateChartBean = plateStyle.getChart();
        //图表主题色
        if (CollectionUtils.isEmpty(templateChartBean.getChartColor())) {
            if (CollectionUtils.isEmpty(plateChartBean.getChartColor())) {
                List<PlateChartColorBean> colors = getPlateChartColors();
                if (CollectionUtils.isEmpty(colors)) {
                    templateChartBean.setChartColor(CollectionUtils.toArrayList(DEFAULT_CHART_COLOR));
                } else {
                    // Takes the first preset in the order config.names() yields.
                    templateChartBean.setChartColor(colors.get(0).getColors());
                }
            } else {
                templateChartBean.setChartColor(plateChartBean.getChartColor());
            }

        }
        //图表渐变色
        if (CollectionUtils.isEmpty(templateChartBean.getGradient())) {
            // Gradients skip the preset step and go straight from the platform style to
            // DEFAULT_GRADIENT.
            if (CollectionUtils.isEmpty(plateChartBean.getGradient())) {
                templateChartBean.setGradient(CollectionUtils.toArrayList(DEFAULT_GRADIENT));
            } else {
                templateChartBean.setGradient(plateChartBean.getGradient());
            }
        }
        //字体
        if (templateChartBean.getFont().getType() != CUSTOM_TYPE) {
            templateChartBean.setFont(plateChartBean.getFont());
        } else if (StringUtils.isEmpty(templateChartBean.getFont().getFontColor())) {
            templateChartBean.getFont().setFontColor(plateChartBean.getFont().getFontColor());
        }
    }

    private static void setTable(PlateStyleBean templateStyle, PlateStyleBean plateStyle) {
        PlateTableBean templateTableBean = templateStyle.getTable();
        PlateTableBean plateTableBean = plateStyle.getTable();
        //表格样式
        if (templateTableBean.getTableStyle() == DEFAULT_VALUE) {
            templateTableBean.setTableStyle(plateTableBean.getTableStyle());
        }
        // 主题色
        if (StringUtils.isEmpty(templateTableBean.getThemeColor())) {
            String plateThemeColor = plateTableBean.getThemeColor();
            if (StringUtils.isEmpty(plateThemeColor)) {
                // Uses DEFAULT_TABLE_THEME_COLOR for the bi-theme-default id and
                // DARK_TABLE_THEME_COLOR for any other theme, including a null one when both
                // styles lack a theme.
                plateThemeColor = CompareUtils.isEqual(getTheme(templateStyle, plateStyle), "bi-theme-default") ? DEFAULT_TABLE_THEME_COLOR : DARK_TABLE_THEME_COLOR;
            }
            templateTableBean.setThemeColor(plateThemeColor);
        }
        //字体
        PlateTableFontBean templateTableFontBean = templateTableBean.getFont();
        PlateTableFontBean plateTableFontBean = plateTableBean.getFont();
        // A non-custom table font takes the whole platform font. A custom one fills header and
        // body colors separately, keeping whichever of the two it already has.
        if (templateTableFontBean.getType() != CUSTOM_TYPE) {
            templateTableBean.setFont(plateTableFontBean);
        } else {
            // 表格自定义，表头单独设置颜色
            if (StringUtils.isEmpty(templateTableFontBean.getHeader().getFontColor())) {
                templateTableFontBean.getHeader().setFontColor(plateTableFontBean.getHeader().getFontColor());
            }
            // 表格自定义，正文单独设置颜色
            if (StringUtils.isEmpty(templateTableFontBean.getBody().getFontColor())) {
                templateTableFontBean.getBody().setFontColor(plateTableFontBean.getBody().getFontColor());
            }
        }
    }

    private static void setControlTheme(PlateStyleBean templateStyle, PlateStyleBean plateStyle) {
        if (templateStyle.getControlTheme() == null || StringUtils.isEmpty(templateStyle.getControlTheme())) {
            templateStyle.setControlTheme(plateStyle.getControlTheme());
        }
    }

    /**
     * Copies color, type and image id, so an inheriting background takes on the platform
     * background entirely, including an image.
     */
    private static void _setBackground(PlateBackgroundBean templateBg, PlateBackgroundBean plateBg) {
        templateBg.setColor(plateBg.getColor());
        templateBg.setType(plateBg.getType());
        templateBg.setImageId(plateBg.getImageId());
    }

    private static PlateStyleBean getPlateStyle() {
        // Built-in styles come before global ones, so when both share an id, the built-in style is
        // the one matched.
        List<PlateStyleBean> resultList = new ArrayList<>(getPlateStyleList());
        resultList.addAll(getGlobalTemplateStyleList());
        for (PlateStyleBean style : resultList) {
            if (CompareUtils.isEqual(BiStyleConfig.getInstance().getSelectStyle(), style.getId())) {
                return style;
            }
        }
        // With no match, an empty PlateStyleBean is returned as the source to merge from.
        return new PlateStyleBean();
    }

    /**
     * Searches only the built-in styles from the JSON resource, not global or user styles; returns
     * null when no id matches.
     */
    public static PlateStyleBean getStyleById(String id) {
        for (PlateStyleBean style : getPlateStyleList()) {
            if (CompareUtils.isEqual(style.getId(), id)) {
                return style;
            }
        }
        return null;
    }

    public static List<PlateStyleBean> getPlateStyleList() {
        // Parsed anew from the classpath resource on each call.
        InputStream in = FineTemplateStyleUtils.class.getResourceAsStream(PLATE_STYLE_URL);
        ObjectMapper mapper = new ObjectMapper();
        PlateConfBean plateConfBean = new PlateConfBean();
        try {
            plateConfBean = mapper.readValue(in, PlateConfBean.class);
        } catch (IOException e) {
            // On a read or parse error the method logs it and returns the style list of a newly
            // constructed, empty PlateConfBean.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return plateConfBean.getPlateStyle();
    }

    /**
     * Builds one entry per configured chart preset, using the preset name as both value and text.
     */
    public static List<PlateChartColorBean> getPlateChartColors() {
        ChartPreStyleConfig config = ChartPreStyleConfig.getInstance();
        List<PlateChartColorBean> chartColorList = new ArrayList<>();
        Iterator it = config.names();
        while (it.hasNext()) {
            String value = (String) it.next();
            ChartColorMatching colors = (ChartColorMatching) config.getPreStyle(value);
            PlateChartColorBean chartColorBean = new PlateChartColorBean();
            chartColorBean.setValue(value);
            chartColorBean.setText(value);
            List<String> colorList = new ArrayList<>();
            for (Color color : colors.getColorList()) {
                // Null entries in a preset's color list are skipped, so a preset's list can be
                // shorter than its configured slots.
                if (color != null) {
                    colorList.add(ColorUtils.Color2String(color));
                }
            }
            chartColorBean.setColors(colorList);
            chartColorList.add(chartColorBean);
        }
        return chartColorList;
    }

    /**
     * Both normalizes and tests the background. Example: type null and color null become color and
     * empty, so the result is true; an image type gives false whatever the color.
     */
    private static boolean isAutoColor(PlateBackgroundBean background) {
        if (background.getType() == null) {
            background.setType("color");
        }
        if (background.getColor() == null) {
            background.setColor("");
        }
        return CompareUtils.isEqual(background.getType(), "color") && StringUtils.isEmpty(background.getColor());
    }

    /**
     * Styles of the given user, translated to plate style beans. An empty store and any failure
     * both give an empty list, and failures are logged.
     */
    public static List<PlateStyleBean> getUserStyleList(String userId) {
        try {
            List<ReportStyle> allGlobal = DashboardCellCreator.reportStyle().getAll(userId);
            if (CollectionUtils.isEmpty(allGlobal)) {
                return new ArrayList<>();
            }
            return FineReportStyleTranslateHelper.translates(allGlobal);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "get userId " + userId + " report Style list error !");
            return new ArrayList<>();
        }
    }

    public static List<PlateStyleBean> getGlobalTemplateStyleList() {
        try {
            // Same as getUserStyleList but for the styles shared globally, which getPlateStyle
            // also searches.
            List<ReportStyle> allGlobal = DashboardCellCreator.reportStyle().getAllGlobal();
            if (CollectionUtils.isEmpty(allGlobal)) {
                return new ArrayList<>();
            }
            return FineReportStyleTranslateHelper.translates(allGlobal);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "get global report Style list error !");
            return new ArrayList<>();
        }
    }

    /**
     * The selected style id that getPlateStyle matches styles against.
     */
    public static String getBISelectStyle() {
        return BiStyleConfig.getInstance().getSelectStyle();
    }
}
