package com.solberix.dashboard.api.cell;

import com.fr.decision.solberix.data.report.ReportStyle;

import java.util.List;
import java.util.Optional;

/**
 * Store of dashboard plate styles, both the users' own and the global ones.
 */
public interface ReportStyleCell {

    /**
     * Only the user's own styles. Global ones come from getAllGlobal.
     */
    List<ReportStyle> getAll(String userId) throws Exception;

    List<ReportStyle> getAllGlobal() throws Exception;

    Optional<ReportStyle> getById(String id) throws Exception;

    boolean addAll(List<ReportStyle> reportStyles) throws Exception;

    boolean update(ReportStyle reportStyle) throws Exception;

    boolean rename(ReportStyle reportStyle, String name) throws Exception;

    /**
     * Marks the style as the selected one.
     */
    boolean selected(String id) throws Exception;

    boolean remove(String id) throws Exception;

    /**
     * Global styles stay.
     */
    boolean removeByUserId(String userId) throws Exception;
}
