/*
 * Declares storage of report index records: look-ups by report id and by share link id, a shared
 * check over a list of report ids for one user, adding one or many records, updating, and removal
 * by one or many ids through a caller-supplied check.
 */
package com.solberix.dashboard.api.service;

import com.solberix.common.exception.FineTry;
import com.solberix.foundation.api.service.FineService;
import com.fr.decision.solberix.data.report.ReportIndex;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * Report index records (the catalogue entries of dashboards and folders).
 */
public interface FineReportIndexService extends FineService {

    /**
     * By report id the result is an Optional, while by share link id it is a bare ReportIndex.
     */
    Optional<ReportIndex> getReportIndexById(String reportId) throws Exception;

    ReportIndex getReportIndexByShareLinkId(String linkId) throws Exception;

    Map<String, Boolean> checkDashBoardListShared(List<String> reportId, String userId) throws Exception;

    boolean addReportIndex(ReportIndex reportIndex) throws Exception;

    boolean addReportIndex(List<ReportIndex> reportIndexList) throws Exception;

    boolean updateReportIndex(ReportIndex reportIndex) throws Exception;

    /**
     * Both removal forms take a function from a collection of indices to a FineTry of Boolean and
     * return a list of ReportIndex records.
     */
    List<ReportIndex> removeReportIndex(String reportId, Function<Collection<ReportIndex>, FineTry<Boolean>> checkFunction) throws Exception;

    List<ReportIndex> removeReportIndex(List<String> reportIds, Function<Collection<ReportIndex>, FineTry<Boolean>> checkFunction) throws Exception;
}

