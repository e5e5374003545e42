/*
 * Records which widgets sit inside multi-tab widgets, built once in the constructor from a map of
 * widget id to bean. childMap links each multi-tab's wid to the wids of its contained widgets, in
 * tab order. fatherMap links each contained widget id back to that multi-tab wid. The public
 * queries only read these two maps.
 */
package com.solberix.dashboard.impl.widget;

import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.multitab.MultiTabWidgetBean;
import com.solberix.dashboard.api.bean.widget.multitab.WidgetTabBean;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiTabRelationHelper {

    private Map<String, List<String>> childMap = new HashMap<>();
    private final Map<String, String> fatherMap = new HashMap<>();

    public MultiTabRelationHelper(Map<String, WidgetBean> map) {
        initRelation(map);
    }

    private void initRelation(Map<String, WidgetBean> map) {
        // A null or empty map leaves both maps empty, so every query answers false, null or 0.
        if (CollectionUtils.isEmptyMap(map)) {
            return;
        }
        for (String key : map.keySet()) {
            WidgetBean widgetBean = map.get(key);
            if (!isMultiTab(widgetBean)) {
                continue;
            }
            MultiTabWidgetBean multiTabWidgetBean = getMultiTabWidgetBean(widgetBean);
            List<String> list = getTabWidgetId(multiTabWidgetBean);
            // A multi-tab whose tabs hold no widget ids gets no childMap entry, so
            // isMultiTab(String) is false for it.
            if (CollectionUtils.isEmpty(list)) {
                continue;
            }
            String wId = getWId(multiTabWidgetBean);
            childMap.put(wId, new ArrayList<>());
            for (String child : list) {
                // Ids that are not keys of the map are skipped entirely. If a widget is listed by
                // two multi-tabs, fatherMap keeps the multi-tab processed last.
                if (map.containsKey(child)) {
                    CollectionUtils.putIfNotNull(childMap.get(wId), getWId(map.get(child)));
                    fatherMap.put(child, wId);
                }
            }
        }
    }

    private String getWId(WidgetBean widgetBean) {
        return widgetBean == null ? null : widgetBean.getWid();
    }

    private List<String> getTabWidgetId(MultiTabWidgetBean widgetBean) {
        List<WidgetTabBean> tabs = widgetBean.getTabs();
        if (CollectionUtils.isEmpty(tabs)) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        for (WidgetTabBean bean : tabs) {
            // Ids are gathered tab by tab, in list order, and duplicates are kept.
            bean.getWidgets().values().forEach(idBean -> CollectionUtils.putIfNotNull(list, idBean.getWid()));
        }
        return list;
    }

    private MultiTabWidgetBean getMultiTabWidgetBean(WidgetBean widgetBean) {
        return (MultiTabWidgetBean) widgetBean;
    }

    private boolean isMultiTab(WidgetBean widgetBean) {
        return widgetBean instanceof MultiTabWidgetBean;
    }

    public boolean isChildWidget(String wid) {
        return fatherMap.containsKey(wid);
    }

    public boolean isMultiTab(String wid) {
        return childMap.containsKey(wid);
    }

    public String getFatherWidgetId(String wid) {
        return fatherMap.get(wid);
    }

    public boolean isSameFather(String w1, String w2) {
        if (isChildWidget(w1) && isChildWidget(w2)) {
            return CompareUtils.isEqual(fatherMap.get(w1), fatherMap.get(w2));
        }
        return false;
    }

    /**
     * Returns the difference of the two positions in the shared father's child list. Positions 0
     * and 2 give -2, so w1 sorts first. Widgets without a common father compare as 0.
     */
    public int compareChildOrder(String w1, String w2) {
        if (!isSameFather(w1, w2)) {
            return 0;
        }
        String fatherId = fatherMap.get(w1);
        List<String> list = childMap.get(fatherId);
        // indexOf returns the first occurrence, or -1 for an id that is absent from the list.
        return list.indexOf(w1) - list.indexOf(w2);
    }
}
