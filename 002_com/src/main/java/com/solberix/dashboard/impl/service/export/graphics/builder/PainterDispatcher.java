/*
 * Builds a script-driven canvas painter once per instance. The constructor runs init, which
 * registers the icon font, runs the chart and UI scripts, injects generated constant and i18n
 * text, and then runs the export render scripts before building the painter. getPainter hands that
 * painter to callers.
 */
package com.solberix.dashboard.impl.service.export.graphics.builder;

import com.solberix.foundation.api.web.component.BICommonConfConstantGenerator;
import com.fr.decision.web.i18n.I18nTextGenerator;
import com.fr.graph.g2d.canvas.CanvasPainter;
import com.fr.log.FineLoggerFactory;

public class PainterDispatcher {
    private CanvasPainter painter;

    public PainterDispatcher() {
        init();
    }

    /**
     * Scripts run in the order given here, so the generated constant and i18n text run after the
     * base script and before the image, static and render scripts.
     */
    private void init() {
        try {
            //加载js
            CanvasPainter.Builder builder = CanvasPainter.newDefaultBuilder();
            //必须加载字体
            CanvasPainter.loadFont("fineui", getClass().getResourceAsStream("/com/solberix/export/font/iconfont.ttf"));
            BICommonConfConstantGenerator consts = new BICommonConfConstantGenerator();
            I18nTextGenerator i18n = new I18nTextGenerator();
            builder.loadAndExecute("/com/solberix/chart/js/van-adapter.js",
                    "/com/solberix/chart/js/const.js",
                    "/com/solberix/chart/js/van-maptalks.js",
                    "/com/solberix/web/js/van-analysis.min.js",
                    "/com/solberix/chart/js/renderer.js",
                    "/com/fr/web/ui/utils.min.js",
                    "/com/solberix/web/js/format.min.js"
            );
            builder.loadAndExecute("/com/solberix/export/js/fineui-base.min.js");
            // Both generators are asked for their text with null arguments, and the result is run
            // as script source.
            builder.loadTextAndExecute(consts.text(null, null));
            builder.loadTextAndExecute(i18n.text(null, null));
            builder.loadAndExecute("/com/solberix/export/js/image.js",
                    "/com/solberix/export/js/static.min.js",
                    "/com/solberix/export/js/render.js");
            painter = builder.build();
        } catch (Exception ex) {
            // A failure at any step is only logged, so the painter field stays null.
            FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
        }
    }

    /**
     * Returns null if init failed.
     */
    public CanvasPainter getPainter() {
        return painter;
    }
}
