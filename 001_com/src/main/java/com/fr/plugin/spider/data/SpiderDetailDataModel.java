/*
 * Builds a report data model by querying a data engine once, during construction. It first
 * resolves the current user, the entity and its alias, the fields the user may see, and the
 * row-permission conditions. It then turns the configured fields, sorts and filters into
 * projections, orders and conditions, and stores the detail query's rows in data and the column
 * labels in columnNames. The AbstractDataModel accessors at the end only read those two lists by
 * index. Order matters: evalFields must fill projectionMap before evalSorting looks names up, and
 * permission conditions are appended after the user filters so they are always part of the query.
 */
package com.fr.plugin.spider.data;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.limit.Limit;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.exception.OutOfMaxSizeException;
import com.solberix.impl.criterion.limit.LimitImpl;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.provider.api.conf.SpiderConfigProvider;
import com.solberix.provider.impl.config.SpiderConfigProviderFactory;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.base.Parameter;
import com.fr.data.AbstractDataModel;
import com.fr.data.condition.ListCondition;
import com.fr.general.GeneralUtils;
import com.fr.general.data.TableDataException;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.fr.plugin.spider.cache.AuthKey;
import com.fr.plugin.spider.cache.SpiderAuthCache;
import com.fr.plugin.spider.converter.ConditionConverter;
import com.fr.plugin.spider.provider.impl.SpiderOperator;
import com.fr.script.Calculator;
import com.fr.stable.StringUtils;
import com.fr.stable.script.NameSpace;
import com.fr.stable.web.SessionInfo;
import com.fr.third.org.apache.commons.lang3.ObjectUtils;
import com.fr.workspace.server.WorkspaceServerContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpiderDetailDataModel extends AbstractDataModel {
    private static final String DOT = ".";
    private static final String LEFT_BRACKET = "(";
    private static final String RIGHT_BRACKET = ")";
    /**
     * Filled in the same order as projectionList, one label per projection, so getColumnCount and
     * getColumnName describe the columns in that order.
     */
    protected List<String> columnNames = new ArrayList<String>();
    /**
     * Starts as an empty list and stays empty when the query fails with any exception other than
     * OutOfMaxSizeException, so the model then reports zero rows.
     */
    protected List<List<Object>> data = new ArrayList<List<Object>>();
    protected List<Projection> projectionList = new ArrayList<Projection>();
    protected List<Order> orderList = new ArrayList<Order>();
    protected List<Condition> conditionList = new ArrayList<Condition>();
    /**
     * Keyed by display column name so sorts can refer to columns the way the report names them; a
     * later put under the same name replaces the earlier projection.
     */
    protected Map<String, Projection> projectionMap = new HashMap<String, Projection>();
    /**
     * Row-permission conditions for the current user, empty when authorization does not apply;
     * they are added to conditionList just before the query.
     */
    protected List<Condition> permConditions;
    /**
     * Null means no field restriction, as both checkAuth and isAuthField treat null as everything
     * allowed; in this class initData replaces it with the checked configured field list.
     */
    protected List<TableDataField> fields;
    protected Entity entity;
    /**
     * Stays null when getLimit finds no fields or no usable count.
     */
    protected Limit limit;
    protected String entityAlias;
    private SpiderConfigAttr configAttr;

    /**
     * constructor
     *
     * @param calculator 计算器
     */
    public SpiderDetailDataModel(Calculator calculator, SpiderConfigAttr configAttr, Parameter[] ps, String tableName) {
        // The query itself runs here, because init calls the overridable initData from the
        // constructor; a subclass override therefore runs before the subclass's own field
        // initialisers.
        init(calculator, configAttr, ps, tableName);
    }

    private void init(Calculator calculator, SpiderConfigAttr configAttr, Parameter[] ps, String tableName) {
        String username = getUserName(calculator);
        boolean shouldAuth = isShouldAuth(calculator, username);
        // When authorization does not apply, fields stays null, so no configured field is filtered
        // out later.
        fields = shouldAuth ? getFields(tableName, username, calculator) : null;
        entity = getSpiderConfigProvider().getEntity(tableName, username);
        entityAlias = getSpiderConfigProvider().getEntityAlias(tableName);
        // Both fields and permConditions must be resolved here, before initData, which narrows the
        // configured fields against fields and appends permConditions.
        permConditions = shouldAuth ? getAuthCondition(username, tableName, entity) : new ArrayList<Condition>();
        this.configAttr = configAttr;
        initData(calculator, configAttr, ps);
    }

    protected void initData(Calculator calculator, SpiderConfigAttr configAttr, Parameter[] ps) {
        // From here on, fields holds the configured fields narrowed to the permitted ones, not the
        // raw permission list, and getLimit and isAuthField read this narrowed list.
        fields = checkAuth(configAttr.getDataField(), fields, false);
        evalFields(fields);
        evalSorting(configAttr.getDetailSort());
        evalCondition(configAttr.getDetailConditions(), ps, calculator, configAttr.getDetailCondition());
        conditionList.addAll(permConditions);
        // getLimit runs its own count query before the main query, so building a detail model
        // costs two engine calls when fields is non-empty.
        limit = getLimit();

        try {
            BaseCriteria baseCriteria = new BaseCriteriaBuilder().setEntity(entity)
                    .setProjections(projectionList).setOrders(orderList).setConditions(conditionList)
                    .setLimit(limit).build();
            data = getSpiderConfigProvider().queryDetail(baseCriteria);
        } catch (OutOfMaxSizeException outOfMaxSizeException) {
            FineLoggerFactory.getLogger().error("Spider detail data build error: " + outOfMaxSizeException.getMessage(), outOfMaxSizeException);
            // Rethrows so report evaluation stops, but the new exception takes the size
            // exception's cause rather than the exception itself, so the size exception's own
            // stack appears only in the log line above.
            throw new RuntimeException(outOfMaxSizeException.getMessage(), outOfMaxSizeException.getCause());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("Spider detail data build error: " + e.getMessage(), e);
        }
    }

    /**
     * Looked up on each call; overriding this changes the provider for every query the class
     * makes, including the permission and count lookups.
     */
    protected SpiderConfigProvider getSpiderConfigProvider() {
        return SpiderConfigProviderFactory.getDefaultProvider();
    }

    private boolean isShouldAuth(Calculator calculator, String username) {
        // Authorization applies when the calculator has a current cell position or the username is
        // non-empty; an evaluation with neither skips both field and row restrictions.
        return calculator.getCurrentColumnRow() != null || StringUtils.isNotEmpty(username);
    }

    /**
     * Evaluates the fine_username formula; if the text holds both brackets, only the part between
     * the first "(" and the first ")" is kept, e.g. "Display Name (u01)" becomes "u01".
     */
    private String getUserName(Calculator calculator) {
        String username = StringUtils.EMPTY;
        try {
            username = (String) calculator.eval("fine_username");
            if (username.contains(LEFT_BRACKET) && username.contains(RIGHT_BRACKET)) {
                // If a ")" comes before the first "(", substring throws, and control reaches the
                // same fallback as a failed evaluation.
                username = username.substring(username.indexOf(LEFT_BRACKET) + 1, username.indexOf(RIGHT_BRACKET));
            }
        } catch (Exception e) {
            // On any failure, including a non-String result failing the cast, the user name comes
            // from the workspace connection when one exists.
            if (WorkspaceServerContext.currentConnection() != null) {
                username = WorkspaceServerContext.currentConnection().getUserName();
            }
        }
        return username;
    }

    private List<TableDataField> getFields(String tableName, String username, Calculator calculator) {
        // Inside a saved session with no username, a blank serverSchema value returns null, which
        // means no field restriction; if evaluating serverSchema throws, the method falls through
        // to the normal field lookup.
        if (Calculator.getSavedSessionNameSpace() != null && StringUtils.isEmpty(username)) {
            try {
                String value = GeneralUtils.objectToString(calculator.eval("serverSchema"));
                if (StringUtils.isEmpty(value)) {
                    return null;
                }
            } catch (Exception e) {
                //不管
            }
        }
        return SpiderOperator.getInstance().getFieldInfo(tableName, username);
    }

    /**
     * Returns no conditions for an empty username. Inside a session, results are cached per
     * session ID and table name; a null provider result is cached as an empty list, so the
     * provider is not asked again for that key.
     */
    private List<Condition> getAuthCondition(String username, String tableName, Entity entity) {
        if (StringUtils.isEmpty(username)) {
            return new ArrayList<Condition>();
        }
        List<Condition> conditionList;
        if (Calculator.getSavedSessionNameSpace() != null) {
            NameSpace nameSpace = Calculator.getSavedSessionNameSpace();
            String sessionID = (String) nameSpace.getVariable(SessionInfo.SESSIONID, null);
            AuthKey authKey = new AuthKey(sessionID, tableName);
            // 校验缓存中是否存在，不存则放入缓存。
            conditionList = SpiderAuthCache.getAuthConditionList(authKey);
            if (conditionList == null) {
                conditionList = getSpiderConfigProvider().getAuthCondition(username, CollectionUtils.set(tableName), entity);
                if (conditionList != null) {
                    SpiderAuthCache.put(authKey, conditionList);
                } else {
                    SpiderAuthCache.put(authKey, new ArrayList<Condition>());
                }
            }
        } else {
            // Without a session namespace there is no session ID to key the cache on, so the
            // provider is asked on every call.
            conditionList = getSpiderConfigProvider().getAuthCondition(username, CollectionUtils.set(tableName), entity);
        }

        return conditionList == null ? new ArrayList<Condition>() : conditionList;
    }

    /**
     * Counts all rows of the entity with no conditions applied and uses that count as the first
     * LimitImpl argument, e.g. a count of 1250 gives LimitImpl(1250, 0); returns null when there
     * are no fields.
     */
    private Limit getLimit() {
        if (fields == null || fields.isEmpty()) {
            return null;
        }
        List<Projection> projectionList = getProjectionList();
        BaseCriteria baseCriteria = new BaseCriteriaBuilder().setEntity(entity)
                .setProjections(projectionList).build();
        List<List<Object>> data = getSpiderConfigProvider().queryGroup(baseCriteria);
        // An empty result, or an empty first row, means there is no count to use, so no limit is
        // set.
        if (data.isEmpty() || data.get(0).isEmpty()) {
            return null;
        }
        // Sorts the first result row in descending order so that the largest count comes first; the
        // engine gives counts as numbers (Double or Long).
        Collections.sort(data.get(0), new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                // The arguments are swapped to sort in descending order; ObjectUtils.compare ranks
                // null lowest, so nulls end up last and a null head means every value was null.
                return ObjectUtils.compare((Comparable) o2, (Comparable) o1);
            }
        });
        Number maxValue = (Number) data.get(0).get(0);
        if (maxValue == null) {
            return null;
        }
        // intValue narrows the Double or Long count to an int.
        int max = maxValue.intValue();

        return new LimitImpl(max, 0);
    }

    private List<Projection> getProjectionList() {
        // Holds a single whole-entity count projection with no field, used only by getLimit.
        List<Projection> projectionList = new ArrayList<Projection>();
        projectionList.add(BaseProjections.count());
        return projectionList;
    }

    protected Field getEntityField(String name) {
        // Engine fields are addressed as alias plus dot plus column, e.g. alias "t" and column
        // "amount" give "t.amount".
        return entity.getField(entityAlias + DOT + name);
    }

    /**
     * Returns the configured fields unchanged when the permission list is null; otherwise keeps
     * each configured field whose origin column name is also permitted. The result follows the
     * configured order, keeps only the first entry per name, and is empty if either list is empty.
     * For example, configured [a, b, a, c] and permitted [b, c, d] give [b, c].
     */
    protected List<TableDataField> checkAuth(List<TableDataField> fields, List<TableDataField> fieldsWithAuth, boolean group) {
        if (fieldsWithAuth == null) {
            return fields;
        }
        List<TableDataField> copyFields = new ArrayList<TableDataField>(fields);
        Set<String> columnNames = new HashSet<String>();
        Set<String> columnNamesWithAuth = new HashSet<String>();
        List<TableDataField> result = new ArrayList<TableDataField>();
        for (TableDataField field : fieldsWithAuth) {
            // Sets the group flag on every object in fieldsWithAuth, changing those objects
            // themselves, not copies.
            field.setGroup(group);
            columnNamesWithAuth.add(field.getOriginColumnName());
        }
        for (TableDataField field : copyFields) {
            columnNames.add(field.getOriginColumnName());
        }
        // After this step every name left in the set also occurs among the configured entries,
        // which come first in copyFields, so the configured entry is the one picked.
        columnNamesWithAuth.retainAll(columnNames);
        copyFields.addAll(fieldsWithAuth);
        for (TableDataField field : copyFields) {
            // Stops early once every wanted name has been matched.
            if (columnNamesWithAuth.isEmpty()) {
                break;
            }
            if (columnNamesWithAuth.contains(field.getOriginColumnName())) {
                result.add(field);
                columnNamesWithAuth.remove(field.getOriginColumnName());
            }
        }
        return result;
    }

    protected void evalFields(List<TableDataField> fieldList) {
        for (TableDataField field : fieldList) {
            evalFieldsHelper(field);
        }
    }

    protected FieldProjection evalFieldsHelper(TableDataField dataField) {
        // Fails with a NullPointerException if the entity has no field under alias plus origin
        // name.
        Field entityField = getEntityField(dataField.getOriginColumnName());
        FieldProjection field = BaseProjections.field(entityField.getName(),
                entityField.getType(), entityField.getName());
        // The map, projectionList and columnNames are updated together so that a column's label,
        // its projection and its sort lookup stay aligned.
        projectionMap.put(dataField.getColumnName(), field);
        projectionList.add(field);
        columnNames.add(dataField.getColumnName());
        return field;
    }

    protected void evalSorting(List<TableDataSort> sortList) {
        // Every sort must name a column already selected through evalFields; otherwise
        // getProjectionByName throws and the model's construction fails.
        for (TableDataSort dataSort : sortList) {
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
     * 解析过滤条件
     *
     * @param dataConditionList
     * @param frCondition
     */
    public void evalCondition(List<TableDataCondition> dataConditionList, Parameter[] ps, Calculator calculator,
                              com.fr.general.data.Condition frCondition) {
        // Without a report-level condition, the configured condition list is converted and
        // appended to conditionList by the converter. With one, a ListCondition holding no joined
        // conditions adds nothing, and any other condition is converted as a whole and added as a
        // single entry.
        ConditionConverter converter = new ConditionConverter(calculator, ps, entity, dataConditionList, entityAlias);
        if (frCondition == null) {
            converter.evalCondition(dataConditionList, ps, calculator, conditionList);
            return;
        }
        if (frCondition instanceof ListCondition) {
            ListCondition listCondition = (ListCondition) frCondition;
            if (listCondition.getJoinConditionCount() == 0) {
                return;
            }
        }
        Condition condition = converter.toBICondition(frCondition, -1);
        conditionList.add(condition);
    }

    protected boolean isAuthField(String fieldName) {
        // Null means no field restriction, so every name counts as permitted.
        if (fields == null) {
            return true;
        }
        for (TableDataField field : fields) {
            if (CompareUtils.isEqual(fieldName, field.getOriginColumnName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getColumnCount() throws TableDataException {
        return columnNames == null ? 0 : columnNames.size();
    }

    @Override
    public String getColumnName(int columnIndex) throws TableDataException {
        // An index outside the list throws IndexOutOfBoundsException from the list, not a
        // TableDataException.
        return columnNames == null ? null : columnNames.get(columnIndex);
    }

    @Override
    public boolean hasRow(int rowIndex) throws TableDataException {
        return data != null && data.size() > rowIndex;
    }

    @Override
    public int getRowCount() throws TableDataException {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) throws TableDataException {
        // A row past the end, or a row shorter than the requested column, yields null instead of
        // throwing.
        if (data != null && data.size() > rowIndex) {
            List<Object> rowData = data.get(rowIndex);
            if (rowData != null && rowData.size() > columnIndex) {
                return rowData.get(columnIndex);
            }
        }
        return null;
    }


}
