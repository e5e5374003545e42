/*
 * Stores and reads honeypot items through the metric registry, which holds them as FocusPoint
 * records. Writing converts each item to a FocusPoint tagged with the BI source and the log
 * honeypot body, then submits it. Reading runs a find over FocusPoints, optionally limited by
 * time, keeps those with that source and body, and converts them back to items. The tag set by the
 * entity's conversion and the filter here must stay in step, or stored items are not read back.
 */
package com.solberix.honeypot.dao;

import com.solberix.honeypot.constant.BILogHoneypotConstants;
import com.solberix.honeypot.entity.LogHoneypotItem;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.intelli.record.FocusPoint;
import com.fr.intelli.record.MetricException;
import com.fr.intelli.record.MetricRegistry;
import com.fr.intelli.record.Original;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.condition.impl.QueryConditionImpl;
import com.fr.stable.query.data.DataList;
import com.fr.stable.query.restriction.Restriction;
import com.fr.stable.query.restriction.RestrictionFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class LogHoneypotDAOImpl implements LogHoneypotDAO<LogHoneypotItem> {
    /**
     * Field name used by the time-range restriction of the ranged query.
     */
    private static final String TIME = "time";

    @Override
    public void recordHoneypotItem(LogHoneypotItem logHoneypotItem) {
        insert(logHoneypotItem);
    }

    @Override
    public void recordHoneypotItem(LogHoneypotItem... logHoneypotItems) {
        // Each item goes through insert on its own, so one failing item does not stop the rest of
        // the batch.
        for (LogHoneypotItem logHoneypotItem : logHoneypotItems) {
            insert(logHoneypotItem);
        }
    }

    @Override
    public List<LogHoneypotItem> getHoneypotItems() {
        List<LogHoneypotItem> ret = new ArrayList<>();
        // An empty condition has no restrictions, so the find covers every FocusPoint, and the
        // honeypot filter is applied afterwards.
        QueryCondition condition = new QueryConditionImpl();
        DataList<FocusPoint> honeypotItems = null;
        try {
            honeypotItems = MetricRegistry.getMetric().find(FocusPoint.class, condition);
        } catch (MetricException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        List<FocusPoint> items = honeypotItems.getList();
        // Null comes back only when the find yields no FocusPoints at all; if some come back but
        // none pass the honeypot filter, the result is an empty list.
        if (CollectionUtils.isNotEmpty(items)) {
            ret.addAll(LogHoneypotItem.convert2LogHoneypotItems(getLogFocusPoint(items)));
            return ret;
        }
        return null;
    }

    @Override
    public List<LogHoneypotItem> getHoneypotItems(long startTime, long endTime) {
        List<LogHoneypotItem> ret = new ArrayList<>();
        QueryCondition condition = new QueryConditionImpl();
        // Half-open range: startTime is included and endTime excluded, so ranges [0, 1000) and
        // [1000, 2000) share no record.
        condition.addRestriction(RestrictionFactory.and(new Restriction[]{
                RestrictionFactory.gte(TIME, startTime),
                RestrictionFactory.lt(TIME, endTime)
        }));
        DataList<FocusPoint> honeypotItems = null;
        try {
            honeypotItems = MetricRegistry.getMetric().find(FocusPoint.class, condition);
        } catch (MetricException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        List<FocusPoint> items = honeypotItems.getList();
        if (CollectionUtils.isNotEmpty(items)) {
            ret.addAll(LogHoneypotItem.convert2LogHoneypotItems(getLogFocusPoint(items)));
        }
        return ret;
    }

    private List<FocusPoint> getLogFocusPoint(List<FocusPoint> items) {
        return items.stream().filter(item -> isLogFocusPoint(item)).collect(Collectors.toList());
    }

    private boolean isLogFocusPoint(FocusPoint item) {
        // Matches the pair that convert2FocusPoint writes: source from Original.BI and body equal
        // to LOG_HONEYPOT.
        return item.getSource() == Original.BI.toInt() && CompareUtils.isEqual(item.getBody(), BILogHoneypotConstants.LOG_HONEYPOT);
    }

    private void insert(LogHoneypotItem item) {
        // Any Exception from conversion or submit is only logged with the item's id, so the caller
        // carries on.
        try {
            FocusPoint focusPoint = LogHoneypotItem.convert2FocusPoint(item);
            MetricRegistry.getMetric().submit(focusPoint);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "insert item error , itemId = {}", item.getId());
        }
    }
}
