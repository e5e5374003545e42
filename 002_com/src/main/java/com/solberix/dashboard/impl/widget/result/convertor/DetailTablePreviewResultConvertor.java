/*
 * Builds the preview of a detail table widget from the engine's row iterator. The header and cells
 * use the widget's used dimensions, taken in order from the dimension list but stopping before the
 * last entries counted by the extra-target map. Each cell gets its text from a per-dimension
 * transformer, then dimension-based color and shape, then the table's color and shape settings,
 * keyed by dimension id with an "all" entry as fallback. Advanced rules read a number from the
 * cell column that the extra-target map gives for the basis dimension. Paging flags and row counts
 * come straight from the engine result.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.impl.transform.strategy.DataTransformer;
import com.solberix.dashboard.api.bean.widget.setting.table.TableAttrBean;
import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableColorAttrBean;
import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableShapeAttrBean;
import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableShapeConditionBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.structure.result.preview.detail.DetailHeaderItem;
import com.solberix.dashboard.api.structure.result.preview.detail.DetailPreViewResult;
import com.solberix.dashboard.api.structure.result.preview.detail.DetailValueItem;
import com.solberix.dashboard.impl.service.vo.CellStyleVO;
import com.solberix.dashboard.impl.transform.DashBoardDataTransformManager;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.detail.FineDetailWidget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.foundation.api.structure.result.BIDetailCell;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.general.GeneralUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DetailTablePreviewResultConvertor extends AbstractResultCovert<BIDetailResult, DetailPreViewResult> {
    /**
     * Supplies the dimensions, the extra-target map and the table settings. Every lookup below
     * goes through this widget.
     */
    private FineDetailWidget fineDetailWidget;

    public DetailTablePreviewResultConvertor(FineDetailWidget fineDetailWidget, Parameters parameters) {
        this.fineDetailWidget = fineDetailWidget;
        // The cast throws ClassCastException unless the widget is an AbstractTableWidget.
        resultCoverService.setWidget((AbstractTableWidget) fineDetailWidget);
        setParameters(parameters);
    }

    @Override
    public DetailPreViewResult convert(BIDetailResult engineResult) {
        DetailPreViewResult result = new DetailPreViewResult();
        // A null engine result yields an empty preview with no header, items or paging data.
        if (engineResult != null) {
            List<FineDimension> usedDimensions = getUseDimensions(fineDetailWidget);
            // The ids, transformers and usedDimensions lists are parallel, so index i names the
            // same dimension in each. Cell i of every row is read as that dimension.
            List<String> dimensionIds = usedDimensions.stream().map(FineDimensionAndTarget::getId).collect(Collectors.toList());
            List<DataTransformer> dimensionTransformers = DashBoardDataTransformManager.getDetailWidgetDimensionTransformer(usedDimensions);

            List<DetailHeaderItem> headerItems = getHeaderItems(fineDetailWidget);
            result.setHeader(headerItems);

            int useSize = usedDimensions.size();
            List<List<DetailValueItem>> values = new ArrayList<>();
            // Rows with an empty cell list are dropped, so items can have fewer rows than the
            // engine returned. Cells past useSize are not rendered, but the advanced color and
            // shape rules read them.
            while (engineResult.hasNext()) {
                List<BIDetailCell> cells = engineResult.next();
                List<DetailValueItem> items = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(cells)) {
                    for (int i = 0; i < useSize; i++) {
                        BIDetailCell cell = cells.get(i);
                        DetailValueItem item = new DetailValueItem();
                        // text and formatText hold the same transformed string, while value keeps
                        // the raw engine data for later use.
                        String dataString = dimensionTransformers.get(i).getDataString(cell.getData());
                        item.setText(dataString);
                        item.setAuthority(usedDimensions.get(i).isAuthority());
                        item.setFormatText(dataString);
                        item.setValue(cell.getData());
                        item.setdId(dimensionIds.get(i));
                        // Styling runs after formatText is set, because the dimension color and
                        // shape rules match on formatText.
                        setCellStyle(fineDetailWidget, i, dimensionIds.get(i), cells, item);
                        items.add(item);
                    }
                    values.add(items);
                }
            }

            result.setItems(values);
            result.setHasNext(engineResult.hasNextPage());
            result.setHasPrevious(engineResult.hasPreviousPage());
            // row takes the engine's total row count, and size takes the row count of the current
            // page.
            result.setRow(engineResult.totalRowSize());
            result.setSize(engineResult.rowSize());
        }
        return result;
    }

    private List<DetailHeaderItem> getHeaderItems(FineDetailWidget fineDetailWidget) {
        List<DetailHeaderItem> headerItems = new ArrayList<>();
        for (FineDimension fineDimension : getUseDimensions(fineDetailWidget)) {
            headerItems.add(getDetailHeaderItem(fineDetailWidget, fineDimension));
        }
        return headerItems;
    }

    private DetailHeaderItem getDetailHeaderItem(FineDetailWidget fineDetailWidget, FineDimension dimension) {
        DetailHeaderItem item = new DetailHeaderItem();
        item.setdId(dimension.getId());
        int type = dimension.getType();
        // Dimensions of types 2 and 5 take the detail title text. All other types use the general
        // dimension title.
        if (type != 2 && type != 5) {
            item.setText(getDimensionTitleText(dimension));
        } else {
            item.setText(this.getDetailDimensionTitleText(dimension));
        }
        return item;
    }

    /**
     * If the list holds 5 dimensions and the extra-target map has 2 entries, only the first 3 are
     * looked at, and unused ones among them are skipped.
     */
    private List<FineDimension> getUseDimensions(FineDetailWidget fineDetailWidget) {
        List<FineDimension> dimensions = new ArrayList<>();
        List<FineDimension> originDimensions = fineDetailWidget.getDimensionList();
        int size = originDimensions.size() - fineDetailWidget.getExtraTarget().size();
        if (CollectionUtils.isNotEmpty(originDimensions)) {
            for (int i = 0; i < size; i++) {
                FineDimension dimension = originDimensions.get(i);
                if (dimension.isUsed()) {
                    dimensions.add(dimension);
                }
            }
        }
        return dimensions;
    }


    private void itemSetColor(List<BIDetailCell> cells, DetailValueItem item, TableColorAttrBean color, int index) {
        // Data that is not numeric reaches the color lookup as -Double.MAX_VALUE.
        CellStyleVO style = PreviewConvertUtils.getTargetColor(color, getNumberValue(cells.get(index).getData()));
        item.setColor(style.getColor());
        item.setBackgroundColor(style.getBackgroundColor());
    }

    /**
     * Dimension styling runs first. Table-setting styling then overwrites color and shape wherever
     * a setting applies to this cell.
     */
    private void setCellStyle(FineDetailWidget fineDetailWidget, int index, String dId, List<BIDetailCell> cells, DetailValueItem item) {
        setDimensionCellStyle(fineDetailWidget, dId, cells, item);
        setTargetCellStyle(fineDetailWidget, index, dId, cells, item);
    }

    private void setDimensionCellStyle(FineDetailWidget fineDetailWidget, String dId, List<BIDetailCell> cells, DetailValueItem item) {
        // The used-dimension list is rebuilt for each cell, and the matching id is searched within
        // it. With no match, the cell gets no dimension-based style.
        List<FineDimension> dimensions = getUseDimensions(fineDetailWidget);
        FineDimension dimension = dimensions.stream()
                .filter(fineDimension -> CompareUtils.isEqual(fineDimension.getId(), dId))
                .findFirst()
                .orElse(null);
        if (dimension == null) {
            return;
        }
        PreviewConvertUtils.setDimensionColor(item::setColor, item::setBackgroundColor, dimension, item.getFormatText());
        PreviewConvertUtils.setDimensionShape(item::setShape, item::setShapeColor, dimension, item.getFormatText());
    }

    private void setTargetCellStyle(FineDetailWidget fineDetailWidget, int index, String dId, List<BIDetailCell> cells, DetailValueItem item) {
        // A null widget value means no table color or shape settings apply.
        TableWidgetBean tableWidgetBean = (TableWidgetBean) fineDetailWidget.getValue();
        if(tableWidgetBean == null) {
            return;
        }
        TableAttrBean tableAttr = tableWidgetBean.getSettings().getTableAttr();
        Map<String, TableColorAttrBean> colors = tableAttr.getColor();
        Map<String, TableShapeAttrBean> shapes = tableAttr.getShape();
        // The setting stored under the dimension's id is used. The "all" entry serves only as a
        // fallback in basic mode.
        setCellColor(fineDetailWidget, index, colors.get(dId), colors.get("all"), cells, item);
        setCellShape(fineDetailWidget, index, shapes.get(dId), shapes.get("all"), cells, item);
    }

    private void setCellShape(FineDetailWidget fineDetailWidget, int index, TableShapeAttrBean shape, TableShapeAttrBean all, List<BIDetailCell> cells, DetailValueItem item) {
        Map<String, Integer> extraTargets = fineDetailWidget.getExtraTarget();
        // With no setting for this dimension, any shape set by the dimension rules stays in place.
        if (shape != null) {
            String[] dims = shape.getDims();
            if (dims != null && dims.length > 0) {
                //高级形状
                String basis = dims[0];
                // In advanced mode, the first dims entry is the basis dimension. The rule applies
                // only if that dimension is found in the widget and is used, and its value is read
                // from the cell at the index the extra-target map gives for it.
                if (isDimensionInUsed((AbstractTableWidget) fineDetailWidget, basis)) {
                    int extraIndex = extraTargets.get(basis);
                    // Data that cannot be read as a number is passed to getTargetShape as null.
                    Number number = GeneralUtils.objectToNumberReturnNull(cells.get(extraIndex).getData());
                    TableShapeConditionBean targetShape = PreviewConvertUtils.getTargetShape(shape, number);
                    item.setShape(targetShape.getShape());
                    item.setShapeColor(targetShape.getColor());
                }
            } else {
                //基础形状
                Number targetValue = getNumberValue(cells.get(index).getData());
                // In basic mode, a missing, illegal or null value clears the shape to -1 with an
                // empty color.
                if (targetValue == null || NullUtils.isIllegal(targetValue.doubleValue()) || NullUtils.isNull(targetValue.doubleValue())) {
                    item.setShape(-1);
                    item.setShapeColor("");
                } else {
                    int s = shape.getShape();
                    // A shape of -1 inherits the shape from the "all" setting, while the color
                    // still comes from this dimension's own setting.
                    if (s == -1) {
                        s = all.getShape();
                    }
                    item.setShape(s);
                    item.setShapeColor(shape.getColor());
                }
            }
        }
    }

    /**
     * Never returns null. Any non-Number, including null, becomes -Double.MAX_VALUE.
     */
    private Number getNumberValue(Object obj) {
        if (obj instanceof Number) {
            return (Number) obj;
        } else {
            return -Double.MAX_VALUE;
        }
    }


    private void setCellColor(FineDetailWidget fineDetailWidget, int index, TableColorAttrBean color, TableColorAttrBean all, List<BIDetailCell> cells, DetailValueItem item) {
        Map<String, Integer> extraTargets = fineDetailWidget.getExtraTarget();
        if (color != null) {
            String[] dims = color.getDims();
            if (dims != null && dims.length > 0) {
                //高级颜色
                String basis = dims[0];
                if (isDimensionInUsed((AbstractTableWidget) fineDetailWidget, basis)) {
                    int extraIndex = extraTargets.get(basis);
                    itemSetColor(cells, item, color, extraIndex);
                }
            } else {
                //基础颜色
                Number targetValue = getNumberValue(cells.get(index).getData());
                if (targetValue == null || NullUtils.isIllegal(targetValue.doubleValue()) || NullUtils.isNull(targetValue.doubleValue())) {
                    item.setColor("");
                    item.setBackgroundColor("");
                } else {
                    String c = color.getColor();
                    String bgColor = color.getBackgroundColor();
                    // The "all" colors replace this setting's colors only when both the text and
                    // background colors are empty. If either one is set, both stay as configured.
                    if (StringUtils.isEmpty(c) && StringUtils.isEmpty(bgColor)) {
                        c = all.getColor();
                        bgColor = all.getBackgroundColor();
                    }
                    item.setColor(c);
                    item.setBackgroundColor(bgColor);
                }
            }
        }
    }

    /**
     * Searches the widget's full dimension list, not just the used prefix. Any exception is logged
     * at info level and counts as not in use.
     */
    private boolean isDimensionInUsed(AbstractTableWidget widget, String dimensionId) {
        try {
            List<FineDimension> dimensions = widget.getDimensionList();
            for (FineDimension dimension : dimensions) {
                if (CompareUtils.isEqual(dimension.getId(), dimensionId)) {
                    return dimension.isUsed();
                }
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().info(e.getMessage());
        }
        return false;
    }

}
