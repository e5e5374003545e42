/*
 * Renders the mobile configuration template from three entries of the basic static conf pool: time
 * zone, holiday and start of week. Each value is JSON-encoded on its own, so a missing entry
 * renders as the text null; the request and response are not read.
 */
package com.solberix.dashboard.impl.service.pool.generate;

import com.solberix.dashboard.impl.helper.FineReportPoolHelper;
import com.fr.base.TemplateUtils;
import com.fr.gen.TextGenerator;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MobilePoolTextGenerator implements TextGenerator {
    private static final String TEMPLATE_PATH = "/com/solberix/template/mobileconfig.tpl";
    /**
     * Reused across requests; a configured Jackson ObjectMapper can be shared by threads for
     * writing.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    public MobilePoolTextGenerator() {
    }

    public String text(HttpServletRequest req, HttpServletResponse res) throws Exception {
        Map<String, Object> basicStaticConfPool = FineReportPoolHelper.getBasicStaticConfPool();
        Map<String, Object> renderMap = new HashMap<String, Object>();
        // Each value is encoded separately so the template receives ready JSON literals, for
        // example a string value arrives already quoted.
        renderMap.put("timeZone", this.mapper.writeValueAsString(basicStaticConfPool.get("timeZone")));
        renderMap.put("holiday", this.mapper.writeValueAsString(basicStaticConfPool.get("holiday")));
        renderMap.put("startOfWeek", this.mapper.writeValueAsString(basicStaticConfPool.get("startOfWeek")));
        return TemplateUtils.renderTemplate(TEMPLATE_PATH, renderMap);
    }

    public String mimeType() {
        return "text/javascript";
    }
}
