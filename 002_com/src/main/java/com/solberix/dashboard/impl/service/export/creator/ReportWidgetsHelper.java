/*
 * Returns a report's widgets as a new LinkedHashMap whose order follows creation time or dashboard
 * layout; the input map is not modified. Layout order uses the multi-tab relations: children of
 * the same container keep that container's child order. Other widgets compare by the bounds of the
 * widget visible on the dashboard, which for a child is its container, reading top first and then
 * left. Multi-tab containers themselves sort after every non-container widget.
 */
package com.solberix.dashboard.impl.service.export.creator;

import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.style.Bounds;
import com.solberix.dashboard.impl.widget.MultiTabRelationHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportWidgetsHelper {
    /**
     * 以创建时间为排序标准
     */
    public static Map<String, WidgetBean> getSortedWidgetSByCreateTime(Map<String, WidgetBean> widgetBeanMap) {
        List<Map.Entry<String, WidgetBean>> list = new ArrayList<>(widgetBeanMap.entrySet());
        // Ascending timestamp; List.sort is stable, so widgets with equal stamps keep the map's
        // iteration order.
        list.sort(Comparator.comparing(o -> o.getValue().getTimeStamp()));
        Map<String, WidgetBean> widgetBeanSortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, WidgetBean> entry : list) {
            widgetBeanSortedMap.put(entry.getKey(), entry.getValue());
        }
        return widgetBeanSortedMap;
    }

    public static Map<String, WidgetBean> getSortedWidgetByBounds(Map<String, WidgetBean> widgetBeanMap) {
        MultiTabRelationHelper helper = new MultiTabRelationHelper(widgetBeanMap);
        List<Map.Entry<String, WidgetBean>> list = new ArrayList<>(widgetBeanMap.entrySet());
        list.sort(getBeanComparator(widgetBeanMap, helper));
        Map<String, WidgetBean> widgetBeanSortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, WidgetBean> entry : list) {
            widgetBeanSortedMap.put(entry.getKey(), entry.getValue());
        }
        return widgetBeanSortedMap;
    }

    private static Comparator<Map.Entry<String, WidgetBean>> getBeanComparator(Map<String, WidgetBean> widgetBeanMap, MultiTabRelationHelper helper) {
        return (left, right) -> {
            if (!helper.isMultiTab(left.getKey()) && !helper.isMultiTab(right.getKey())) {
                //都不是多标签组件
                if (helper.isSameFather(left.getKey(), right.getKey())) {
                    //在同一个多标签组件内
                    return helper.compareChildOrder(left.getKey(), right.getKey());
                } else {
                    //不同容器内
                    WidgetBean leftWidget = widgetBeanMap.get(getShowWidgetId(left.getKey(), helper));
                    // Children of different containers are placed by their containers' bounds, so
                    // they are grouped with their container's position.
                    WidgetBean rightWidget = widgetBeanMap.get(getShowWidgetId(right.getKey(), helper));
                    return compareBounds(leftWidget.getBounds(), rightWidget.getBounds());
                }
            } else {
                //有一个是多标签组件
                return (helper.isMultiTab(left.getKey()) ? 1 : 0) - (helper.isMultiTab(right.getKey()) ? 1 : 0);
            }
        };
    }

    private static String getShowWidgetId(String wid, MultiTabRelationHelper helper) {
        // A child widget is represented by its container, since only the container has a place on
        // the dashboard.
        return helper.isChildWidget(wid) ? helper.getFatherWidgetId(wid) : wid;
    }


    private static int compareBounds(Bounds left, Bounds right) {
        // Example: top 10, left 50 against top 10, left 20 returns 1; top 5 against top 10 returns
        // -1 whatever the left values are.
        if (left.getTop() == right.getTop()) {
            if (left.getLeft() - right.getLeft() > 0) {
                return 1;
            } else if (left.getLeft() - right.getLeft() == 0) {
                return 0;
            } else {
                return -1;
            }
        } else if (left.getTop() > right.getTop()) {
            return 1;
        } else {
            return -1;
        }

    }
}
