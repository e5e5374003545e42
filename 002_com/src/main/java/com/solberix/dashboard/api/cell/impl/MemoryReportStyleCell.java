package com.solberix.dashboard.api.cell.impl;

import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.solberix.dashboard.api.cell.ReportStyleCell;
import com.solberix.dashboard.impl.service.helper.FineReportStyleTranslateHelper;
import com.solberix.dashboard.impl.helper.FineTemplateStyleUtils;
import com.fr.decision.solberix.config.BiStyleConfig;
import com.fr.decision.solberix.data.report.ReportStyle;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Dashboard styles kept in memory, by id: global styles and the users' own ones.
 */
public class MemoryReportStyleCell implements ReportStyleCell {
    /**
     * Styles are stored and returned as the same objects, unlike the index records. Changing a
     * returned style changes the store.
     */
    private final Map<String, ReportStyle> styles = new ConcurrentHashMap<>();

    /**
     * The user's own styles; global styles are not included.
     */
    @Override
    public List<ReportStyle> getAll(String userId) {
        // Global styles are left out even when this user created them.
        return styles.values().stream()
                .filter(style -> !style.isGlobal() && Objects.equals(userId, style.getCreateBy()))
                .collect(Collectors.toList());
    }

    @Override
    public List<ReportStyle> getAllGlobal() {
        return styles.values().stream().filter(ReportStyle::isGlobal).collect(Collectors.toList());
    }

    @Override
    public Optional<ReportStyle> getById(String id) {
        return id == null ? Optional.empty() : Optional.ofNullable(styles.get(id));
    }

    /**
     * Adds the styles, replacing stored ones with the same id; styles without id are refused.
     */
    @Override
    public boolean addAll(List<ReportStyle> reportStyles) {
        if (reportStyles == null) {
            return false;
        }
        boolean all = true;
        // Null and id-less entries are skipped, but the rest are still added. False means some
        // were refused, not that none were added. An empty list gives true.
        for (ReportStyle style : reportStyles) {
            if (style == null || style.getId() == null) {
                all = false;
            } else {
                styles.put(style.getId(), style);
            }
        }
        return all;
    }

    @Override
    public boolean update(ReportStyle reportStyle) {
        if (reportStyle == null || reportStyle.getId() == null) {
            return false;
        }
        // Replaces only a stored style and never adds one.
        return styles.computeIfPresent(reportStyle.getId(), (id, old) -> reportStyle) != null;
    }

    /**
     * Renames the record and the style it holds, which is what is read back.
     */
    @Override
    public boolean rename(ReportStyle reportStyle, String name) {
        // The style goes through PlateStyleBean and back, so the name inside the style and the
        // record's name agree. The passed record is renamed even when update then returns false.
        PlateStyleBean style = FineReportStyleTranslateHelper.translate(reportStyle);
        style.setName(name);
        reportStyle.setStyle(FineReportStyleTranslateHelper.translate(style, reportStyle.isGlobal(), reportStyle.getCreateBy()).getStyle());
        reportStyle.setName(name);
        return update(reportStyle);
    }

    /**
     * Makes the style (a stored or a built-in one) the selected one of the platform; false for an
     * unknown id.
     */
    @Override
    public boolean selected(String id) {
        // && binds tighter than ||. The result is false for a null id, or for an id that is
        // neither stored nor built in.
        if (id == null || !styles.containsKey(id) && FineTemplateStyleUtils.getStyleById(id) == null) {
            return false;
        }
        // The selection is kept in BiStyleConfig, not in this store. Removing the style later does
        // not clear it.
        BiStyleConfig.getInstance().setSelectStyle(id);
        return true;
    }

    @Override
    public boolean remove(String id) {
        return id != null && styles.remove(id) != null;
    }

    /**
     * Removes the user's own styles; true also when the user had none.
     */
    @Override
    public boolean removeByUserId(String userId) {
        // Always true, whether or not anything was removed.
        styles.values().removeIf(style -> !style.isGlobal() && Objects.equals(userId, style.getCreateBy()));
        return true;
    }
}
