/*
 * Turns a stored widget bean into the engine's lists of dimensions and targets and holds the
 * request context a query needs. The constructor reads the settings first, because their cell
 * conditions decide which hidden targets are added. It then fills the lists in a fixed order: row
 * dimensions, view targets, condition (extra) targets, then filter targets. Subclasses change only
 * which ids count as rows and may build lists of their own after super returns. User, locale,
 * parameters, auth filter and template theme color stay null until their setters run.
 */
package com.solberix.dashboard.impl.widget.table;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.api.bean.widget.setting.table.TableAttrBean;
import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableColorAttrBean;
import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableShapeAttrBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.AbstractDimensionAndTarget;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.FineWidget;
import com.solberix.dashboard.impl.widget.WidgetMeasuresService;
import com.solberix.dashboard.impl.widget.dimension.DateDimensionGroup;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.dimension.FineDimensionGroup;
import com.solberix.dashboard.impl.widget.dimension.FineDimensionImpl;
import com.solberix.dashboard.impl.widget.dimension.group.DimensionIdGroup;
import com.solberix.dashboard.impl.widget.dimension.group.DimensionTypeGroup;
import com.solberix.dashboard.impl.widget.dimension.group.SummaryTypeGroup;
import com.solberix.dashboard.impl.widget.setting.FineWidgetSetting;
import com.solberix.dashboard.impl.widget.setting.table.FineWidgetTableStyle;
import com.solberix.dashboard.impl.widget.target.SummaryType;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.dashboard.impl.widget.targets.FineTargetImpl;
import com.fr.decision.authority.data.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Base of every engine-side widget. For the data widgets (their bean is a TableWidgetBean) it
 * builds the dimensions of the view's rows, the targets of the view's targets, the extra targets
 * (targets the colour and shape conditions of the cells refer to without showing them, appended
 * after the shown targets; the map gives each its index in the summary values) and the filter
 * targets (targets not shown that filter the result). String and number controls are data widgets
 * too (their dimension is the field they offer the values of); other controls have none of these.
 */
public abstract class AbstractTableWidget<T extends WidgetBean> implements FineWidget {
    /**
     * Field id that marks a record count target. createTarget gives such a target the RECORD_COUNT
     * summary and every other target SUM.
     */
    private static final String COUNT_FIELD_ID = "__count_field_id__";
    private final T value;
    private FineWidgetSetting widgetSetting;
    private final List<FineDimension> dimensionList = new ArrayList<>();
    private final List<FineTarget> targetList = new ArrayList<>();
    /**
     * Maps a condition target's id to its index in targetList, in the order the targets were
     * appended.
     */
    private final Map<String, Integer> extraTarget = new LinkedHashMap<>();
    private final List<FineTarget> filterTarget = new ArrayList<>();
    private final WidgetMeasuresService measuresService = new WidgetMeasuresService(this);
    private AuthFilterBean authFilterBean;
    private Locale locale;
    private Parameters parameters;
    private User user;
    private String templateThemeColor;
    private String tableName;
    private String widgetName;

    protected AbstractTableWidget(T value) {
        this.value = value;
        this.tableName = value.getTableName();
        this.widgetName = value.getName();
        TableWidgetBean tableBean = getTableWidgetBean();
        // The setting is built before the lists because initDimensionsAndTargets reads its table
        // attributes. A widget whose bean is not a TableWidgetBean gets default settings and no
        // dimensions or targets.
        this.widgetSetting = FineWidgetSetting.from(tableBean == null ? null : tableBean.getSettings());
        if (tableBean != null) {
            initDimensionsAndTargets(tableBean);
        }
    }

    private void initDimensionsAndTargets(TableWidgetBean bean) {
        Map<String, WidgetDimensionBean> beans = bean.getDimensions() == null ? Collections.emptyMap() : bean.getDimensions();
        // Holds ids already used as a row dimension, view target or column dimension. add returns
        // false on a repeat, so an id listed twice, or listed both as row and as target, keeps
        // only its first role.
        Set<String> placed = new LinkedHashSet<>();
        if (bean.getView() != null) {
            for (String id : getRowDimensionIds(bean)) {
                WidgetDimensionBean dimensionBean = beans.get(id);
                if (dimensionBean != null && placed.add(id)) {
                    dimensionList.add(createDimension(dimensionBean));
                }
            }
            for (String id : bean.getView().getViews()) {
                WidgetDimensionBean targetBean = beans.get(id);
                if (targetBean != null && placed.add(id)) {
                    targetList.add(createTarget(targetBean));
                }
            }
            // Column ids are only marked as placed here, which keeps them out of the extra and
            // filter targets. A cross table builds its column dimensions after this constructor.
            if (bean.getView().getCols() != null) {
                placed.addAll(bean.getView().getCols());
            }
        }
        // Runs after the view targets, so every extra target's index lands after the shown ones.
        // Example for a cross table with dimension [a, b], cols [b], views [m] and a colour
        // condition on n: rows are [a], targets [m], placed {a, m, b}, and n is appended as an
        // extra target at index 1.
        Set<String> conditionIds = getConditionTargetIds(widgetSetting.getTableAttr());
        for (String id : conditionIds) {
            WidgetDimensionBean targetBean = beans.get(id);
            if (targetBean != null && !placed.contains(id)) {
                addExtraTarget(id, targetBean);
            }
        }
        // Beans left over after the row, view, column and condition roles become filter targets
        // only when they have a filter, in the map's iteration order. The widget does not use the
        // others.
        for (Map.Entry<String, WidgetDimensionBean> entry : beans.entrySet()) {
            String id = entry.getKey();
            if (!placed.contains(id) && !conditionIds.contains(id) && entry.getValue().getFilter() != null) {
                filterTarget.add(createTarget(entry.getValue()));
            }
        }
    }

    /**
     * Appends a target the cell conditions refer to without showing it after the shown targets,
     * so its value sits at a fixed index of the summary values.
     */
    protected void addExtraTarget(String id, WidgetDimensionBean bean) {
        // The index is taken before the append, so it is the target's position in targetList; with
        // two shown targets, the first extra target gets 2. Target type 1 marks it as a helper
        // rather than a column.
        FineTargetImpl target = createTarget(bean);
        target.setTargetType(1);
        extraTarget.put(id, targetList.size());
        targetList.add(target);
    }

    /**
     * The ids of the row dimensions; the cross table puts its column dimensions apart.
     */
    protected List<String> getRowDimensionIds(TableWidgetBean bean) {
        // Called from the superclass constructor, so an override must not rely on fields of its
        // own class, which are not yet set.
        return bean.getView().getDimension();
    }

    /**
     * The view's dimensions less its column dimensions, for widgets that put their columns apart.
     */
    protected static List<String> getDimensionIdsWithoutCols(TableWidgetBean bean) {
        // Copies the list so the bean is not changed. removeAll drops every occurrence of a column
        // id. The view must not be null.
        List<String> rows = new ArrayList<>(bean.getView().getDimension());
        if (bean.getView().getCols() != null) {
            rows.removeAll(bean.getView().getCols());
        }
        return rows;
    }

    /**
     * A dimension for each of the view's column dimensions that the widget holds.
     */
    protected List<FineDimension> createColDimensions(TableWidgetBean bean) {
        // Column ids are not deduplicated here, and ids without a bean are skipped. The beans come
        // from this widget's own bean, not from the argument's dimensions.
        List<FineDimension> cols = new ArrayList<>();
        Map<String, WidgetDimensionBean> beans = getDimensionBeanMap();
        if (bean.getView() != null && bean.getView().getCols() != null) {
            for (String id : bean.getView().getCols()) {
                WidgetDimensionBean dimensionBean = beans.get(id);
                if (dimensionBean != null) {
                    cols.add(createDimension(dimensionBean));
                }
            }
        }
        return cols;
    }

    /**
     * Only the first id in each condition's dims is used. The set drops repeats, so a target
     * shared by a colour and a shape condition is appended once, with colour ids ordered before
     * shape ids.
     */
    private static Set<String> getConditionTargetIds(TableAttrBean attr) {
        Set<String> ids = new LinkedHashSet<>();
        if (attr == null) {
            return ids;
        }
        if (attr.getColor() != null) {
            for (TableColorAttrBean color : attr.getColor().values()) {
                if (color != null && color.getDims() != null && color.getDims().length > 0) {
                    ids.add(color.getDims()[0]);
                }
            }
        }
        if (attr.getShape() != null) {
            for (TableShapeAttrBean shape : attr.getShape().values()) {
                if (shape != null && shape.getDims() != null && shape.getDims().length > 0) {
                    ids.add(shape.getDims()[0]);
                }
            }
        }
        return ids;
    }

    protected FineDimension createDimension(WidgetDimensionBean bean) {
        WidgetBeanField field = getWidgetBeanOrgField(bean.getFieldId());
        FineDimensionGroup group;
        int type = bean.getType();
        // Bean types 3, 13 and 15, and fields of type 103 or 105, take the DateDimensionGroup.YMD
        // grouping. Any other dimension is grouped by its own bean type through DimensionIdGroup.
        boolean date = type == 3 || type == 13 || type == 15 || (field != null && (field.getType() == 103 || field.getType() == 105));
        if (date) {
            group = new DimensionTypeGroup(DateDimensionGroup.YMD.getType());
        } else {
            group = new DimensionIdGroup(type);
        }
        return new FineDimensionImpl(bean, field, group);
    }

    protected FineTargetImpl createTarget(WidgetDimensionBean bean) {
        WidgetBeanField field = getWidgetBeanOrgField(bean.getFieldId());
        // Every target built here sums its field, except one on the record count marker.
        SummaryType summaryType = COUNT_FIELD_ID.equals(bean.getFieldId()) ? SummaryType.RECORD_COUNT : SummaryType.SUM;
        return new FineTargetImpl(bean, field, new SummaryTypeGroup(summaryType.getType()));
    }

    private TableWidgetBean getTableWidgetBean() {
        return value instanceof TableWidgetBean ? (TableWidgetBean) value : null;
    }

    public T getValue() {
        return value;
    }

    @Override
    public WidgetBean getWidgetBean() {
        return value;
    }

    @Override
    public String getWidgetId() {
        return value.getWid();
    }

    @Override
    public String getWidgetName() {
        return widgetName;
    }

    /**
     * Overrides the name read from the bean; the bean itself is not changed.
     */
    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getType() {
        return value.getType();
    }

    public List<FineDimension> getDimensionList() {
        return dimensionList;
    }

    public List<FineTarget> getTargetList() {
        return targetList;
    }

    /**
     * Replaces the dimensions, e.g. to export the rows of a cross table as a group table.
     */
    public void setDimensions(List<FineDimension> dimensions) {
        // Clears before adding, so passing the list returned by getDimensionList would leave the
        // dimensions empty.
        dimensionList.clear();
        dimensionList.addAll(dimensions);
    }

    /**
     * Replaces the targets; extra targets among them keep their places.
     */
    public void setTargets(List<FineTarget> targets) {
        // As with setDimensions, the argument must not be the list getTargetList returns.
        // extraTarget indexes are not recomputed, so the new list must hold each extra target at
        // its recorded index.
        targetList.clear();
        targetList.addAll(targets);
    }

    public Map<String, Integer> getExtraTarget() {
        return extraTarget;
    }

    public List<FineTarget> getFilterTarget() {
        return filterTarget;
    }

    public List<WidgetDimensionBean> getDimensionBeanList() {
        return new ArrayList<>(getDimensionBeanMap().values());
    }

    public Map<String, WidgetDimensionBean> getDimensionBeanMap() {
        TableWidgetBean bean = getTableWidgetBean();
        // Returns the bean's own map, so changes write through to the bean. A widget without one
        // gets a fresh empty map on each call.
        return bean == null || bean.getDimensions() == null ? new HashMap<>() : bean.getDimensions();
    }

    /**
     * The widget field with this id, among the fields and the newly added fields of the widget.
     */
    public WidgetBeanField getWidgetBeanOrgField(String fieldId) {
        TableWidgetBean bean = getTableWidgetBean();
        if (bean == null || fieldId == null) {
            return null;
        }
        // Searches fields before new fields and returns the first id match, so a regular field
        // wins over a new field with the same id.
        for (List<WidgetBeanField> fields : java.util.Arrays.asList(bean.getFields(), bean.getNewFields())) {
            if (fields != null) {
                for (WidgetBeanField field : fields) {
                    if (field != null && fieldId.equals(field.getId())) {
                        return field;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The ids of the dimensions and targets whose values the user may not see.
     */
    public List<String> getNoAuthDimensionIds() {
        List<String> ids = new ArrayList<>();
        // Checks only row dimensions and targets (extra targets included), in that order. Filter
        // targets and a cross table's column dimensions are not checked.
        List<FineDimensionAndTarget<?>> all = new ArrayList<>(dimensionList);
        all.addAll(targetList);
        for (FineDimensionAndTarget<?> item : all) {
            if (!item.isAuthority()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    /**
     * Marks the dimensions and targets on the given fields as not visible to the user.
     */
    public void setNoAuthFieldIds(Set<String> fieldIds) {
        List<FineDimensionAndTarget<?>> all = new ArrayList<>(dimensionList);
        all.addAll(targetList);
        for (FineDimensionAndTarget<?> item : all) {
            if (item instanceof AbstractDimensionAndTarget) {
                AbstractDimensionAndTarget dt = (AbstractDimensionAndTarget) item;
                // Resets authority on every checked item, so an item whose field is missing from
                // fieldIds becomes visible again. Items of other classes keep their state.
                // fieldIds must not be null.
                dt.setAuthority(!fieldIds.contains(dt.getFieldId()));
            }
        }
    }

    public WidgetMeasuresService getMeasuresService() {
        return measuresService;
    }

    public FineWidgetSetting getWidgetSettings() {
        return widgetSetting;
    }

    public void setWidgetSetting(FineWidgetSetting widgetSetting) {
        this.widgetSetting = widgetSetting;
    }

    protected FineWidgetTableStyle getTableStyle() {
        // widgetSetting is set by the constructor. setWidgetSetting must not pass null, or every
        // style getter below fails.
        return widgetSetting.getTableStyle();
    }

    public boolean isShowRowSum() {
        return getTableStyle().isShowRowSum();
    }

    public boolean isSummaryValueRowOnTop() {
        return getTableStyle().isSummaryValueRowOnTop();
    }

    public boolean isTreeForm() {
        // True only for form 1; list form 3 and any other value read as not tree.
        return getTableStyle().getForm() == FineWidgetTableStyle.FORM_TREE;
    }

    public String getTemplateThemeColor() {
        return templateThemeColor;
    }

    public void setTemplateThemeColor(String templateThemeColor) {
        this.templateThemeColor = templateThemeColor;
    }

    public AuthFilterBean getAuthFilterBean() {
        return authFilterBean;
    }

    public void setAuthFilterBean(AuthFilterBean authFilterBean) {
        this.authFilterBean = authFilterBean;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
