/*
 * Builds a read-only table model from one query against a Spider data source, run once from the
 * five-argument constructor. It resolves the current user, then takes that user's permitted
 * fields, entity and permission conditions from the config provider. It turns the saved
 * configuration into projections, group-bys, orders and conditions in the shared lists, builds a
 * BaseCriteria and runs either a grouped or a detail query. The returned rows fill `data`, and the
 * column headers collect in `columnNames` while projections are added. Projections must be
 * registered before sorting runs, because sort columns are looked up by display name in
 * `projectionMap`.
 */
package com.fr.plugin.spider.data;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.group.Group;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.provider.api.conf.SpiderConfigProvider;
import com.solberix.provider.impl.config.SpiderConfigProviderFactory;
import com.solberix.utils.data.NullUtils;
import com.fr.base.Formula;
import com.fr.base.Parameter;
import com.fr.data.AbstractDataModel;
import com.fr.general.GeneralUtils;
import com.fr.general.data.TableDataException;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.fr.plugin.spider.beans.TableDataSummary;
import com.fr.plugin.spider.provider.impl.SpiderOperator;
import com.fr.plugin.spider.util.CompareValueType;
import com.fr.script.Calculator;
import com.fr.workspace.server.WorkspaceServerContext;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SpiderDataModel extends AbstractDataModel {

    /**
     * Replaced by WITHOUT_SIGNLE_QUOTES in condition values, so a value typed as a'b with a comma
     * between the quotes collapses to a plain comma-separated list.
     */
    private static final  String SIGNLE_QUOTES = "','";

    private static final  String WITHOUT_SIGNLE_QUOTES = ",";

    /**
     * Header order of the result; each projection appends its display name here in the same order
     * it is added to projectionList.
     */
    private List<String> columnNames = new ArrayList<String>();

    /**
     * Starts empty and stays empty if the query throws, so the row accessors then report zero
     * rows.
     */
    private List<List<Object>> data = new ArrayList<List<Object>>();

    private List<Projection> projectionList = new ArrayList<Projection>();

    private List<Group> groupList = new ArrayList<Group>();

    private List<Order> orderList = new ArrayList<Order>();

    private List<Condition> conditionList = new ArrayList<Condition>();

    /**
     * Maps display column name to its projection for sort lookup; holds plain fields and summaries
     * alike, and a repeated name keeps the last one put.
     */
    private Map<String, Projection> projectionMap = new HashMap<String, Projection>();

    /**
     * This getter and the three below return the live lists, so callers that change them change
     * the criteria built from this model.
     */
    public List<Projection> getProjectionList() {
        return projectionList;
    }

    public List<Group> getGroupList() {
        return groupList;
    }

    public List<Order> getOrderList() {
        return orderList;
    }

    public List<Condition> getConditionList() {
        return conditionList;
    }

    public SpiderDataModel(Calculator calculator, SpiderConfigAttr configAttr, Parameter[] ps, String tableName, String type) {
        createDataModel(calculator, configAttr, ps, tableName, type);
    }

    /**
     * Leaves every list empty; the public eval methods can then fill the lists piece by piece.
     */
    public SpiderDataModel() {

    }


    private void createDataModel(Calculator calculator, SpiderConfigAttr configAttr, Parameter[] ps, String tableName, String type) {

        // The provider's permission lookup takes a set of table names; here it holds only the
        // queried table.
        HashSet<String> strings = new HashSet<String>();

        String username = getUserName(calculator);

        strings.add(tableName);

        List<TableDataField> fields = SpiderOperator.getInstance().getFieldInfo(tableName , username);

        Entity entity = getSpiderConfigProvider().getEntity(tableName,username);

        // Row-level permission conditions for this user, added after the configured ones so they
        // apply in both query modes.
        List<Condition> permConditions = getSpiderConfigProvider().getAuthCondition(username, strings, entity);

        // Grouped mode: the header holds the group-by fields first and then one column per
        // summary, which is the column order the grouped query uses.
        if ("GROUP".equals(type)) {

            evalFields(checkAuth(configAttr.getFields(), fields, true));

            evalSummary(configAttr.getSummary());

            // Sorting must follow evalFields and evalSummary, since each sort column is resolved
            // through projectionMap and an unselected column throws outside the try below.
            evalSorting(configAttr.getOrder());

            evalCondition(configAttr.getConditions(), ps, calculator);

            // Each permission condition is a separate list entry next to the single combined user
            // condition.
            conditionList.addAll(permConditions);

            try {
                BaseCriteria baseCriteria = new BaseCriteriaBuilder().setEntity(entity).
                        setProjections(projectionList).setGroups(groupList).setOrders(orderList).setConditions(conditionList).build();
                // A failure here is only logged, so the model is still built and shows no rows.
                data = getSpiderConfigProvider().queryGroup(baseCriteria);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error("Spider build error:" + e.getMessage(), e);
            }
        } else {

            // Detail mode projects every permitted field whatever its group flag, with no
            // summaries and no group-bys.
            evalDataFields(checkAuth(configAttr.getDataField(), fields, false));

            evalSorting(configAttr.getDetailSort());

            evalCondition(configAttr.getDetailConditions(), ps, calculator);

            conditionList.addAll(permConditions);

            try {
                BaseCriteria baseCriteria = new BaseCriteriaBuilder().setEntity(entity).
                        setProjections(projectionList).setOrders(orderList).setConditions(conditionList).build();
                data = getSpiderConfigProvider().queryDetail(baseCriteria);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error("Spider build error:" + e.getMessage(), e);
            }
        }
    }

    protected SpiderConfigProvider getSpiderConfigProvider() {
        return SpiderConfigProviderFactory.getDefaultProvider();
    }

    // When the configured fields differ from the fields the user may see, use the permitted ones instead
    private List<TableDataField> checkAuth(List<TableDataField> fields, List<TableDataField> fieldsWithAuth, boolean group) {
        // Both the counts and the origin column names are compared. A configured list is kept as is
        // only when it has the same size as the permitted list and every field is permitted. On a
        // mismatch, the permitted fields are used and each one's group flag is overwritten with the mode.
        HashSet<String> allowed = new HashSet<String>();
        // Example: configured [a, b] against permitted [a, b, c] fails the size check, so all of
        // a, b and c are used.
        for (TableDataField field : fieldsWithAuth) {
            allowed.add(field.getOriginColumnName());
        }
        boolean permitted = fields.size() == fieldsWithAuth.size();
        for (TableDataField field : fields) {
            permitted = permitted && allowed.contains(field.getOriginColumnName());
        }
        if(!permitted) {
            fields = fieldsWithAuth;
            for(TableDataField field : fields) {
                field.setGroup(group);
            }
        }
        return fields;
    }

    /**
     * Maps the configured summary name to the matching aggregate over the field; an unrecognised
     * name yields null.
     */
    private Projection doSummaryOperator(TableDataSummary spiderColumnSummary, FieldProjection fieldProjection) {

        switch (spiderColumnSummary.getSummaryType()) {
            case "sum":
                return BaseProjections.sum(fieldProjection);
            case "max":
                return BaseProjections.max(fieldProjection);
            case "min":
                return BaseProjections.min(fieldProjection);
            case "avg":
                return BaseProjections.avg(fieldProjection);
            case "count":
                return BaseProjections.count(fieldProjection);
            case "distinctCount":
                return BaseProjections.distinctCount(fieldProjection);
            case "append":
                return BaseProjections.stringAppend(fieldProjection);
            case "variance":
                return BaseProjections.variance(fieldProjection);
            case "median":
                return BaseProjections.median(fieldProjection);
            case "standardDeviation":
                return BaseProjections.standardDeviation(fieldProjection);
            default:
                return null;
        }
    }

    /**
     * Only fields flagged as group become projections here; evalFieldsHelper also records each one
     * in the header and the lookup map.
     */
    public void evalFields(List<TableDataField> fieldList) {
        int len = fieldList.size();
        for (int i = 0; i < len; i++) {
            TableDataField dataField = fieldList.get(i);
            if (dataField.isGroup()) {
                groupList.add(BaseRestrictions.groupBy(evalFieldsHelper(dataField)));
            }
        }
    }

    /**
     * Prefers the fine_username value from the report's calculator; if evaluating it throws, the
     * user of the current workspace connection is used instead.
     */
    private String getUserName(Calculator calculator) {
        String username;
        try {
            username = (String) calculator.eval("fine_username");
        } catch(Exception e) {
        	username = WorkspaceServerContext.currentConnection().getUserName();
        }
        return username;
    }

    private void evalDataFields(List<TableDataField> fieldList) {
        int len = fieldList.size();
        for (int i = 0; i < len; i++) {
            evalFieldsHelper(fieldList.get(i));
        }
    }

    /**
     * The projection is built from the origin column and carries the display name as its alias;
     * that display name is the key for sort lookup and the header text.
     */
    private FieldProjection evalFieldsHelper(TableDataField dataField) {
        FieldProjection field = BaseProjections.field(dataField.getOriginColumnName(), Type.fromInt(dataField.getType()), dataField.getColumnName());
        projectionMap.put(dataField.getColumnName(), field);
        projectionList.add(field);
        columnNames.add(dataField.getColumnName());
        return field;
    }


    /**
     * Each summary becomes an aggregate over the origin column; there is no alias here, so the
     * header is derived from the aggregate's own name.
     */
    public void evalSummary(List<TableDataSummary> summaryList) {

        for (int i = 0; i < summaryList.size(); i++) {
            TableDataSummary dataSummary = summaryList.get(i);
            FieldProjection fieldProjection = BaseProjections.field(dataSummary.getOriginColumnName(), Type.fromInt(dataSummary.getColumnType()));
            Projection projection = doSummaryOperator(summaryList.get(i), fieldProjection);
            projectionList.add(projection);
            projectionMap.put(dataSummary.getColumnName(), projection);
            // String.replace swaps every occurrence of the origin column name in the aggregate's
            // name for the display name, so a name containing amt becomes one containing Amount
            // when that is the display name.
            columnNames.add(projection.getName().replace(dataSummary.getOriginColumnName(), dataSummary.getColumnName()));
        }
    }

    /**
     * Sort entries refer to display names, not origin columns, so they can also target a summary
     * column.
     */
    public void evalSorting(List<TableDataSort> sortList) {
        for (int i = 0; i < sortList.size(); i++) {
            TableDataSort dataSort = sortList.get(i);
            orderList.add(BaseRestrictions.orderBy(getProjectionByName(dataSort.getColumnName()), dataSort.parseSortType()));
        }
    }

    private Projection getProjectionByName(String name) {
        Projection projection = projectionMap.get(name);
        if (NullUtils.isNull(projection)) {
            throw new RuntimeException("field " + name + " is not select");
        }
        return projection;
    }

    /**
     * Conditions fold left into one tree: with A, B (join 0) and C (join 1) the result is
     * or(and(A, B), C). The join type of the first entry is never read, and an empty list adds
     * nothing.
     */
    public void evalCondition(List<TableDataCondition> dataConditionList, Parameter[] ps, Calculator calculator) {
        if (dataConditionList.size() == 1) {
            conditionList.add(getCondition(dataConditionList.get(0), ps, calculator));
        } else if (dataConditionList.size() > 1) {
            Condition firstCondition = getCondition(dataConditionList.get(0), ps, calculator);
            for (int i = 1; i < dataConditionList.size(); i++) {
                TableDataCondition dataCondition = dataConditionList.get(i);
                Condition condition = getCondition(dataCondition, ps, calculator);
                if (dataCondition.getJoinType() == 0) {
                    firstCondition = BaseRestrictions.and(firstCondition, condition);
                } else {
                    firstCondition = BaseRestrictions.or(firstCondition, condition);
                }
            }
            conditionList.add(firstCondition);
        }
    }

    /**
     * The value is resolved from a parameter or formula before the quote check, so resolved values
     * are normalised as well.
     */
    private Condition getCondition(TableDataCondition dataCondition, Parameter[] ps, Calculator calculator) {

        evlParameterAndFormula(dataCondition, ps, calculator);
        Projection projection = BaseProjections.field(dataCondition.getOriginColumnName(), Type.fromInt(dataCondition.getColumnType()));
        checkValue(dataCondition);
        return doConditionOperator(dataCondition, projection);
    }

    private void checkValue(TableDataCondition dataCondition) {
        // replaceAll takes a regex, but the pattern has no special characters and so matches
        // literally.
        String value = dataCondition.getValue().replaceAll(SIGNLE_QUOTES, WITHOUT_SIGNLE_QUOTES);
        dataCondition.setValue(value);
    }

    /**
     * For PARAMETER the first parameter whose name matches supplies the value; with no match the
     * stored value stays. For FORMULA the parameter name field holds the formula text, and an
     * evaluation error keeps the old value.
     */
    private void evlParameterAndFormula(TableDataCondition dataCondition, Parameter[] ps, Calculator calculator) {
        CompareValueType valueType = CompareValueType.fromInt(dataCondition.getValueType());
        if (CompareValueType.PARAMETER.equals(valueType)) {
            for (int i = 0; i < ps.length; i++) {
                if (ps[i].getName().equals(dataCondition.getParameterName())) {
                    dataCondition.setValue(ps[i].valueToString());
                    break;
                }
            }
        } if (CompareValueType.FORMULA.equals(valueType)) {
            try {
                Formula formula = new Formula(dataCondition.getParameterName());
                dataCondition.setValue(GeneralUtils.objectToString(calculator.eval(formula)));
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error("Formula parse error!");
            }
        }
    }

    /**
     * Compare codes 0 to 15 map to the operators in order; any other code gives null.
     */
    private Condition doConditionOperator(TableDataCondition dataCondition, Projection projection) {

        switch (dataCondition.getCompare()) {
            case 0:
                return BaseRestrictions.eq(projection, convertDataType(projection, dataCondition.getValue()));
            case 1:
                return BaseRestrictions.ne(projection, convertDataType(projection, dataCondition.getValue()));
            case 2:
                return BaseRestrictions.gt(projection, convertDataType(projection, dataCondition.getValue()));
            case 3:
                return BaseRestrictions.ge(projection, convertDataType(projection, dataCondition.getValue()));
            case 4:
                return BaseRestrictions.lt(projection, convertDataType(projection, dataCondition.getValue()));
            case 5:
                return BaseRestrictions.le(projection, convertDataType(projection, dataCondition.getValue()));
            case 6:
                return BaseRestrictions.beginWith(projection, convertDataType(projection, dataCondition.getValue()));
            case 7:
                return BaseRestrictions.notBeginWith(projection, convertDataType(projection, dataCondition.getValue()));
            case 8:
                return BaseRestrictions.endWith(projection, convertDataType(projection, dataCondition.getValue()));
            case 9:
                return BaseRestrictions.notEndWith(projection, convertDataType(projection, dataCondition.getValue()));
            case 10:
                return BaseRestrictions.contains(projection, convertDataType(projection, dataCondition.getValue()));
            case 11:
                return BaseRestrictions.notContains(projection, convertDataType(projection, dataCondition.getValue()));
            case 12:
                // In and not-in split the value on commas and pass the pieces as strings without
                // type conversion, so a value a,b becomes two entries.
                Object[] arrayIn = dataCondition.getValue().split(WITHOUT_SIGNLE_QUOTES);
                return BaseRestrictions.in(projection, arrayIn);
            case 13:
                Object[] arrayNotIn = dataCondition.getValue().split(WITHOUT_SIGNLE_QUOTES);
                return BaseRestrictions.notIn(projection, arrayNotIn);
            // Null checks ignore the value altogether.
            case 14:
                return BaseRestrictions.isNull(projection);
            case 15:
                return BaseRestrictions.isNotNull(projection);
            default:
                return null;
        }
    }

    /**
     * Turns the condition text into the column's Java type. Every numeric type becomes a Double,
     * so 5 becomes 5.0. Text columns keep the string. On a parse error this logs and returns null.
     */
    private Object convertDataType(Projection projection, String value) {

        try {
            if (Type.Bool.equals(projection.getType())) {
                return Boolean.valueOf(value);
            } else if (Type.Int.equals(projection.getType()) || Type.Float.equals(projection.getType())
                    || Type.Double.equals(projection.getType()) || Type.Decimal.equals(projection.getType())
                    || Type.Long.equals(projection.getType())) {
                return Double.parseDouble(value);
            } else if (Type.Date.equals(projection.getType())) {
                // A yyyy-mm-dd string is exactly 10 characters; anything longer is parsed as a
                // date with a time of day.
                if (value.length() > 10) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    return sdf.parse(value);
                } else {
                    return Date.valueOf(value);
                }
            } else if (Type.Time.equals(projection.getType())) {
                return Time.valueOf(value);
            } else if (Type.Timestamp.equals(projection.getType())) {
                return getTimeStamp(value);
            }
            return value;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("Convert Type error,please check condition type!");
        }
        return null;
    }

    /**
     * Tries the full timestamp form first; a date-only string then falls back to midnight of that
     * day. If both forms fail, the exception reaches the catch in convertDataType.
     */
    private Timestamp getTimeStamp(String dateValue) {
        Timestamp timestamp;
        try {
            timestamp = Timestamp.valueOf(dateValue);
        } catch (IllegalArgumentException e) {
            java.sql.Date date = java.sql.Date.valueOf(dateValue);
            timestamp = new Timestamp(date.getTime());
        }
        return timestamp;
    }

    @Override
    public int getColumnCount() throws TableDataException {
        return columnNames == null ? 0 : columnNames.size();
    }

    @Override
    public String getColumnName(int columnIndex) throws TableDataException {
        return columnNames == null ? null : columnNames.get(columnIndex);
    }

    /**
     * True only for indexes below the row count taken from the query result.
     */
    @Override
    public boolean hasRow(int rowIndex) throws TableDataException {
        return data != null && data.size() > rowIndex;
    }

    @Override
    public int getRowCount() throws TableDataException {
        return data == null ? 0 : data.size();
    }

    /**
     * Out-of-range rows or short rows give null rather than throwing, so ragged query rows read as
     * blank cells.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) throws TableDataException {
        if (data != null && data.size() > rowIndex) {
            List<Object> rowData = data.get(rowIndex);
            if (rowData != null && rowData.size() > columnIndex) {
                return rowData.get(columnIndex);
            }
        }
        return null;
    }
}
