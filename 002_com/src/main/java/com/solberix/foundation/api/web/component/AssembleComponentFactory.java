package com.solberix.foundation.api.web.component;

import com.fr.web.struct.AssembleComponent;

/**
 * The front-end components of the dashboard pages: the show page (viewing a dashboard) loads the
 * platform utilities, the formatting and the chart scripts; the report page (designing one) loads
 * everything the show page does.
 */
public class AssembleComponentFactory {
    /**
     * Scripts are shared through parents: CHART takes BASE's, SHOW takes CHART's, REPORT takes
     * SHOW's.
     */
    private static final AssembleComponent BASE = AssembleComponent.create()
            .scripts("/com/fr/web/ui/utils.min.js", "/com/solberix/web/js/format.min.js");
    private static final AssembleComponent CHART = AssembleComponent.create().parent(BASE)
            .scripts("/com/solberix/chart/js/van-adapter.js", "/com/solberix/chart/js/const.js",
                    "/com/solberix/chart/js/van-maptalks.js", "/com/solberix/web/js/van-analysis.min.js",
                    "/com/solberix/chart/js/renderer.js");
    private static final AssembleComponent SHOW = AssembleComponent.create().parent(CHART);
    /**
     * REPORT adds nothing of its own, so both pages load the same scripts.
     */
    private static final AssembleComponent REPORT = AssembleComponent.create().parent(SHOW);

    /**
     * Holds only static components and is never instantiated.
     */
    private AssembleComponentFactory() {
    }

    public static AssembleComponent getShowComponent() {
        return SHOW;
    }

    public static AssembleComponent getReportComponent() {
        return REPORT;
    }
}
