/*
 * Records performance entries into the metric store only while a begun flag is set, and stops
 * collecting once enough entries are stored. begin clears stored entities and the insert counter,
 * then sets the flag. insert converts each record to an entity and submits it; on every 100th
 * insert it counts the stored entities and stops the run at 2000 or more. get turns collection
 * off, then reads every stored entity back as a record. The flag lives in a StateHubService rather
 * than a field, while the insert counter is a plain field that the unsynchronized insert updates.
 */
package com.solberix.impl.perform;

import com.solberix.api.perform.PerformAnalysisService;
import com.solberix.api.perform.PerformRecord;
import com.solberix.api.perform.PerformRecordBuilder;
import com.solberix.api.perform.PerformSessionInfo;
import com.fr.decision.log.LogSearchBox;
import com.fr.decision.log.LogSearchProvider;
import com.fr.intelli.record.MetricRegistry;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.query.condition.impl.QueryConditionImpl;
import com.fr.stable.query.data.DataList;
import com.fr.store.StateHubManager;
import com.fr.store.StateHubService;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.List;

public class PerformAnalysisServiceImpl implements PerformAnalysisService {

    /**
     * Key under which the begun flag is stored in the state hub service.
     */
    private static final String BEGIN_KEY = "BEGIN_KEY";
    /**
     * Spacing of the stop check: with 100, checkStop runs on the 100th, 200th, 300th insert and so
     * on.
     */
    private static final int STOP_CHECK_COUNT = 100;
    /**
     * Stored-entity count at which checkStop reports that collection must stop.
     */
    private static final int MAX_COUNT = 2000;
    private StateHubService isBegin = StateHubManager.applyForService("PerformAnalysisImpl");
    /**
     * Inserts since the last clear; used only to space out the stop check.
     */
    private int count = 0;

    @Override
    public void setSessionInfo(PerformSessionInfo sessionInfo) {
        // Stores the session info in the builder's static sessionInfo holder; clearSessionInfo
        // empties it again with remove.
        PerformRecordBuilder.sessionInfo.set(sessionInfo);
    }

    @Override
    public void clearSessionInfo() {
        PerformRecordBuilder.sessionInfo.remove();
    }

    @Override
    public synchronized void begin() {
        try {
            // Clearing first makes a new run start from zero stored entities and a zero counter; a
            // failure inside clear is logged there, and the flag is still set.
            clear();
            setBegin(true);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("begin error", e);
            // Any failure leaves collection off, so later inserts are dropped.
            setBegin(false);
        }
    }

    @Override
    public void insert(PerformRecord record) {
        try {
            // Inserts outside a run are dropped without logging.
            if (!isBegin()) {
                return;
            }
            count++;
            // With count 100 the stored total is checked; with count 99 it is not. The record that
            // triggers a stop is not submitted.
            if (count % STOP_CHECK_COUNT == 0) {
                boolean isNeedStop = checkStop();
                if (isNeedStop) {
                    stop();
                    return;
                }
            }
            PerformAnalysisEntity entity = PerformAnalysisHelper.recordToEntity(record);
            MetricRegistry.getMetric().submit(entity);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("insert error", e);
            // A failed insert turns collection off until the next begin.
            setBegin(false);
        }
    }

    private boolean checkStop() {
        try {
            LogSearchProvider logSearchProvider = LogSearchBox.fromMarkString("swift");
            // This local count shadows the insert counter; it counts all stored
            // PerformAnalysisEntity rows under an empty condition.
            int count = logSearchProvider.count(PerformAnalysisEntity.class, new QueryConditionImpl());
            return count >= MAX_COUNT;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("check stop error", e);
            // A failed count is treated as reaching the limit, so the run stops.
            return true;
        }
    }

    @Override
    public synchronized void stop() {
        try {
            setBegin(false);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("stop error", e);
        }
    }

    @Override
    public synchronized void clear() {
        try {
            count = 0;
            // Removes stored metric entries that match an empty condition.
            MetricRegistry.getMetric().clean(new QueryConditionImpl());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("clear error", e);
        }
    }

    @Override
    public synchronized List<PerformRecord> get() throws Exception {
        // Reading ends the current run, so inserts after a get are dropped until begin is called
        // again.
        if (isBegin()) {
            stop();
        }
        DataList<PerformAnalysisEntity> dataList = MetricRegistry.getMetric().find(PerformAnalysisEntity.class, new QueryConditionImpl());
        return PerformAnalysisHelper.entityToRecord(dataList.getList());
    }

    @Override
    public SXSSFWorkbook exportExcel() throws Exception {
        return new PerformAnalysisExport().export();
    }

    @Override
    public boolean isBegin() {
        try {
            Boolean value = (Boolean) isBegin.get(BEGIN_KEY);
            // The flag is null before it is first set, which reads as not begun.
            if (value == null) {
                return false;
            }
            return value;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("is begin error", e);
            return false;
        }
    }

    public void setBegin(Boolean begin) {
        try {
            isBegin.put(BEGIN_KEY, begin);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("clear set stop error", e);
        }
    }
}
