/*
 * Produces a grouped result instead of detail rows, reusing the parent's whole pipeline but
 * replacing initData. Configured fields flagged as group become both projections and group-by
 * keys, and permitted summaries add aggregate projections. The query goes through queryGroup with
 * groups and no limit. Summaries are evaluated before sorting, so a sort may name a summary
 * column.
 */
package com.fr.plugin.spider.data;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.exception.OutOfMaxSizeException;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.fr.base.Parameter;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSummary;
import com.fr.script.Calculator;

import java.util.ArrayList;
import java.util.List;

public class SpiderGroupDataModel extends SpiderDetailDataModel {
    /**
     * Has no initialiser on purpose: an initialiser would run after the superclass constructor and
     * wipe out the list that evalFields built during it.
     */
    private List<Group> groupList;


    /**
     * constructor
     *
     * @param calculator invoke from calculator of dataModel
     */
    public SpiderGroupDataModel(Calculator calculator, SpiderConfigAttr configAttr, Parameter[] ps, String tableName) {
        super(calculator, configAttr, ps, tableName);
    }


    @Override
    public void initData(Calculator calculator, SpiderConfigAttr configAttr, Parameter[] ps) {

        // The checked list is not stored back into fields, so fields keeps the raw permission
        // list, which checkSummaryAuth and isAuthField use below.
        evalFields(checkAuth(configAttr.getFields(), fields, true));
        evalSummary(checkSummaryAuth(configAttr.getSummary(), fields));
        evalSorting(configAttr.getOrder());
        evalCondition(configAttr.getConditions(), ps, calculator, configAttr.getCondition());
        conditionList.addAll(permConditions);
        try {
            BaseCriteria baseCriteria = new BaseCriteriaBuilder().setEntity(entity)
                    .setProjections(projectionList).setGroups(groupList).setOrders(orderList).setConditions(conditionList).build();
            // No limit is set here, unlike the detail query, so getLimit's extra count query is
            // not run.
            data = getSpiderConfigProvider().queryGroup(baseCriteria);
        } catch (OutOfMaxSizeException outOfMaxSizeException) {
            FineLoggerFactory.getLogger().error("Spider group data build error: " + outOfMaxSizeException.getMessage(), outOfMaxSizeException);
            throw new RuntimeException(outOfMaxSizeException.getMessage(), outOfMaxSizeException.getCause());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("Spider group data build error: " + e.getMessage(), e);
        }
    }


    /**
     * Only fields whose own group flag is set become projections and group keys; any other
     * configured field produces no column at all.
     */
    @Override
    protected void evalFields(List<TableDataField> fieldList) {
        groupList = new ArrayList<Group>();
        for (TableDataField dataField : fieldList) {
            if (dataField.isGroup()) {
                groupList.add(BaseRestrictions.groupBy(super.evalFieldsHelper(dataField)));
            }
        }
    }

    /**
     * Each summary projection is registered in projectionMap under its display name, so it can be
     * sorted on; a name shared with a group field replaces that field in the map.
     */
    private void evalSummary(List<TableDataSummary> summaryList) {
        for (TableDataSummary dataSummary : summaryList) {
            Field entityField = getEntityField(dataSummary.getOriginColumnName());
            FieldProjection fieldProjection = BaseProjections.field(entityField.getName(), entityField.getType());
            Projection projection = OperatorFactory.createSummaryOperator(dataSummary, fieldProjection);
            projectionList.add(projection);
            projectionMap.put(dataSummary.getColumnName(), projection);
            // The label is the projection's name with the engine field name swapped for the
            // display name; e.g. if the projection were named "sum(t.amount)" with display name
            // "Amount", the label would be "sum(Amount)".
            columnNames.add(projection.getName().replace(entityField.getName(), dataSummary.getColumnName()));
        }
    }

    /**
     * Keeps every summary when no permission list exists; otherwise drops summaries whose origin
     * column is not permitted.
     */
    private List<TableDataSummary> checkSummaryAuth(List<TableDataSummary> summaryList, List<TableDataField> fieldsWithAuth) {
        if (fieldsWithAuth == null) {
            return summaryList;
        }
        List<TableDataSummary> authList = new ArrayList<TableDataSummary>();
        for (TableDataSummary summary : summaryList) {
            if (isAuthField(summary.getOriginColumnName())) {
                authList.add(summary);
            }
        }
        return authList;
    }

}
