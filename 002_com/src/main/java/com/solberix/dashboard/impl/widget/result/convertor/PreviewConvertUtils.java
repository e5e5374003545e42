/*
 * Builds the cells and headers of a table widget's preview. For one group node, calValues formats
 * each target's summary number and applies conditional text, background and shape styles from the
 * widget's table settings. Leaf rows also get data bar geometry, using the per-target ranges that
 * getMaxMinValueMap computes beforehand from the same kind of summary array and index map. Header
 * helpers emit entries for used dimensions and targets, and the dimension helpers style a cell by
 * testing its text against filters. In every condition or filter list, a later match takes
 * precedence over an earlier one.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.common.api.helper.DataTransformUtils;
import com.solberix.common.impl.transform.strategy.DataTransformer;
import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.api.bean.widget.dimension.setting.TableDimensionColorBean;
import com.solberix.dashboard.api.bean.widget.dimension.setting.TableDimensionColorFilterBean;
import com.solberix.dashboard.api.bean.widget.dimension.setting.TableDimensionShapeBean;
import com.solberix.dashboard.api.bean.widget.dimension.setting.TableDimensionShapeFilterBean;
import com.solberix.dashboard.api.bean.widget.setting.table.TableAttrBean;
import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableColorAttrBean;
import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableColorConditionBean;
import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableShapeAttrBean;
import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableShapeConditionBean;
import com.solberix.dashboard.api.structure.result.preview.table.TableDataSumItem;
import com.solberix.dashboard.api.structure.result.preview.table.TableHeader;
import com.solberix.dashboard.impl.service.vo.CellStyleVO;
import com.solberix.dashboard.impl.transform.DashBoardDataTransformManager;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.dimension.FineDimensionImpl;
import com.solberix.dashboard.impl.widget.setting.FineWidgetSetting;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.dashboard.impl.widget.targets.bar.CustomDataBarValue;
import com.solberix.dashboard.impl.widget.targets.bar.DataBarInfo;
import com.solberix.dashboard.impl.widget.targets.bar.DataBarValue;
import com.solberix.dashboard.impl.widget.targets.bar.DataBarValueVisitor;
import com.solberix.dashboard.impl.widget.targets.bar.TargetDataBarValue;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.foundation.api.structure.result.BIGroupNode;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Stateless static helpers; nothing is cached between calls, so every call reads the widget's
 * current settings.
 */
public class PreviewConvertUtils {
    /**
     * Returns null, not an empty list, when the node has no summary values. Target j is paired
     * with numbers[j] and with the j-th transformer. The whole numbers array is also passed on for
     * styling, because a style can depend on another target whose position comes from the widget's
     * extra-target map. The map argument is expected to come from getMaxMinValueMap.
     */
    public static List<TableDataSumItem> calValues(BIGroupNode<?> node, AbstractTableWidget<?> widget, List<FineTarget> targets, Map<String, MaxMinValue> maxMinValueMap) {
        Number[] numbers = node.getSummaryValue();
        List<TableDataSumItem> values = null;
        if (numbers.length > 0) {
            values = new ArrayList<>();
            int len = CollectionUtils.length(targets);
            // Only used dimensions count, so the leaf test below compares node depth with the
            // number of grouping levels actually shown.
            int dimensionSize = (int) widget.getDimensionList().stream().filter(FineDimensionAndTarget::isUsed).count();
            // The transformer list is built from the same target list, so index j in it matches
            // targets.get(j).
            List<DataTransformer> targetDataTransformers = DashBoardDataTransformManager.getTargetTransformer(targets, widget);
            for (int j = 0; j < len; j++) {
                TableDataSumItem value = new TableDataSumItem();
                FineTarget fineTarget = targets.get(j);
                value.setdId(fineTarget.getId());
                Number number = numbers[j];
                // The same formatted string goes into both text and formatText; setDataBar may
                // later blank both.
                String dataString = targetDataTransformers.get(j).getDataString(number);
                value.setText(dataString);
                value.setAuthority(fineTarget.isAuthority());
                value.setFormatText(dataString);
                // Styling runs for every row, while data bars below are added only for leaf rows.
                setValueStyle(value, widget, numbers, j);
                // With two used dimensions, a node two parent links below the root and with no
                // children is a leaf. A subtotal node one level down is not, so it gets no bar.
                if (isLeafNode(node, dimensionSize)) {
                    setDataBar(value, fineTarget, number, maxMinValueMap);
                }
                values.add(value);
            }
        }
        return values;
    }

    /**
     * Does nothing when the target has no data bar settings or no precomputed range.
     * getMaxMinValueMap leaves out unused targets and targets without bar settings.
     */
    public static void setDataBar(TableDataSumItem value, FineTarget fineTarget, Number number, Map<String, MaxMinValue> maxMinValueMap) {
        DataBarInfo info = fineTarget.getDataBarInfo();
        if (info == null || !maxMinValueMap.containsKey(fineTarget.getId())) {
            return;
        }
        MaxMinValue maxMinValue = maxMinValueMap.get(fineTarget.getId());
        // In bar-only mode the number is hidden and only the bar is shown, so both text fields are
        // cleared.
        if (info.isOnlyDataBar()) {
            value.setText(getEmptyTargetText());
            value.setFormatText(getEmptyTargetText());
        }
        // A missing number becomes the smallest finite double, so the helper treats it as lower
        // than any real value instead of failing on null.
        double doubleValue = number == null ? -Double.MAX_VALUE : number.doubleValue();
        DataBarPreviewHelper helper = new DataBarPreviewHelper(maxMinValue.getMin(), maxMinValue.getMax());
        value.setHasDataBar(true);
        value.setDataBarValuePoint(helper.getValuePoint(doubleValue));
        value.setDataBarZeroPoint(helper.getZeroPoint());
        // The negative color is used when the helper places the value left of its zero point;
        // otherwise the positive color is used.
        value.setDataBarColor(helper.isLeftZero(doubleValue) ? info.getNegativeColor() : info.getPositiveColor());
    }

    private static String getEmptyTargetText() {
        return "";
    }

    /**
     * Both conditions are needed: a childless node above the last grouping level, for example a
     * group that is empty below, is not treated as a detail row.
     */
    public static boolean isLeafNode(BIGroupNode<?> node, int dimensionSize) {
        return node.getChildLength() == 0 && getNodeDeep(node) == dimensionSize;
    }

    /**
     * Counts parent links up to the root. The root has depth 0 and its direct children have depth
     * 1.
     */
    private static int getNodeDeep(BIGroupNode<?> node) {
        int nodeDeep = 0;
        BIGroupNode<?> current = node;
        while (current.getParent() != null) {
            current = current.getParent();
            nodeDeep++;
        }
        return nodeDeep;
    }

    /**
     * The result is keyed by target id and holds one entry per used target that has bar settings.
     * Bar bounds may refer to other targets' values, and extraMap gives each such target's index
     * in summaryValue.
     */
    public static Map<String, MaxMinValue> getMaxMinValueMap(final Number[] summaryValue, List<FineTarget> targetList, final Map<String, Integer> extraMap) {
        Map<String, MaxMinValue> map = new HashMap<>();
        // Unused targets are filtered out here, so setDataBar skips them because their id is
        // absent.
        List<FineTarget> usedTargetList = targetList.stream().filter(FineDimensionAndTarget::isUsed).collect(Collectors.toList());
        for (FineTarget fineTarget : usedTargetList) {
            DataBarInfo dataBarInfo = fineTarget.getDataBarInfo();
            if (dataBarInfo == null) {
                continue;
            }
            double min = getDataBarRealValue(dataBarInfo.getMin(), summaryValue, extraMap);
            double max = getDataBarRealValue(dataBarInfo.getMax(), summaryValue, extraMap);
            map.put(fineTarget.getId(), new MaxMinValue(min, max));
        }
        return map;
    }

    /**
     * A bound is either a fixed custom number or another target's summary value. For a target
     * bound, the index comes from extraMap.
     */
    private static double getDataBarRealValue(DataBarValue dataBarValue, final Number[] summaryValue, final Map<String, Integer> extraMap) {
        return dataBarValue.accept(new DataBarValueVisitor<Double>() {
            @Override
            public Double visit(CustomDataBarValue value) {
                return value.getCustomValue();
            }

            @Override
            public Double visit(TargetDataBarValue value) {
                Integer index = extraMap.get(value.getTargetId());
                // An unknown target id or a negative index cannot be resolved into the summary
                // array, so an UnsupportedEngineException is thrown instead of reading a wrong
                // slot.
                if (index == null || index < 0) {
                    throw new UnsupportedEngineException();
                }
                // A null summary value maps to the smallest finite double, the same convention
                // setDataBar uses for missing cell numbers.
                return summaryValue[index] == null ? -Double.MAX_VALUE : summaryValue[index].doubleValue();
            }
        });
    }


    /**
     * Color and shape are resolved independently. Each one returns early when the widget has no
     * settings or this target has no entry.
     */
    public static void setValueStyle(TableDataSumItem value, AbstractTableWidget<?> widget, Number[] numbers, int targetIndex) {
        setValueColorStyle(value, widget, numbers, targetIndex);
        setValueShapeStyle(value, widget, numbers, targetIndex);
    }

    /**
     * Shape settings are looked up by the cell's target id. If dims names a basis target, the
     * shape comes from that target's value matched against the conditions, and this applies only
     * while the basis is used. Otherwise the cell's own value decides.
     */
    private static void setValueShapeStyle(TableDataSumItem value, AbstractTableWidget<?> widget, Number[] numbers, int targetIndex) {
        Map<String, Integer> extraTargets = widget.getExtraTarget();
        FineWidgetSetting widgetSetting = widget.getWidgetSettings();
        if (widgetSetting == null) {
            return;
        }
        TableAttrBean tableAttr = widgetSetting.getTableAttr();
        Map<String, TableShapeAttrBean> shapes = tableAttr.getShape();
        String id = value.getdId();
        TableShapeAttrBean shape = shapes.get(id);
        if (shape != null) {
            String[] dims = shape.getDims();
            if (dims != null && dims.length > 0) {
                String basis = dims[0];
                if (isTargetInUsed(widget, basis)) {
                    // The basis id is turned into a position in the numbers array through the
                    // widget's extra-target map.
                    int index = extraTargets.get(basis);
                    TableShapeConditionBean targetShape = getTargetShape(shape, numbers[index]);
                    value.setShape(targetShape.getShape());
                    value.setShapeColor(targetShape.getColor());
                }
            } else {
                Number targetValue = numbers[targetIndex];
                // A missing, illegal or null-marked value clears the shape: -1 for the shape and
                // an empty color.
                if (targetValue == null || NullUtils.isIllegal(targetValue.doubleValue()) || NullUtils.isNull(targetValue.doubleValue())) {
                    value.setShape(-1);
                    value.setShapeColor("");
                } else {
                    int s = shape.getShape();
                    // A shape of -1 means this target has no shape of its own, so the entry under
                    // the key "all" supplies both shape and color.
                    if (s == -1) {
                        TableShapeAttrBean all = shapes.get("all");
                        value.setShape(all.getShape());
                        value.setShapeColor(all.getColor());
                    } else {
                        value.setShape(shape.getShape());
                        value.setShapeColor(shape.getColor());
                    }
                }
            }
        }
    }

    /**
     * Same structure as setValueShapeStyle, but it resolves the text color and background color.
     */
    private static void setValueColorStyle(TableDataSumItem value, AbstractTableWidget<?> widget, Number[] numbers, int targetIndex) {
        Map<String, Integer> extraTargets = widget.getExtraTarget();
        FineWidgetSetting widgetSetting = widget.getWidgetSettings();
        if (widgetSetting == null) {
            return;
        }
        TableAttrBean tableAttr = widgetSetting.getTableAttr();
        Map<String, TableColorAttrBean> colors = tableAttr.getColor();
        String id = value.getdId();
        TableColorAttrBean color = colors.get(id);
        if (color != null) {
            String[] dims = color.getDims();
            if (dims != null && dims.length > 0) {
                String basis = dims[0];
                if (isTargetInUsed(widget, basis)) {
                    int index = extraTargets.get(basis);
                    CellStyleVO style = getTargetColor(color, numbers[index]);
                    value.setColor(style.getColor());
                    value.setBackgroundColor(style.getBackgroundColor());
                }
            }else {
                Number targetValue = numbers[targetIndex];
                if (targetValue == null || NullUtils.isIllegal(targetValue.doubleValue()) || NullUtils.isNull(targetValue.doubleValue())) {
                    value.setColor("");
                    value.setBackgroundColor("");
                }else{
                    String c = color.getColor();
                    String backgroundColor = color.getBackgroundColor();
                    // Fallback to the "all" entry happens only when both colors are empty. If just
                    // one is set, the other stays empty.
                    if (StringUtils.isEmpty(c) && StringUtils.isEmpty(backgroundColor)) {
                        TableColorAttrBean all = colors.get("all");
                        c = all.getColor();
                        backgroundColor = all.getBackgroundColor();
                    }
                    value.setColor(c);
                    value.setBackgroundColor(backgroundColor);
                }
            }
        }
    }

    /**
     * Starts from the base colors and lets every matching condition overwrite them, so the last
     * match wins. A null bound is open, and the close flags make a bound inclusive. With A=[0,10]
     * and B=(5,∞), v=7 matches both and gets B's colors, while v=5 matches only A. An invalid
     * value returns an empty style, without even the base colors.
     */
    public static CellStyleVO getTargetColor(TableColorAttrBean color, Number value) {
        if (value == null || NullUtils.isIllegal(value.doubleValue()) || NullUtils.isNull(value.doubleValue())) {
            return new CellStyleVO();
        }
        double v = getValue(value);
        CellStyleVO style = new CellStyleVO();
        style.setColor(color.getColor());
        style.setBackgroundColor(color.getBackgroundColor());
        for (TableColorConditionBean condition : color.getConditions()) {
            boolean closeMin = condition.isCloseMin();
            boolean closeMax = condition.isCloseMax();
            Number min = condition.getMin();
            Number max = condition.getMax();
            boolean adaptMin = (min == null) || (closeMin ? (v >= min.doubleValue()) : (v > min.doubleValue()));
            boolean adaptMax = (max == null) || (closeMax ? (v <= max.doubleValue()) : (v < max.doubleValue()));
            if (adaptMin && adaptMax) {
                style.setColor(condition.getColor());
                style.setBackgroundColor(condition.getBackgroundColor());
            }
        }
        return style;
    }


    /**
     * Maps null to the smallest finite double, the same convention used for data bars.
     */
    private static double getValue(Number value) {
        if (value == null) {
            return -Double.MAX_VALUE;
        }
        return value.doubleValue();
    }

    /**
     * The first target with a matching id decides. If no target matches, the result is false. Any
     * exception while reading the targets is logged at info level and also yields false.
     */
    private static boolean isTargetInUsed(AbstractTableWidget<?> widget, String targetId) {
        try {
            List<FineTarget> targets = widget.getTargetList();
            for (FineTarget target : targets) {
                if (CompareUtils.isEqual(target.getId(), targetId)) {
                    return target.isUsed();
                }
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().info(e.getMessage());
        }
        return false;
    }

    /**
     * Unlike getTargetColor, there is no base fallback. An empty condition list, an invalid value
     * or no match gives a fresh empty bean. Bounds work the same way, and comparisons go through
     * CompareUtils.compare.
     */
    public static TableShapeConditionBean getTargetShape(TableShapeAttrBean tableShape, Number value) {
        List<TableShapeConditionBean> conditionsList = tableShape.getConditionsList();
        if (CollectionUtils.isEmpty(conditionsList)) {
            return new TableShapeConditionBean();
        }
        if (value == null || NullUtils.isIllegal(value.doubleValue()) || NullUtils.isNull(value.doubleValue())) {
            return new TableShapeConditionBean();
        }
        double d = value.doubleValue();
        List<TableShapeConditionBean> matchList = conditionsList.stream().filter(condition -> {
            boolean closeMin = condition.isCloseMin();
            boolean closeMax = condition.isCloseMax();
            Number min = condition.getMin();
            Number max = condition.getMax();
            boolean adaptMin = (min == null) || (closeMin ? (CompareUtils.compare(d, min.doubleValue()) >= 0) : (CompareUtils.compare(d, min.doubleValue()) > 0));
            boolean adaptMax = (max == null) || (closeMax ? (CompareUtils.compare(d, max.doubleValue()) <= 0) : (CompareUtils.compare(d, max.doubleValue()) < 0));
            return adaptMin && adaptMax;
        }).collect(Collectors.toList());
        // Later conditions take precedence, so the last element of the match list is taken. If
        // none is obtained, a new empty bean is returned.
        Optional<TableShapeConditionBean> result = Optional.ofNullable(CollectionUtils.getLastElement(matchList));
        return result.orElse(new TableShapeConditionBean());
    }

    /**
     * Produces one header per used dimension, in input order; a null or empty list gives an empty
     * list. The title text comes entirely from the caller's function.
     */
    public static List<TableHeader> createDimensionHeaders(List<FineDimension> dimensions, Function<FineDimension, String> titleFunction) {
        List<TableHeader> headers = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(dimensions)) {
            for (FineDimension dimension : dimensions) {
                if (!dimension.isUsed()) {
                    continue;
                }
                TableHeader header = new TableHeader();
                header.setdId(dimension.getId());
                header.setText(titleFunction.apply(dimension));
                headers.add(header);
            }
        }
        return headers;
    }

    /**
     * Same as createDimensionHeaders, except that the title goes through
     * DataTransformUtils.formatData before it is stored.
     */
    public static List<TableHeader> createTargetHeaders(List<FineTarget> targets, Function<FineTarget, String> titleFunction) {
        List<TableHeader> headers = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(targets)) {
            for (FineTarget target : targets) {
                if (!target.isUsed()) {
                    continue;
                }
                TableHeader header = new TableHeader();
                header.setdId(target.getId());
                header.setText(DataTransformUtils.formatData(titleFunction.apply(target)));
                headers.add(header);
            }
        }

        return headers;
    }

    /**
     * Does nothing for a null dimension or one without table color settings. Otherwise every
     * filter is tested against the cell text, and the last match supplies the colors. Optional.map
     * turns a null color on the matched filter into the dimension's base color, because orElseGet
     * then applies. The setters let callers choose which object receives the result.
     */
    public static void setDimensionColor(Consumer<String> colorSetter, Consumer<String> backgroundColorSetter, FineDimension dimension, final String text) {
        DimensionSettingsBean settingBean = getSettingBean(dimension);
        if (settingBean == null || settingBean.getTableColor() == null) {
            return;
        }
        TableDimensionColorBean color = settingBean.getTableColor();
        DimensionSettingFilterTransformer transformer = new DimensionSettingFilterTransformer();
        List<TableDimensionColorFilterBean> matchList = color.getFilters()
                .stream()
                .filter(f -> transformer.transform(f.getFilterBean()).test(text))
                .collect(Collectors.toList());
        Optional<TableDimensionColorFilterBean> result = Optional.ofNullable(CollectionUtils.getLastElement(matchList));
        colorSetter.accept(result.map(TableDimensionColorFilterBean::getColor).orElseGet(color::getColor));
        backgroundColorSetter.accept(result.map(TableDimensionColorFilterBean::getBackgroundColor).orElseGet(color::getBackgroundColor));
    }

    /**
     * Mirrors setDimensionColor for shapes. The last matching filter's shape and color win, and a
     * null on that filter falls back to the dimension-level value.
     */
    public static void setDimensionShape(Consumer<Integer> shapeSetter, Consumer<String> shapeColorSetter, FineDimension dimension, final String text) {
        DimensionSettingsBean settingBean = getSettingBean(dimension);
        if (settingBean == null || settingBean.getTableShape() == null) {
            return;
        }
        TableDimensionShapeBean shape = settingBean.getTableShape();
        DimensionSettingFilterTransformer transformer = new DimensionSettingFilterTransformer();
        List<TableDimensionShapeFilterBean> matchList = shape.getFilters()
                .stream()
                .filter(f -> transformer.transform(f.getFilterBean()).test(text))
                .collect(Collectors.toList());
        Optional<TableDimensionShapeFilterBean> result = Optional.ofNullable(CollectionUtils.getLastElement(matchList));
        shapeSetter.accept(result.map(TableDimensionShapeFilterBean::getShape).orElseGet(shape::getShape));
        shapeColorSetter.accept(result.map(TableDimensionShapeFilterBean::getColor).orElseGet(shape::getColor));
    }

    /**
     * Returns null only for a null dimension. Only FineDimensionImpl carries settings; any other
     * implementation causes an UnsupportedEngineException.
     */
    public static DimensionSettingsBean getSettingBean(FineDimension dimension) {
        if (dimension == null) {
            return null;
        }
        if (!(dimension instanceof FineDimensionImpl)) {
            throw new UnsupportedEngineException();
        }
        FineDimensionImpl fineDimension = (FineDimensionImpl) dimension;
        return fineDimension.getDimensionSettingsBean();
    }

}
