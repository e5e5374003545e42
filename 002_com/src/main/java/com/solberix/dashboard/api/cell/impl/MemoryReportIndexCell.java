/*
 * Holds report index records in a concurrent map keyed by id. Records are cloned going in through
 * add and update, and going out through find and the select-based queries, so callers never hold a
 * stored object. Every query scans the whole map through select, and the result order follows the
 * map, not insertion. getReportFullPathName walks parent ids upward. remove tests a condition
 * against each record and against a column map built from it.
 */
package com.solberix.dashboard.api.cell.impl;

import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.stable.query.condition.QueryCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Report index records kept in memory, by id. Like rows of a table, records go in and come out as
 * copies, so a change reaches the store only through add or update.
 */
public class MemoryReportIndexCell implements ReportIndexCell {
    private static final String PATH_SEPARATOR = "/";

    /**
     * The values are private clones; none is returned directly.
     */
    private final Map<String, ReportIndex> indexes = new ConcurrentHashMap<>();

    @Override
    public Optional<ReportIndex> find(String reportId) {
        // A null id gives empty before get, because ConcurrentHashMap throws on a null key.
        return reportId == null ? Optional.empty() : Optional.ofNullable(indexes.get(reportId)).map(ReportIndex::clone);
    }

    @Override
    public List<ReportIndex> find(List<String> reportIds) {
        if (reportIds == null) {
            return new ArrayList<>();
        }
        // Null ids are dropped before get for the same reason. Duplicates collapse, so each record
        // comes back once. Unknown ids are skipped, so the result can be shorter than the input.
        return reportIds.stream().filter(Objects::nonNull).distinct()
                .map(indexes::get).filter(Objects::nonNull).map(ReportIndex::clone).collect(Collectors.toList());
    }

    @Override
    public List<ReportIndex> findAll() {
        return select(index -> true);
    }

    @Override
    public List<ReportIndex> findChildReportIndexByFolderId(String folderId) {
        return select(index -> Objects.equals(folderId, index.getpId()));
    }

    @Override
    public List<ReportIndex> findReportIndexByPid(String pid) {
        return select(index -> Objects.equals(pid, index.getpId()));
    }

    @Override
    public List<ReportIndex> findReportIndexByPid(List<String> pids) {
        // A null or empty list gives an empty result without scanning.
        if (pids == null || pids.isEmpty()) {
            return new ArrayList<>();
        }
        return select(index -> pids.contains(index.getpId()));
    }

    @Override
    public List<ReportIndex> findReportIndexByUserId(String userId) {
        return select(index -> Objects.equals(userId, index.getCreateBy()));
    }

    @Override
    public List<ReportIndex> findReportTypeIndexByUserId(String userId, boolean isFolder) {
        return select(index -> Objects.equals(userId, index.getCreateBy()) && index.isFolder() == isFolder);
    }

    @Override
    public List<ReportIndex> findSimilarReportIndex(String pid, String name, boolean isFolder) {
        return select(index -> Objects.equals(pid, index.getpId()) && Objects.equals(name, index.getName())
                && index.isFolder() == isFolder);
    }

    @Override
    public List<ReportIndex> searchPubLinkReportIndex(String linkId) {
        // This is a substring test, so linkId "ab" also matches a uri ending in "abc". A null uri
        // becomes the text "null" through valueOf.
        return select(index -> index.getPublicLink() != null && linkId != null
                && String.valueOf(index.getPublicLink().getUri()).contains(linkId));
    }

    /**
     * Names from the outermost folder down to the entry, joined by "/". A parent that is not a
     * stored folder (the creator's root) ends the path; a cycle is cut where it closes.
     */
    @Override
    public String getReportFullPathName(String reportId) {
        List<String> names = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        ReportIndex current = indexes.get(reportId);
        // The seen list stops cycles. If A's parent is B and B's parent is A, the walk from A
        // collects A, then B, and ends when A comes again.
        while (current != null && !seen.contains(current.getId())) {
            seen.add(current.getId());
            names.add(current.getName());
            // A null parent id is tested first because the map rejects null keys. A parent id with
            // no stored record ends the walk.
            current = current.getpId() == null ? null : indexes.get(current.getpId());
        }
        // Names were gathered from the entry upward, so reversing puts the outermost folder first:
        // entry r inside folder f gives "f/r".
        Collections.reverse(names);
        return String.join(PATH_SEPARATOR, names);
    }

    @Override
    public boolean exist(String reportId) {
        return reportId != null && indexes.containsKey(reportId);
    }

    @Override
    public void add(ReportIndex reportIndex) {
        // A record without an id is ignored silently, and a record with an existing id overwrites
        // the stored one.
        if (reportIndex != null && reportIndex.getId() != null) {
            indexes.put(reportIndex.getId(), reportIndex.clone());
        }
    }

    /**
     * Replaces the stored record with the same id; false when there is none.
     */
    @Override
    public boolean update(ReportIndex reportIndex) {
        if (reportIndex == null || reportIndex.getId() == null) {
            return false;
        }
        // computeIfPresent replaces the record in one step and returns null only when no record
        // had that id, so update never creates a record.
        return indexes.computeIfPresent(reportIndex.getId(), (id, old) -> reportIndex.clone()) != null;
    }

    /**
     * Replaces every listed record that is stored; false when any of them is not.
     */
    @Override
    public boolean update(List<ReportIndex> reportIndexList) {
        // Every record is tried even after a failure, since &= does not short-circuit. A null list
        // counts as success.
        boolean all = true;
        if (reportIndexList != null) {
            for (ReportIndex reportIndex : reportIndexList) {
                all &= update(reportIndex);
            }
        }
        return all;
    }

    /**
     * Removes the records the condition accepts; the condition may name the id as "reportId".
     */
    @Override
    public void remove(QueryCondition queryCondition) {
        if (queryCondition == null) {
            return;
        }
        // A record is removed when the condition accepts either the record itself or its column
        // map.
        indexes.values().removeIf(index -> queryCondition.accept(index) || queryCondition.accept(columns(index)));
    }

    @Override
    public boolean removeAll() {
        indexes.clear();
        return true;
    }

    private List<ReportIndex> select(Predicate<ReportIndex> filter) {
        return indexes.values().stream().filter(filter).map(ReportIndex::clone).collect(Collectors.toList());
    }

    private static Map<String, Object> columns(ReportIndex index) {
        // Both reportId and id carry the record id, so a condition written against either column
        // name can match.
        Map<String, Object> columns = new HashMap<>();
        columns.put("reportId", index.getId());
        columns.put("id", index.getId());
        columns.put("pId", index.getpId());
        columns.put("name", index.getName());
        columns.put("createBy", index.getCreateBy());
        return columns;
    }
}
