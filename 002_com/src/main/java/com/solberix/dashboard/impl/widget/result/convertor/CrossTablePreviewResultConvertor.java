/*
 * Turns a cross-table query result into a preview made of a top tree for column headers and a left
 * tree for rows with their cell values. Construction runs once per widget: it keeps the widget's
 * used targets and dimensions in index-aligned lists with their transformers, and reads the
 * subtotal flags from the table style. convert first computes data bar ranges from the left root's
 * summary. It then builds the top result by walking column group nodes one dimension per depth,
 * builds the left result by walking row nodes and attaching per-column target cells, and copies
 * the paging flags. A table with no row dimensions but with column dimensions and targets is
 * handled as a special shape: row sums are forced on and the left root's cells are regrouped into
 * one child per target.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.common.api.helper.DataTransformUtils;
import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.impl.transform.strategy.DataTransformer;
import com.solberix.dashboard.api.structure.result.preview.table.CrossTablePreviewResult;
import com.solberix.dashboard.api.structure.result.preview.table.TableDataItem;
import com.solberix.dashboard.api.structure.result.preview.table.TableDataSumItem;
import com.solberix.dashboard.api.structure.result.preview.table.TableHeader;
import com.solberix.dashboard.api.structure.result.preview.table.TablePreViewResult;
import com.solberix.dashboard.impl.result.GroupNodeInfoHelper;
import com.solberix.dashboard.impl.result.ResultShowUtils;
import com.solberix.dashboard.impl.transform.DashBoardDataTransformManager;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.table.CrossTableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.foundation.api.structure.result.BICrossLeftNode;
import com.solberix.foundation.api.structure.result.BICrossNode;
import com.solberix.foundation.api.structure.result.BICrossTableResult;
import com.solberix.foundation.api.structure.result.BIGroupNode;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * maxMinValueMap is overwritten at the start of every convert call, so convert calls on one
 * instance all write to that one field.
 */
public class CrossTablePreviewResultConvertor extends AbstractResultCovert<BICrossTableResult, CrossTablePreviewResult> {

    /**
     * convert always passes this field to the builders that take a widget parameter, and the
     * constructor hands it to resultCoverService.
     */
    private CrossTableWidget widget;
    private boolean showChildRowSum;
    private boolean showChildColSum;
    /**
     * Only targets that are used and not keyed in the widget's extra-target map, in widget order;
     * targetIds, targetTransformers and targetSize follow the same index.
     */
    private List<FineTarget> targets = new ArrayList<>();
    private List<String> targetIds = new ArrayList<>();
    /**
     * Used column dimensions in widget order; position i matches depth i of the top group tree,
     * and colDimensionIds and both column transformer lists share that index.
     */
    private List<FineDimension> colDimension = new ArrayList<>();
    private List<String> colDimensionIds = new ArrayList<>();

    private List<FineDimension> rowDimension = new ArrayList<>();
    private List<String> rowDimensionIds = new ArrayList<>();

    /**
     * For each dimension, the plain transformer gives the format text that drives colors and
     * shapes, and the value transformer gives the shown text.
     */
    private List<DataTransformer> rowDimensionTransformers = new ArrayList<>();
    private List<DataTransformer> colDimensionTransformers = new ArrayList<>();
    private List<DataTransformer> rowDimensionValueTransformers = new ArrayList<>();
    private List<DataTransformer> colDimensionValueTransformers = new ArrayList<>();
    private List<DataTransformer> targetTransformers = new ArrayList<>();
    /**
     * Set once by the init methods; the setters further down change these without touching the
     * lists.
     */
    private int targetSize;
    private int rowSize;
    private int colSize;
    /**
     * Data bar ranges per target, rebuilt from the left root summary on each convert call and read
     * by calValues and setDataBar.
     */
    private Map<String, MaxMinValue> maxMinValueMap;

    /**
     * Targets and dimensions are filtered here, once; a failure inside init is logged and the
     * instance keeps whatever lists were already filled.
     */
    public CrossTablePreviewResultConvertor(CrossTableWidget widget, Parameters parameters) {
        this.widget = widget;
        this.setParameters(parameters);
        this.init(widget);
        this.resultCoverService.setWidget(widget);
    }

    public boolean isShowChildColSum() {
        return showChildColSum;
    }

    public void setShowChildColSum(boolean showChildColSum) {
        this.showChildColSum = showChildColSum;
    }

    public boolean isShowChildRowSum() {
        return showChildRowSum;
    }

    public void setShowChildRowSum(boolean showChildRowSum) {
        this.showChildRowSum = showChildRowSum;
    }

    /**
     * The header row lists only column dimensions, because an empty target list is passed. With no
     * column dimensions the result has neither header nor items. When the first column level is
     * empty or needs a total, and the table is not the only-cross-and-target shape, the root's
     * total label is cleared and one sum column per target is added in its place.
     */
    private TablePreViewResult createTopResult(BIGroupNode top, CrossTableWidget widget) {
        TablePreViewResult result = new TablePreViewResult();
        List<FineDimension> dimensions = getColDimension();
        if (dimensions.size() == 0) {
            return result;
        }

        List<TableHeader> headers = createHeaders(dimensions, new ArrayList<>());
        List<TableDataItem> items = createTopItems(widget, top);
        List<FineTarget> targets = getTargets();

        if (CollectionUtils.isNotEmpty(items) && CollectionUtils.isNotEmpty(headers)) {
            TableDataItem sum = items.get(0);
            List<TableDataItem> children = sum.getChildren();
            if (children != null) {
                if (needShowTotalByChildLengthWhenFirstFloor(children.size())) {
                    if (!isOnlyCrossAndTarget()) {
                        sum.setValues(null);
                        for (int index = 0; index < getTargetSize(); index++) {
                            // Inserting at positions 0, 1, 2 in turn keeps targets in widget order
                            // at the front: targets A,B with children X,Y give A,B,X,Y here, and
                            // X,Y,A,B otherwise.
                            if (widget.isColSumLeft() && widget.isShowColSum()) {
                                children.add(index, createSumItem(targets.get(index)));
                            } else {
                                children.add(createSumItem(targets.get(index)));
                            }
                        }
                    }
                }
            }
        }
        result.setHeader(headers);
        result.setItems(items);
        return result;
    }

    /**
     * Dimension headers come first, then target headers; a null list from either helper is
     * skipped.
     */
    private List<TableHeader> createHeaders(List<FineDimension> dimensions, List<FineTarget> targets) {
        List<TableHeader> headerList = new ArrayList<>();
        CollectionUtils.putAllIfNotNull(headerList, PreviewConvertUtils.createDimensionHeaders(dimensions, this::getDimensionTitleText));
        CollectionUtils.putAllIfNotNull(headerList, PreviewConvertUtils.createTargetHeaders(targets, this::getTargetTitleText));
        return headerList;
    }

    /**
     * Builds at most one root item wrapping the first column level. At depth 0 createTopChildren
     * never returns null, so children is always a list here.
     */
    private List<TableDataItem> createTopItems(CrossTableWidget widget, BIGroupNode node) {
        List<TableDataItem> tableDataItems = new ArrayList<>();
        TableDataItem item = new TableDataItem();

        List<TableDataItem> children = createTopChildren(node, 0, widget);

        if (children != null) {
            // With no column values and no column total, placeholders keep the column count: one
            // cell in the only-cross-and-target shape, otherwise one per target, so 3 targets give
            // three "--" cells.
            if (children.isEmpty() && !widget.isShowColSum()) {
                //补空维度
                int fillSize = isOnlyCrossAndTarget() ? 1 : getTargetSize();
                for (int i = 0; i < fillSize; i++) {
                    TableDataItem tableDataItem = new TableDataItem();
                    tableDataItem.setText("--");
                    tableDataItem.setdId("__empty_dim_id__");
                    children.add(tableDataItem);
                }
            }
            item.setChildren(children);
        }

        // Values go on the root only when column totals are shown and the first level is empty or
        // needs a total.
        if (widget.isShowColSum() && children != null && needShowTotalByChildLengthWhenFirstFloor(children.size())) {
            List<TableDataSumItem> values = new ArrayList<>();
            // The real root gets the localized total label; a non-root node gets computed target
            // values only when child column subtotals are on.
            if (node.isRoot()) {
                values.add(getSummaryText());
            } else {
                if (isShowChildColSum()) {
                    values.addAll(PreviewConvertUtils.calValues(node, widget, getTargets(), maxMinValueMap));
                }
            }
            item.setValues(values);
        }
        // An item with neither children nor values is dropped, and the method returns an empty
        // list.
        if ((item.getChildren() != null && item.getChildren().size() > 0) || (item.getValues() != null && item.getValues().size() > 0)) {
            tableDataItems.add(item);
        }
        return tableDataItems;
    }

    /**
     * A child count of zero also counts as needing a total, so an empty first level still gets a
     * total column.
     */
    private boolean needShowTotalByChildLengthWhenFirstFloor(int childSize) {
        return childSize == 0 || ResultShowUtils.needShowTotal(childSize);
    }

    private TableDataSumItem getSummaryText() {
        TableDataSumItem value = new TableDataSumItem();
        value.setText(InterProviderFactory.getProvider().getLocText("BI-Design_Total"));
        value.setAuthority(true);
        value.setdId("__empty_dim_id__");
        return value;
    }

    /**
     * Recursive walk of the top tree. index is the depth and picks the column dimension, its id
     * and its transformers, so the tree must not be deeper than colDimension. A childless node
     * below depth 0 returns null, which marks a leaf; at depth 0 it returns an empty list instead.
     */
    private List<TableDataItem> createTopChildren(BIGroupNode node, int index, CrossTableWidget widget) {
        List<TableDataItem> children = null;
        if (node.getChildLength() > 0) {
            FineDimension dimension = colDimension.get(index);
            children = new ArrayList<>();
            for (int i = 0; i < node.getChildLength(); i++) {
                BIGroupNode child = node.getChild(i);
                Object ob = child.getData();
                TableDataItem item = new TableDataItem();
                item.setdId(getColDimensionIds().get(index));
                item.setText(colDimensionValueTransformers.get(index).getDataString(ob));
                item.setAuthority(dimension.isAuthority());
                item.setFormatText(colDimensionTransformers.get(index).getDataString(ob));
                PreviewConvertUtils.setDimensionColor(item::setColor, item::setBackgroundColor, dimension, item.getFormatText());
                PreviewConvertUtils.setDimensionShape(item::setShape, item::setShapeColor, dimension, item.getFormatText());
                List<TableDataItem> topChildren = createTopChildren(child, index + 1, widget);
                item.setChildren(topChildren);
                // Leaves always get values. An inner node gets them only when column totals are
                // shown, its child count needs a total, and child column subtotals are on.
                if (topChildren == null || (widget.isShowColSum() && (ResultShowUtils.needShowTotal(topChildren.size()) && isShowChildColSum()))) {
                    int size = getTargetSize();
                    List<TableDataSumItem> values = new ArrayList<>();
                    // Without targets a leaf gets one empty cell and an inner node an empty list.
                    if (getTargetSize() == 0) {
                        if (child.getChildLength() == 0) {
                            values.add(new TableDataSumItem());
                        }
                    } else {
                        if (isOnlyCrossAndTarget()) {
                            size = 1;
                        }
                        // With row dimensions there is one cell per target, each carrying that
                        // target's column-sum title; without them a single total label is used.
                        if (CollectionUtils.isNotEmpty(rowDimension)) {
                            for (int j = 0; j < size; j++) {
                                TableDataSumItem sumItem = new TableDataSumItem();
                                sumItem.setdId(targetIds.get(j));
                                sumItem.setText(resultCoverService.getColSumTargetTitleText(targets.get(j)));
                                values.add(sumItem);
                            }
                        } else {
                            values.add(getSummaryText());
                        }
                    }
                    item.setValues(values);
                }
                children.add(item);
            }
        } else {
            if (index == 0) {
                children = new ArrayList<>();
            }
        }
        return children;
    }

    /**
     * True only with no row dimensions, at least one column dimension and at least one target.
     * This shape forces row sums on, empties the left headers and regroups the left root's cells.
     */
    private boolean isOnlyCrossAndTarget() {
        return CollectionUtils.isEmpty(getRowDimension()) && CollectionUtils.isNotEmpty(getColDimension()) && CollectionUtils.isNotEmpty(getTargets());
    }

    private boolean isOnlyCross(CrossTableWidget widget) {
        return CollectionUtils.isEmpty(getRowDimension()) && CollectionUtils.isNotEmpty(getColDimension()) && CollectionUtils.isEmpty(getTargets());
    }


    /**
     * The left header needs the number of value columns, which is taken from the top tree.
     */
    private TablePreViewResult createLeftResult(BICrossLeftNode node, BIGroupNode top, CrossTableWidget widget) {
        TablePreViewResult result = new TablePreViewResult();
        List<TableDataItem> items = new ArrayList<>();
        TableDataItem leftItems = createLeftItems(node, top, widget, -1);
        // The root item is added unless it is fully empty and row sums are off.
        if (showRowSum(widget, leftItems)) {
            items.add(leftItems);
        }
        if (isOnlyCrossAndTarget()) {
            transformItems4OnlyCrossAndTarget(widget, items);
        }

        //计算头部需要的列数
        int size = getTopSize(top);
        // Without targets the column count is top's total length, or 0 when top has no children.
        // With targets, GroupNodeInfoHelper counts the columns for the current column total
        // settings.
        if (getTargetIds().size() > 0) {
            size = new GroupNodeInfoHelper(top).getNodeLength(GroupNodeInfoHelper.ShowType.getShowType(widget.isShowColSum(), widget.isShowChildColSum()));
        }
        List<TableHeader> headers = createHeaders(widget, size);
        result.setHeader(headers);
        result.setItems(items);

        return result;
    }

    private boolean showRowSum(CrossTableWidget widget, TableDataItem leftItems) {
        return !notShowRowSum(widget, leftItems);
    }

    /**
     * The root is left out only when it has no children, no values, and row sums are off.
     */
    private boolean notShowRowSum(CrossTableWidget widget, TableDataItem leftItems) {
        return CollectionUtils.isEmpty(leftItems.getChildren()) && CollectionUtils.isEmpty(leftItems.getValues()) && !showRowSum(widget);
    }

    /**
     * 递归计算左表
     */
    private TableDataItem createLeftItems(BICrossLeftNode node, BIGroupNode top, CrossTableWidget widget, int index) {
        // index is the row dimension depth, with -1 for the root, so a node at depth d reads
        // rowDimension.get(d) and its id and transformers.
        TableDataItem item = new TableDataItem();
        int childLength = node.getChildLength();
        if (node.getData() != null) {
            item.setText(rowDimensionValueTransformers.get(index).getDataString(node.getData()));
            item.setFormatText(rowDimensionTransformers.get(index).getDataString(node.getData()));
            item.setdId(getRowDimensionIds().get(index));
            item.setAuthority((getRowDimension().get(index)).isAuthority());
            PreviewConvertUtils.setDimensionColor(item::setColor, item::setBackgroundColor, rowDimension.get(index), item.getFormatText());
            PreviewConvertUtils.setDimensionShape(item::setShape, item::setShapeColor, rowDimension.get(index), item.getFormatText());
        } else if (index >= 0) {
            item.setText("");
            item.setFormatText(rowDimensionTransformers.get(index).getDataString(node.getData()));
            item.setAuthority(getRowDimension().get(index).isAuthority());
            item.setdId(getRowDimensionIds().get(index));
            PreviewConvertUtils.setDimensionColor(item::setColor, item::setBackgroundColor, rowDimension.get(index), item.getFormatText());
            PreviewConvertUtils.setDimensionShape(item::setShape, item::setShapeColor, rowDimension.get(index), item.getFormatText());
        }

        // Children are built depth-first before this node's values, one per child node.
        List<TableDataItem> children = new ArrayList<>();
        for (int i = 0; i < childLength; i++) {
            BICrossLeftNode child = node.getChild(i);
            children.add(createLeftItems(child, top, widget, index + 1));
        }
        List<TableDataSumItem> values = new ArrayList<>();
        // Values are built for every non-root node, and for the root only when row sums are shown.
        if (index != -1 || showRowSum(widget)) {

            boolean isOnlyRow = colDimension.size() == 0 && rowDimension.size() > 0;
            // summaryDepth has one entry per value column; below it is compared with colSize to
            // choose the columns that get data bars.
            int[] summaryDepth = new GroupNodeInfoHelper(top).getSummaryDepth(GroupNodeInfoHelper.ShowType.getShowType(widget.isShowColSum(), widget.isShowChildColSum()), !widget.isColSumLeft());
            // xValues is indexed [target][column], and cl is read from xValues[0], so at least one
            // row is expected whenever targets exist.
            Number[][] xValues = node.getXValue();
            List<FineTarget> allTargets = getTargets();
            int size = getTargetSize();
            if (size != 0) {
                int cl = xValues[0].length;
                // Columns form the outer loop and targets the inner one, so with 2 columns and
                // targets A,B the cells run A0,B0,A1,B1.
                for (int i = 0; i < cl; i++) {
                    for (int j = 0; j < size; j++) {
                        FineTarget fineTarget = allTargets.get(j);
                        TableDataSumItem sumItem = new TableDataSumItem();
                        sumItem.setdId(getTargetIds().get(j));
                        String dataString = targetTransformers.get(j).getDataString(xValues[j][i]);
                        sumItem.setText(dataString);
                        sumItem.setFormatText(dataString);
                        sumItem.setAuthority(fineTarget.isAuthority());

                        // tarValues collects column i from every row of xValues and is handed to
                        // setValueStyle together with target index j.
                        Number[] tarValues = new Number[xValues.length];
                        int tarIndex = 0;
                        for (Number[] vs : xValues) {
                            tarValues[tarIndex] = vs[i];
                            tarIndex++;
                        }
                        // Data bars go only on leaf rows, and only in columns whose summaryDepth
                        // equals colSize or when there are no column dimensions at all.
                        if (PreviewConvertUtils.isLeafNode(node, getRowSize()) && (summaryDepth[i] == getColSize() || isOnlyRow)) {
                            PreviewConvertUtils.setDataBar(sumItem, fineTarget, xValues[j][i], maxMinValueMap);
                        }
                        PreviewConvertUtils.setValueStyle(sumItem, widget, tarValues, j);

                        values.add(sumItem);
                    }
                }
            } else {
                // With no targets, one "--" cell per top column, or none when the widget has no
                // column dimensions.
                int topSize = getTopSize(top);
                if (widget.getColDimensionList().size() == 0) {
                    topSize = 0;
                }
                for (int i = 0; i < topSize; i++) {
                    TableDataSumItem sumItem = new TableDataSumItem();
                    sumItem.setText("--");
                    sumItem.setFormatText("--");
                    sumItem.setdId("__empty_dim_id__");
                    values.add(sumItem);
                }
            }
        }


        // The root always keeps its children list, even an empty one.
        if (index == -1) {
            item.setChildren(children);
        }
        if (childLength > 0) {
            item.setChildren(children);
            // A subtotal row in flat form also needs its child count to call for a total; in tree
            // form it is always shown.
            if (isShowChildRowSum(node, widget)) {
                if (widget.isTreeForm()) {
                    item.setValues(values);
                } else {
                    if (ResultShowUtils.needShowTotal(childLength)) {
                        item.setValues(values);
                    }
                }
            } else if (widget.isTreeForm() && CollectionUtils.isNotEmpty(values)) {
                for (TableDataSumItem sumItem : values) {
                    sumItem.setText("");
                    sumItem.setFormatText("");
                }
                item.setValues(values);
            }
        } else {
            // Leaf rows always get their values.
            item.setValues(values);
        }
        return item;
    }

    /**
     * A root subtotal needs row sums on and at least one target; deeper nodes also need the child
     * row sum flag.
     */
    private boolean isShowChildRowSum(BICrossLeftNode node, CrossTableWidget widget) {
        return showRowSum(widget) && targetSize > 0 && (node.isRoot() || isShowChildRowSum());
    }

    /**
     * In the first branch the child length is 0, so a top without children gives 0 columns.
     */
    private int getTopSize(BIGroupNode top) {
        return top.getChildLength() == 0 ? top.getChildLength() : top.getTotalLength();
    }

    /**
     * Row sums follow the widget setting, except in the only-cross-and-target shape, where they
     * are always on.
     */
    private boolean showRowSum(CrossTableWidget widget) {
        boolean showRowSum = widget.isShowRowSum();
        //仅有指标与交叉表头
        if (isOnlyCrossAndTarget()) {
            showRowSum = true;
        }
        return showRowSum;
    }

    /**
     * A column-sum header item for one target, holding a single empty value cell so that it fills
     * one column.
     */
    private TableDataItem createSumItem(FineTarget target) {
        TableDataItem sumItem = new TableDataItem();
        sumItem.setText(resultCoverService.getColSumTargetTitleText(target));
        sumItem.setdId(target.getId());
        List<TableDataSumItem> sumItems = new ArrayList<>();
        sumItems.add(new TableDataSumItem());
        sumItem.setValues(sumItems);
        return sumItem;
    }

    private int getTargetSize(CrossTableWidget widget) {
        List<FineTarget> allTargets = widget.getTargetList();
        Map<String, Integer> extraTarget = widget.getExtraTarget();
        return allTargets.size() - extraTarget.keySet().size();
    }

    /**
     * size is the column count from createLeftResult. Headers are empty when there are no row
     * dimensions but some column dimensions. Otherwise row dimension headers come first. With
     * column dimensions they are followed by size "--" headers when there are no targets, or else
     * size copies of the target headers: 2 row dimensions, 3 columns and targets A,B give
     * R1,R2,A,B,A,B,A,B. Without column dimensions the target headers appear once.
     */
    private List<TableHeader> createHeaders(CrossTableWidget widget, int size) {
        List<TableHeader> headers = new ArrayList<>();
        if (isOnlyCrossAndTarget() || isOnlyCross(widget)) {
            return headers;
        }
        List<FineDimension> dimensions = getRowDimension();
        if (CollectionUtils.isNotEmpty(getRowDimension())) {
            for (FineDimension dimension : dimensions) {
                TableHeader header = new TableHeader();
                header.setdId(dimension.getId());
                header.setText(getDimensionTitleText(dimension));
                headers.add(header);
            }
        }
        int targetSize = getTargetSize();
        if (widget.getColDimensionList().size() > 0) {
            if (targetSize == 0) {
                for (int i = 0; i < size; i++) {
                    TableHeader header = new TableHeader();
                    header.setText("--");
                    header.setdId("__empty_dim_id__");
                    headers.add(header);
                }
            } else {
                for (int i = 0; i < size; i++) {
                    addTargets2Header(widget, headers);
                }
            }
        } else {
            addTargets2Header(widget, headers);
        }
        return headers;
    }

    /**
     * Each title comes from resultCoverService and is passed through
     * DataTransformUtils.formatData.
     */
    private void addTargets2Header(CrossTableWidget widget, List<TableHeader> headers) {
        int targetSize = getTargetSize();
        List<FineTarget> targets = getTargets();
        for (int j = 0; j < targetSize; j++) {
            TableHeader header = new TableHeader();
            FineTarget target = targets.get(j);
            header.setdId(target.getId());
            header.setText(DataTransformUtils.formatData(resultCoverService.getTargetTitleText(target)));
            headers.add(header);
        }
    }

    /**
     * Regroups the root's value cells by target id into one child per target, so A0,B0,A1,B1
     * becomes child A holding A0,A1 and child B holding B0,B1. The children follow the targets
     * list, so HashMap order does not matter. Targets of type 1 are left out, and ids that match
     * no target, such as placeholders, are dropped. The root's own values are then cleared.
     */
    private void transformItems4OnlyCrossAndTarget(CrossTableWidget widget, List<TableDataItem> items) {
        if (items.size() > 0) {
            TableDataItem firstItem = items.get(0);
            List<TableDataSumItem> values = firstItem.getValues();
            Map<String, List<TableDataSumItem>> map = new HashMap<>();
            for (TableDataSumItem item : values) {
                String dId = item.getdId();
                map.putIfAbsent(dId, new ArrayList<>());
                List<TableDataSumItem> list = map.get(dId);
                list.add(item);
            }
            Iterator<String> keys = map.keySet().iterator();
            List<TableDataItem> children = new ArrayList<>();
            Map<String, List<TableDataItem>> childrenMap = new HashMap<>();
            List<FineTarget> targets = getTargets();
            while (keys.hasNext()) {
                final String dId = keys.next();
                String text = null;
                // When no target matches the id, text stays null.
                for (FineTarget target : targets) {
                    if (CompareUtils.isEqual(target.getId(), dId)) {
                        text = resultCoverService.getTargetTitleText(target);
                    }
                }
                List<TableDataSumItem> vs = map.get(dId);
                List<TableDataItem> childrenItems = new ArrayList<>();
                childrenItems.add(new TableDataItem(dId, text, null, vs));
                childrenMap.put(dId, childrenItems);
            }
            for (FineTarget target : targets) {
                List<TableDataItem> childrenItems = childrenMap.get(target.getId());
                if (childrenItems != null && target.getTargetType() != 1) {
                    children.addAll(childrenItems);
                }
            }
            firstItem.setValues(null);
            firstItem.setChildren(children);
        }
    }

    /**
     * Builds the top before the left, and both read maxMinValueMap.
     */
    @Override
    public CrossTablePreviewResult convert(BICrossTableResult tableResult) {
        CrossTablePreviewResult previewResult = new CrossTablePreviewResult();
        BICrossNode node = tableResult.getNode();
        BIGroupNode top = node.getTop();
        BICrossLeftNode leftNode = node.getCrossLeftNode();
        // This must come first, because the top and left builders read the data bar ranges it
        // sets.
        initDataBarInfo(leftNode.getSummaryValue());
        previewResult.setTop(createTopResult(top, widget));
        previewResult.setLeft(createLeftResult(leftNode, top, widget));
        previewResult.setHasXNext(tableResult.hasHorizontalNextPage());
        previewResult.setHasXPrev(tableResult.hasHorizontalPreviousPage());
        previewResult.setHasYNext(tableResult.hasVerticalNextPage());
        previewResult.setHasYPrev(tableResult.hasVerticalPreviousPage());
        return previewResult;
    }

    /**
     * The ranges come from the left root summary, the kept targets and the widget's extra-target
     * map.
     */
    private void initDataBarInfo(Number[] topSummary) {
        maxMinValueMap = PreviewConvertUtils.getMaxMinValueMap(topSummary, targets, widget.getExtraTarget());
    }

    /**
     * The steps run in this order: targets, then columns, then rows, then the two subtotal flags
     * from the table style. Each init method catches its own exceptions, so a failure in one does
     * not skip the next.
     */
    private void init(CrossTableWidget widget) {
        initTargets(widget);
        initColDimension(widget);
        initRowDimension(widget);
        setShowChildRowSum(widget.getWidgetSettings().getTableStyle().isShowChildRowSum());
        setShowChildColSum(widget.getWidgetSettings().getTableStyle().isShowChildColSum());
    }

    /**
     * Exceptions are logged and swallowed. If the transformer lookup fails, targets is already
     * filled but targetSize keeps its previous value, which is 0 on the first init.
     */
    private void initTargets(CrossTableWidget widget) {
        try {
            List<FineTarget> allTargets = widget.getTargetList();
            Map<String, Integer> extraTarget = widget.getExtraTarget();
            for (FineTarget target : allTargets) {
                if (!extraTarget.containsKey(target.getId()) && target.isUsed()) {
                    targets.add(target);
                    targetIds.add(target.getId());
                }
            }
            targetTransformers = DashBoardDataTransformManager.getTargetTransformer(targets, widget);
            targetSize = targetIds.size();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * When the widget has no column dimensions, the column lists and transformers stay empty and
     * colSize stays 0.
     */
    private void initColDimension(CrossTableWidget widget) {
        try {
            List<FineDimension> col = widget.getColDimension();
            if (CollectionUtils.isNotEmpty(col)) {
                for (FineDimension dimension : col) {
                    if (dimension.isUsed()) {
                        colDimension.add(dimension);
                        colDimensionIds.add(dimension.getId());
                    }
                }
                colDimensionTransformers = DashBoardDataTransformManager.getSummaryWidgetDimensionTransformer(colDimension);
                colDimensionValueTransformers = DashBoardDataTransformManager.getSummaryWidgetDimensionValueTransformer(colDimension);
                colSize = colDimension.size();
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Row dimensions are read from getDimensionList and filtered the same way as the columns.
     */
    private void initRowDimension(CrossTableWidget widget) {
        try {
            List<FineDimension> rows = widget.getDimensionList();
            if (CollectionUtils.isNotEmpty(rows)) {
                for (FineDimension dimension : rows) {
                    if (dimension.isUsed()) {
                        rowDimension.add(dimension);
                        rowDimensionIds.add(dimension.getId());
                    }
                }
                rowDimensionTransformers = DashBoardDataTransformManager.getSummaryWidgetDimensionTransformer(rowDimension);
                rowDimensionValueTransformers = DashBoardDataTransformManager.getSummaryWidgetDimensionValueTransformer(rowDimension);
                rowSize = rowDimension.size();
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    public List<FineTarget> getTargets() {
        return targets;
    }

    /**
     * These setters only replace the field. Sizes, id lists and transformers are not recomputed,
     * so the caller must keep them in step.
     */
    public void setTargets(List<FineTarget> targets) {
        this.targets = targets;
    }

    public int getTargetSize() {
        return targetSize;
    }

    public void setTargetSize(int targetSize) {
        this.targetSize = targetSize;
    }

    public List<FineDimension> getColDimension() {
        return colDimension;
    }

    public void setColDimension(List<FineDimension> colDimension) {
        this.colDimension = colDimension;
    }

    public List<FineDimension> getRowDimension() {
        return rowDimension;
    }

    public void setRowDimension(List<FineDimension> rowDimension) {
        this.rowDimension = rowDimension;
    }

    public List<String> getColDimensionIds() {
        return colDimensionIds;
    }

    public void setColDimensionIds(List<String> colDimensionIds) {
        this.colDimensionIds = colDimensionIds;
    }

    public List<String> getRowDimensionIds() {
        return rowDimensionIds;
    }

    public void setRowDimensionIds(List<String> rowDimensionIds) {
        this.rowDimensionIds = rowDimensionIds;
    }

    public int getRowSize() {
        return rowSize;
    }

    public void setRowSize(int rowSize) {
        this.rowSize = rowSize;
    }

    public int getColSize() {
        return colSize;
    }

    public void setColSize(int colSize) {
        this.colSize = colSize;
    }

    public List<String> getTargetIds() {
        return targetIds;
    }

    public void setTargetIds(List<String> targetIds) {
        this.targetIds = targetIds;
    }
}
