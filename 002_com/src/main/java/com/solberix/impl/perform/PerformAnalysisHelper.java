/*
 * Converts between stored PerformAnalysisEntity objects and PerformRecord values. An entity maps
 * to a record field for field through the record's full constructor. A record maps to a new entity
 * by copying only the fields that PerformNull does not mark as unset, and the entity keeps its own
 * defaults for the rest.
 */
package com.solberix.impl.perform;

import com.solberix.api.perform.PerformRecord;
import com.solberix.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class PerformAnalysisHelper {
    public static List<PerformRecord> entityToRecord(List<PerformAnalysisEntity> entityList) {
        // Empty input, as judged by CollectionUtils.isEmpty, gives an immutable empty list rather
        // than a new one.
        if (CollectionUtils.isEmpty(entityList)) {
            return Collections.emptyList();
        }
        // Arguments follow the constructor's positional order: type, user, start time, end time,
        // category, subCategory, event, subEvent, exclusiveDuration, dataSource, query, row,
        // contentSize, exception and additionalInfo. Swapping two arguments of the same type would
        // still compile but would put data in the wrong field.
        return entityList.stream().map(entity -> new PerformRecord(entity.getType(), entity.getUser(), entity.getStartTime(), entity.getEndTime(),
                entity.getCategory(), entity.getSubCategory(), entity.getEvent(), entity.getSubEvent(), entity.getExclusiveDuration(),
                entity.getDataSource(), entity.getQuery(), entity.getRow(), entity.getContentSize(), entity.getException(),
                entity.getAdditionalInfo()))
                .collect(Collectors.toList());
    }

    /**
     * The record must be non-null. Each field is checked on its own, so an unset value in one
     * field never stops the others from being copied.
     */
    public static PerformAnalysisEntity recordToEntity(PerformRecord record) {
        PerformAnalysisEntity entity = new PerformAnalysisEntity();
        int type = record.getType();
        if (!PerformNull.isNull(type)) {
            entity.setType(type);
        }

        String user = record.getUser();
        if (!PerformNull.isNull(user)) {
            entity.setUser(user);
        }

        String category = record.getCategory();
        if (!PerformNull.isNull(category)) {
            entity.setCategory(category);
        }

        String subCategory = record.getSubCategory();
        if (!PerformNull.isNull(subCategory)) {
            entity.setSubCategory(subCategory);
        }

        String event = record.getEvent();
        if (!PerformNull.isNull(event)) {
            entity.setEvent(event);
        }

        String subEvent = record.getSubEvent();
        if (!PerformNull.isNull(subEvent)) {
            entity.setSubEvent(subEvent);
        }
        String dataSource = record.getDataSource();
        if (!PerformNull.isNull(dataSource)) {
            entity.setDataSource(dataSource);
        }

        String query = record.getQuery();
        if (!PerformNull.isNull(query)) {
            entity.setQuery(query);
        }

        long startTime = record.getStartTime();
        if (!PerformNull.isNull(startTime)) {
            entity.setStartTime(startTime);
        }

        long endTime = record.getEndTime();
        if (!PerformNull.isNull(endTime)) {
            entity.setEndTime(endTime);
        }

        int row = record.getRow();
        if (!PerformNull.isNull(row)) {
            entity.setRow(row);
        }

        long contentSize = record.getContentSize();
        if (!PerformNull.isNull(contentSize)) {
            entity.setContentSize(contentSize);
        }

        String exception = record.getException();
        if (!PerformNull.isNull(exception)) {
            entity.setException(exception);
        }

        // exclusiveDuration is copied as it is stored on the record; for records built by
        // PerformAnalysisChecker it is the end time minus the start time.
        long exclusiveDuration = record.getExclusiveDuration();
        if (!PerformNull.isNull(exclusiveDuration)) {
            entity.setExclusiveDuration(exclusiveDuration);
        }

        String additionalInfo = record.getAdditionalInfo();
        if (!PerformNull.isNull(additionalInfo)) {
            entity.setAdditionalInfo(additionalInfo);
        }
        return entity;
    }
}
