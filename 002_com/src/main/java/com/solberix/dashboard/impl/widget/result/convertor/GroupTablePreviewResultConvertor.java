/*
 * Converts a grouped table engine result into a preview: a header of used dimensions followed by
 * targets, and one root item whose children nest one level per used dimension. The constructor
 * keeps only targets that are used and not listed as extra targets. Each convert call first reads
 * the used dimensions, their transformers and the per-target max/min values for data bars, and
 * only then builds headers and items. calChildren recurses by dimension index, giving leaf rows
 * their target values and intermediate rows optional subtotals.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.impl.transform.strategy.DataTransformer;
import com.solberix.dashboard.api.structure.result.preview.table.TableDataItem;
import com.solberix.dashboard.api.structure.result.preview.table.TableDataSumItem;
import com.solberix.dashboard.api.structure.result.preview.table.TableHeader;
import com.solberix.dashboard.api.structure.result.preview.table.TablePreViewResult;
import com.solberix.dashboard.impl.result.ResultShowUtils;
import com.solberix.dashboard.impl.transform.DashBoardDataTransformManager;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.foundation.api.structure.result.BIGroupNode;
import com.solberix.foundation.api.structure.result.BITableResult;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GroupTablePreviewResultConvertor extends AbstractResultCovert<BITableResult, TablePreViewResult> {
    private TableWidget widget;
    /**
     * dimensionIds and dimensions are filled together, so the same index names the same used
     * dimension.
     */
    private List<String> dimensionIds = new ArrayList<>();
    private List<FineTarget> targets = new ArrayList<>();
    private List<FineDimension> dimensions = new ArrayList<>();
    private List<String> targetIds = new ArrayList<>();
    private List<DataTransformer> dimensionDataTransformers = new ArrayList<>();
    private List<DataTransformer> dimensionDataValueTransformers = new ArrayList<>();

    /**
     * Recomputed on each convert from the root summary values and passed to every value
     * calculation.
     */
    private Map<String, MaxMinValue> maxMinValueMap;

    public GroupTablePreviewResultConvertor(TableWidget widget, Parameters parameters) {
        this.widget = widget;
        this.setParameters(parameters);
        resultCoverService.setWidget((AbstractTableWidget) widget);
        init();
    }

    private void init() {
        try {
            List<FineTarget> allTargets = widget.getTargetList();
            Map<String, Integer> extraTargets = widget.getExtraTarget();
            for (FineTarget target : allTargets) {
                // For example, target A used and not extra is kept, while target B in the extra
                // map or not used is dropped from both targets and targetIds.
                if (!extraTargets.containsKey(target.getId()) && target.isUsed()) {
                    targets.add(target);
                    targetIds.add(target.getId());

                }
            }
        } catch (Exception e) {
            // A failure is only logged, leaving whatever targets were added before it.
            FineLoggerFactory.getLogger().info(e.getMessage(), e);
        }
    }


    /**
     * 获取分组表结构
     */
    private List<TableDataItem> createItems(TableWidget widget, BIGroupNode node) {
        List<TableDataItem> tableDataItems = new ArrayList<>();
        TableDataItem item = new TableDataItem();
        // A root with no children gets an empty list rather than null.
        if (node.getChildLength() > 0) {
            List<TableDataItem> children = calChildren(node, 0, (AbstractTableWidget) widget);
            if (children != null) {
                item.setChildren(children);
            }
        } else {
            item.setChildren(new ArrayList<>());
        }

        if (widget.isShowRowSum()) {
            List<TableDataSumItem> values = PreviewConvertUtils.calValues(node, (AbstractTableWidget) widget, getTargets(), maxMinValueMap);
            if (values != null) {
                // Root totals are set only when the root has no children or
                // ResultShowUtils.needShowTotal accepts the child count.
                if (needShowTotalByChildLengthWhenFirstFloor(node.getChildLength())) {
                    item.setValues(PreviewConvertUtils.calValues(node, (AbstractTableWidget) widget, getTargets(), maxMinValueMap));
                }
            }
        }
        tableDataItems.add(item);
        return tableDataItems;
    }


    /**
     * 填充每个dimension的数据
     * 同时计算指标汇总值
     */
    private List<TableDataItem> calChildren(BIGroupNode node, int index, AbstractTableWidget widget) {
        // Index matches the used-dimension lists; the transformer lists hold only used dimensions
        // too, so they line up with them.
        FineDimension dimension = dimensions.get(index);
        // Returns null when the node has no children; the caller treats null as a leaf level.
        List<TableDataItem> children = null;
        if (node.getChildLength() > 0) {
            children = new ArrayList<>();
            int length = node.getChildLength();
            for (int i = 0; i < length; i++) {
                BIGroupNode child = node.getChild(i);
                Object childData = child.getData();
                TableDataItem item = new TableDataItem();
                item.setdId(dimensionIds.get(index));
                // Text comes from the value transformer and formatText from the display
                // transformer; the color and shape rules match against the formatted text.
                item.setText(dimensionDataValueTransformers.get(index).getDataString(childData));
                item.setFormatText(dimensionDataTransformers.get(index).getDataString(childData));
                //设置单元格颜色
                PreviewConvertUtils.setDimensionColor(item::setColor, item::setBackgroundColor, dimension, item.getFormatText());
                //设置单元格形状
                PreviewConvertUtils.setDimensionShape(item::setShape, item::setShapeColor, dimension, item.getFormatText());
                item.setAuthority(dimensions.get(index).isAuthority());
                // Recursion stops at the last used dimension. With three used dimensions, index 2
                // gets null, so its rows take the else branch and carry target values.
                List<TableDataItem> childItems = index + 1 < dimensionIds.size() ? calChildren(child, index + 1, widget) : null;
                if (childItems != null) {
                    item.setChildren(childItems);
                    List<TableDataSumItem> sumItems = PreviewConvertUtils.calValues(child, widget, getTargets(), maxMinValueMap);
                    //显示子级行汇总时，填入汇总结果
                    if (widget.isShowRowSum() && widget.getWidgetSettings().getTableStyle().isShowChildRowSum()) {
                        item.setValues(sumItems);
                    } else if (widget.isTreeForm() && CollectionUtils.isNotEmpty(sumItems)) {
                        //树表形态下，汇总值置为空字符串
                        for (TableDataSumItem sumItem : sumItems) {
                            sumItem.setText("");
                            sumItem.setFormatText("");
                        }
                        item.setValues(sumItems);
                    }
                } else {
                    // Leaf rows always carry target values.
                    item.setValues(PreviewConvertUtils.calValues(child, widget, getTargets(), maxMinValueMap));
                }
                children.add(item);
            }
        }
        return children;
    }

    private List<FineTarget> getTargets() {
        return targets;
    }

    @Override
    public TablePreViewResult convert(BITableResult result) {
        TablePreViewResult previewResult = new TablePreViewResult();
        BIGroupNode<?> node = result.getNode();
        // Must run before the header and items are built, since both read the dimensions and
        // maxMinValueMap it fills.
        init(result);
        previewResult.setHeader(createHeaders(dimensions, getTargets()));
        previewResult.setItems(createItems(widget, node));
        previewResult.setHasNext(result.hasNextPage());
        previewResult.setHasPrev(result.hasPreviousPage());
        return previewResult;
    }

    private boolean needShowTotalByChildLengthWhenFirstFloor(int childSize) {
        // For example, childSize 0 gives true without consulting ResultShowUtils.
        return childSize == 0 || ResultShowUtils.needShowTotal(childSize);
    }

    private List<TableHeader> createHeaders(List<FineDimension> dimensions, List<FineTarget> targets) {
        List<TableHeader> headerList = new ArrayList<>();
        CollectionUtils.putAllIfNotNull(headerList, PreviewConvertUtils.createDimensionHeaders(dimensions, this::getDimensionTitleText));
        CollectionUtils.putAllIfNotNull(headerList, PreviewConvertUtils.createTargetHeaders(targets, this::getTargetTitleText));
        return headerList;
    }


    //初始化维度信息，以及数据条所需的指标最大最小值
    private void init(BITableResult tableResult) {
        initDimensionInfo();
        initDataBarInfo(tableResult);
    }

    private void initDataBarInfo(BITableResult tableResult) {
        // Extra targets are passed in so the max/min calculation can tell them apart from the kept
        // targets.
        maxMinValueMap = PreviewConvertUtils.getMaxMinValueMap(tableResult.getNode().getSummaryValue(), targets, widget.getExtraTarget());

    }

    private void initDimensionInfo() {
        List<FineDimension> dimensions = widget.getDimensionList();
        if (CollectionUtils.isNotEmpty(dimensions)) {
            // Transformers are built from the full dimension list, while the loop below keeps only
            // used dimensions.
            dimensionDataTransformers = DashBoardDataTransformManager.getSummaryWidgetDimensionTransformer(dimensions);
            dimensionDataValueTransformers = DashBoardDataTransformManager.getSummaryWidgetDimensionValueTransformer(dimensions);

            for (int i = 0; i < dimensions.size(); i++) {
                FineDimension dimension = dimensions.get(i);
                if(dimension.isUsed()) {
                    dimensionIds.add(dimension.getId());
                    this.dimensions.add(dimension);
                }
            }
        }
    }


    /**
     * Maps dimensions to their ids and returns a new empty list when the input is empty.
     */
    private List<String> getDimensionIds(List<FineDimension> dimensions) {
        if (CollectionUtils.isEmpty(dimensions)) {
            return new ArrayList<>();
        }
        return dimensions.stream().map(FineDimensionAndTarget::getId).collect(Collectors.toList());
    }
}
