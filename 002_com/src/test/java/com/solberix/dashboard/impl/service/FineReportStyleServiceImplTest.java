/*
 * Exercises the global style service: listing the predefined styles, adding and renaming a custom
 * style, selecting a style and applying it to a dashboard's template style, and failing on an
 * unknown id. The selected style outlives a single test, so the first test ends by selecting
 * "default" again.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.common.exception.conf.dashboard.FineReportStyleAbsentException;
import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.solberix.dashboard.api.bean.plate.style.GlobalStylesBean;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.service.FineReportStyleService;
import com.solberix.dashboard.impl.helper.FineTemplateStyleUtils;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FineReportStyleServiceImplTest {

    /**
     * Builds a style whose name equals its id, so the later rename shows as a change of name
     * alone.
     */
    private static PlateStyleBean style(String id, String theme) {
        PlateStyleBean style = new PlateStyleBean();
        style.setId(id);
        style.setName(id);
        style.setTheme(theme);
        return style;
    }

    @Test
    public void stylesAreListedSelectedAndAppliedToDashboards() throws Exception {
        FineReportStyleService styles = DashboardTestSupport.service(FineReportStyleService.class);
        GlobalStylesBean all = styles.getAllGlobalStyle();
        // The predefined styles come back in this fixed order, "default" before "dark".
        assertEquals(Arrays.asList("default", "dark"), all.getPredefinedStyles().stream().map(PlateStyleBean::getId).collect(Collectors.toList()));

        // The nanosecond suffix gives each run a new id, so adding it never meets an existing
        // style with the same id.
        String id = "corporate-" + System.nanoTime();
        assertTrue(styles.addNewGlobalStyle(Collections.singletonList(style(id, "bi-theme-corporate")), "admin"));
        assertTrue(styles.renameStyle(id, "Corporate"));
        assertEquals("Corporate", styles.getById(id).getName());
        assertTrue(styles.getAllGlobalStyle().getCustomStyles().stream().anyMatch(s -> id.equals(s.getId())));

        assertTrue(styles.selectStyle("dark"));
        assertEquals("dark", styles.getAllGlobalStyle().getSelectedStyle());
        ReportBean report = new ReportBean();
        report.setTemplateStyle(new com.solberix.dashboard.api.bean.widget.style.TemplateStyle());
        report.getTemplateStyle().setStyle(new PlateStyleBean());
        // setTemplateStyle fills the report's empty style from the style selected just above. That
        // is why "dark" has to be selected first: both the theme and the table theme color below
        // come from it.
        FineTemplateStyleUtils.setTemplateStyle(report);
        assertEquals("bi-theme-dark", report.getTemplateStyle().getStyle().getTheme());
        assertEquals("#3b64a2", report.getTemplateStyle().getStyle().getTable().getThemeColor());

        assertTrue(styles.selectStyle(id));
        // An unknown id is refused by returning false. renameStyle, in the second test, throws
        // instead.
        assertFalse(styles.selectStyle("no-such-style"));
        assertTrue(styles.deleteStyle(id));
        // Puts the selection back, so that later tests do not find "dark" or the deleted custom
        // style selected.
        styles.selectStyle("default");
    }

    @Test(expected = FineReportStyleAbsentException.class)
    public void renamingAnUnknownStyleFails() throws Exception {
        // Renaming an id that has no stored style must throw FineReportStyleAbsentException.
        DashboardTestSupport.service(FineReportStyleService.class).renameStyle("no-such-style", "x");
    }
}
