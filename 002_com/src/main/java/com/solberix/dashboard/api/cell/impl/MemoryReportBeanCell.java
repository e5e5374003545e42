/*
 * Keeps dashboard files in memory as JSON text keyed by path, built from an index record as
 * root/creator/id.fbi: creator u1 and id r9 give dashboards/u1/r9.fbi. A lookup by report id goes
 * to the index cell, then to the path, then Jackson parses the text into a new ReportBean. Edits
 * to a returned bean are therefore not stored until writeReportBean. A folder exists only as a
 * directory registered by createReportBeanDir or as a path prefix of a stored file.
 */
package com.solberix.dashboard.api.cell.impl;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.cell.ReportBeanCell;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Dashboard files kept in memory as their JSON text, by path ("dashboards/creator/id.fbi"). Each
 * read gives a fresh bean, so changes reach the store only through writeReportBean.
 */
public class MemoryReportBeanCell implements ReportBeanCell {
    private static final String ROOT = "dashboards";
    private static final String SEPARATOR = "/";
    private static final String SUFFIX = ".fbi";

    private final Map<String, String> files = new ConcurrentHashMap<>();
    private final Set<String> dirs = ConcurrentHashMap.newKeySet();
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * Called on each report-id lookup rather than at construction, so it reaches whichever index
     * cell the supplier yields at that moment.
     */
    private final Supplier<ReportIndexCell> indexCell;

    public MemoryReportBeanCell(Supplier<ReportIndexCell> indexCell) {
        this.indexCell = indexCell;
    }

    @Override
    public Optional<ReportBean> getReportBeanByReportId(String reportId) throws Exception {
        Optional<ReportIndex> index = indexCell.get().find(reportId);
        if (!index.isPresent()) {
            return Optional.empty();
        }
        return getReportByIndex(index.get());
    }

    @Override
    public Optional<ReportBean> getReportByIndex(ReportIndex index) throws Exception {
        // Folder records have no file, so they give empty without reading a path.
        if (index == null || index.isFolder()) {
            return Optional.empty();
        }
        return readReportBean(getRelativePathByIndex(index));
    }

    @Override
    public String getRelativePathByIndex(ReportIndex index) {
        return getReportUserPath(index.getCreateBy()) + SEPARATOR + index.getId() + SUFFIX;
    }

    @Override
    public String getReportUserPath(String userId) {
        return ROOT + SEPARATOR + userId;
    }

    @Override
    public Optional<ReportBean> readReportBean(String path) throws Exception {
        // A null path and a path never written both give empty.
        String json = path == null ? null : files.get(path);
        if (json == null) {
            return Optional.empty();
        }
        return Optional.of(mapper.readValue(json, ReportBean.class));
    }

    @Override
    public boolean writeReportBean(ReportBean reportBean, String path) throws Exception {
        if (reportBean == null || path == null) {
            return false;
        }
        files.put(path, mapper.writeValueAsString(reportBean));
        return true;
    }

    @Override
    public void delete(String path) {
        if (path != null) {
            files.remove(path);
        }
    }

    @Override
    public boolean exist(String path) {
        if (path == null) {
            return false;
        }
        String dirPrefix = path + SEPARATOR;
        // The trailing slash in the prefix keeps dashboards/u1 from matching a file such as
        // dashboards/u10/x.fbi.
        return files.containsKey(path) || dirs.contains(path) || files.keySet().stream().anyMatch(key -> key.startsWith(dirPrefix));
    }

    @Override
    public void createReportBeanDir(String userId) {
        dirs.add(getReportUserPath(userId));
    }

    @Override
    public void move(String oldPath, String newPath) {
        // Equal paths leave the store as it is. A missing source file moves nothing and leaves any
        // file at newPath untouched.
        if (oldPath == null || newPath == null || oldPath.equals(newPath)) {
            return;
        }
        String json = files.remove(oldPath);
        if (json != null) {
            files.put(newPath, json);
        }
    }
}
