/*
 * Rebuilds the linkage settings stored on each widget of a report from the report's linkage
 * groups. updateLinkageSetting first appends every widget that belongs to no group to the first
 * group, then walks the groups one by one. Within a group it enables linkage between members,
 * either automatically when their tables are related or with manual dependencies copied from the
 * widget's custom link configuration, and it disables linkage toward every widget in the other
 * groups. All changes are made in place on the widget beans in the report's widget map, and
 * adaptSetting is the shared step that creates or resets an entry before callers adjust it.
 */
package com.solberix.dashboard.impl.service.report.update;

import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.report.LinkGroupItem;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.control.other.ContentWidgetBean;
import com.solberix.dashboard.api.bean.widget.link.CustomLinkConfBean;
import com.solberix.dashboard.api.bean.widget.link.CustomLinkConfDepSettingBean;
import com.solberix.dashboard.api.bean.widget.link.CustomLinkConfItem;
import com.solberix.dashboard.api.bean.widget.link.CustomLinkConfSingleDepBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ReportLinkageUpdateService {


    /**
     * Each group is paired with the ids of all widgets outside it, so a widget ends up linked to
     * its own group members and unlinked from everyone else.
     */
    public void updateLinkageSetting(ReportBean reportBean) throws Exception {
        Map<String, WidgetBean> widgetBeanMap = reportBean.getWidgets();
        List<List<LinkGroupItem>> groups = dealWithNewWidget4LinkageGroup(reportBean);
        for (int i = 0; i < groups.size(); i++) {
            List<LinkGroupItem> group = groups.get(i);
            // Flattens every group except group i; this list is rebuilt for each group.
            List<String> otherGroupWidgets = getOtherGroupWidgets(groups, i);
            updateSetting(widgetBeanMap, group, otherGroupWidgets);
        }
    }

    /**
     * Widgets whose id is missing from the map are skipped silently. The content type gets only
     * the custom-link pass, because it fails the linkable-type test that follows.
     */
    private void updateSetting(Map<String, WidgetBean> widgetBeanMap, List<LinkGroupItem> group, List<String> otherGroupWidgets) throws Exception {
        for (LinkGroupItem item : group) {
            String wId = item.getWidgetId();
            AbstractWidgetBean widget = (AbstractWidgetBean) widgetBeanMap.get(wId);
            if (widget != null && isContentWidget(widget.getType())) {
                checkContentCustomLink((ContentWidgetBean) widget, group, widgetBeanMap);
            }
            // Only types 5, 1, 6 and 2 pass this test, and each of them is cast to
            // TableWidgetBean, so any other class with one of these types would fail the cast.
            if (widget != null && !isNotLinkableWidgetByType(widget.getType())) {
                TableWidgetBean tableWidget = (TableWidgetBean) widget;
                String tableName = (widget).getTableName();
                // Relations are looked up once per source widget and reused for every other member
                // of the group.
                List<FineBusinessRelation> relations = getAllTableRelationWithTable(tableName);
                List<String> others = getOtherWidgetsInGroup(wId, group);
                if (tableWidget.getLinkageSetting() == null) {
                    tableWidget.setLinkageSetting(new HashMap<>());
                }
                Map<String, CustomLinkConfBean> setting = tableWidget.getLinkageSetting();
                for (String otherId : others) {
                    AbstractWidgetBean oWidget = (AbstractWidgetBean) widgetBeanMap.get(otherId);
                    if (oWidget != null && !isNotLinkedWidgetByType(oWidget.getType())) {
                        // Order matters: checkByRelation may set the entry to automatic with no
                        // dependencies, and updateCustomLink then replaces it with manual
                        // dependencies when the old custom configuration names this widget. If
                        // w2's table is related and the old configuration has [a→b] for w2, the
                        // result is enabled, auto false, dep [a→b].
                        checkByRelation(relations, setting, otherId, oWidget);
                        updateCustomLink(setting, otherId, tableWidget.getCustomLinkConf());
                    }
                }
                // This runs after the in-group loop, so entries for widgets in other groups end up
                // disabled whatever the earlier steps did.
                disableOtherGroup(otherGroupWidgets, setting);
            }
        }
    }

    /**
     * Resolves the cell provider registered for the table and asks its relation path cell for all
     * relations of that table, skipping permission filtering as the method name states.
     */
    private List<FineBusinessRelation> getAllTableRelationWithTable(String tableName) throws FineEngineException {
        return WidgetCellCreator.getCellProviderByTable(tableName).relationPathCell().getRelationsByTableNameWithoutAuth(tableName);
    }

    /**
     * 新增内容控件自定义联动
     * 当当前联动组有其他图表时
     */
    private void checkContentCustomLink(ContentWidgetBean widget, List<LinkGroupItem> group,
                                        Map<String, WidgetBean> widgetBeanMap) {
        // Content widgets have no table relations, so linkage is enabled only toward members that
        // the widget's own custom link configuration names.
        String wId = widget.getWid();
        if (widget.getLinkageSetting() == null) {
            widget.setLinkageSetting(new HashMap<>());
        }
        Map<String, CustomLinkConfBean> setting = widget.getLinkageSetting();
        List<String> others = getOtherWidgetsInGroup(wId, group);
        for (String otherId : others) {
            AbstractWidgetBean oWidget = (AbstractWidgetBean) widgetBeanMap.get(otherId);
            if (oWidget != null && !isNotLinkedWidgetByType(oWidget.getType())) {
                updateCustomLink(setting, otherId, widget.getCustomLinkConf());
            }
        }
    }

    /**
     * A null or empty relation list leaves the setting untouched. When several relations point at
     * the other widget's table, adaptSetting runs once per match, and every run leaves the same
     * result.
     */
    private void checkByRelation(java.util.List<FineBusinessRelation> relations, Map<String, CustomLinkConfBean> setting, String otherId, AbstractWidgetBean oWidget) {
        String oTableName = oWidget.getTableName();
        if (CollectionUtils.isNotEmpty(relations)) {
            for (FineBusinessRelation relation : relations) {
                if (CompareUtils.isEqual(oTableName, relation.getThatTableName())) {
                    adaptSetting(setting, otherId);
                }
            }
        }
    }

    /**
     * Does nothing unless the old configuration has an entry for otherId. Otherwise it enables the
     * link, turns automatic dependency off, and rebuilds the dependency list as one
     * single-dependency bean per old item, keeping each item's from and to values.
     */
    private void updateCustomLink(Map<String, CustomLinkConfBean> setting, String otherId, Map<String, List<CustomLinkConfItem>> oldConf) {
        if (oldConf != null && oldConf.get(otherId) != null) {
            adaptSetting(setting, otherId);
            CustomLinkConfBean conf = setting.get(otherId);
            if (conf.getDepSetting() == null) {
                conf.setDepSetting(new CustomLinkConfDepSettingBean());
            }
            CustomLinkConfDepSettingBean depSetting = conf.getDepSetting();
            depSetting.setAuto(false);
            List<CustomLinkConfItem> oldDep = oldConf.get(otherId);
            List<CustomLinkConfSingleDepBean> dependence = new ArrayList<>();
            for (CustomLinkConfItem dep : oldDep) {
                CustomLinkConfSingleDepBean single = new CustomLinkConfSingleDepBean();
                single.setFrom(dep.getFrom());
                single.setTo(dep.getTo());
                dependence.add(single);
            }
            depSetting.setDep(dependence);
        }
    }

    /**
     * 此处不需要OtherGroup的联动可以在这里添加
     */
    private void disableOtherGroup(List<String> otherGroupWidgets, Map<String, CustomLinkConfBean> setting) {
        // adaptSetting makes sure the entry exists and clears its dependencies before enable is
        // set to "false", so any earlier manual dependencies toward these widgets are dropped.
        for (String otherGroupWidget : otherGroupWidgets) {
            adaptSetting(setting, otherGroupWidget);
            CustomLinkConfBean conf = setting.get(otherGroupWidget);
            conf.setEnable("false");
        }
    }

    /**
     * Returns true for any type outside {5, 1, 6, 2}; these are the only types that may act as the
     * source of table linkage.
     */
    private boolean isNotLinkableWidgetByType(int widgetType) {
        return widgetType != 5 &&
                widgetType != 1 &&
                widgetType != 6 &&
                widgetType != 2;
    }

    /**
     * 当前控件是否为内容控件
     */
    private boolean isContentWidget(int widgetType) {
        return widgetType == 55;
    }

    /**
     * The set of types that may be linked to is wider than the set that may link from: it adds 4
     * and the content type 55.
     */
    private boolean isNotLinkedWidgetByType(int widgetType) {
        return widgetType != 5 &&
                widgetType != 1 &&
                widgetType != 6 &&
                widgetType != 2 &&
                widgetType != 4 &&
                widgetType != 55;
    }


    /**
     * Creates the entry if it is absent, otherwise reuses it. Either way it ends enabled ("true"
     * as a string), automatic, and with a new empty dependency list, so any earlier dependencies
     * are discarded.
     */
    private void adaptSetting(Map<String, CustomLinkConfBean> setting, String otherId) {
        if (!setting.containsKey(otherId)) {
            setting.put(otherId, new CustomLinkConfBean());
        }
        CustomLinkConfBean conf = setting.get(otherId);
        conf.setEnable("true");
        if (conf.getDepSetting() == null) {
            conf.setDepSetting(new CustomLinkConfDepSettingBean());
        }
        CustomLinkConfDepSettingBean depSetting = conf.getDepSetting();
        depSetting.setAuto(true);
        depSetting.setDep(new ArrayList<>());
    }

    private List<String> getOtherWidgetsInGroup(String wId, List<LinkGroupItem> group) {
        // Keeps group order and removes every item whose id equals wId, including duplicates of
        // it.
        return group.stream().filter(g -> !CompareUtils.isEqual(g.getWidgetId(), wId)).map(LinkGroupItem::getWidgetId).collect(Collectors.toList());
    }

    /**
     * Collects widget ids from all groups except the one at index, in group order; with a single
     * group the result is empty.
     */
    private List<String> getOtherGroupWidgets(List<List<LinkGroupItem>> groups, int index) {
        List<String> widgets = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            if (index != i) {
                List<LinkGroupItem> items = groups.get(i);
                for (LinkGroupItem item : items) {
                    widgets.add(item.getWidgetId());
                }
            }
        }
        return widgets;
    }


    /**
     * 联动组中新加了控件，需要将这部分控件加入联动
     *
     * @param report 当前报表
     */
    private List<List<LinkGroupItem>> dealWithNewWidget4LinkageGroup(ReportBean report) {
        // When the report has no groups, a local list holding one empty group is used. That list
        // is returned but not stored back on the report.
        List<List<LinkGroupItem>> groups = report.getLinkageGroup();
        Map<String, WidgetBean> widgetBeanMap = report.getWidgets();
        Set<String> wIds = widgetBeanMap.keySet();
        if (CollectionUtils.isEmpty(groups)) {
            groups = new ArrayList<>();
            groups.add(new ArrayList<>());
        }
        // The first group is the default group that receives every ungrouped widget.
        List<LinkGroupItem> defaultGroup = groups.get(0);
        List<String> widgetIdInGroup = groups.stream().flatMap(Collection::stream).map(LinkGroupItem::getWidgetId).collect(Collectors.toList());
        // Widgets in no group are appended to the default group in the map's key order. For
        // example, widgets {a, b, c} with groups [[a], [b]] become [[a, c], [b]]. When the report
        // already has groups, this changes the report's own first group in place.
        List<LinkGroupItem> items = wIds.stream().filter(i -> !CollectionUtils.contains(widgetIdInGroup, i)).map(i -> {
            LinkGroupItem item = new LinkGroupItem();
            item.setWidgetId(i);
            return item;
        }).collect(Collectors.toList());
        defaultGroup.addAll(items);
        return groups;
    }

}
