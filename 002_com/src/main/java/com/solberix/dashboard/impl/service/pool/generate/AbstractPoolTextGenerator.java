/*
 * Base for generators that answer a request with a JavaScript configuration page. A subclass
 * builds the payload text in getRenderText, usually the JSON of a report pool, and text wraps it
 * into the viewconfig template under the key "value", served as text/javascript. Shared helpers
 * return the report, auth and index cells and load a report bean by id. That loading step brings
 * the bean up to date before returning it and throws when the id is unknown.
 */
package com.solberix.dashboard.impl.service.pool.generate;

import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportAuthCell;
import com.solberix.dashboard.api.cell.ReportBeanCell;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.dashboard.impl.service.report.update.ReportUpdateHelper;
import com.fr.base.TemplateUtils;
import com.fr.gen.TextGenerator;
import com.fr.locale.InterProviderFactory;
import com.fr.third.fasterxml.jackson.core.JsonProcessingException;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractPoolTextGenerator implements TextGenerator {
    private static final String TEMPLATE_PATH = "/com/solberix/template/viewconfig.tpl";
    /**
     * One helper per generator instance, used by getReportBean for every loaded report.
     */
    protected ReportUpdateHelper updateHelper = new ReportUpdateHelper();

    /**
     * Package-private, so only generators in this package can extend this class.
     */
    AbstractPoolTextGenerator() {
    }

    protected ReportAuthCell getReportAuthCell() {
        return DashboardCellCreator.reportAuthCell();
    }

    protected abstract String getRenderText(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception;

    @Override
    public String text(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        // Whatever the subclass returns is inserted as-is under "value"; any exception it throws
        // propagates out of text unchanged.
        String text = getRenderText(httpServletRequest, httpServletResponse);
        Map<String, Object> renderMap = new HashMap<String, Object>();
        renderMap.put("value", text);
        return TemplateUtils.renderTemplate(TEMPLATE_PATH, renderMap);
    }

    @Override
    public String mimeType() {
        return "text/javascript";
    }

    /**
     * A fresh mapper per call serializes the whole pool, including the conf pool entries the
     * subclasses put in just before.
     */
    String poolToString(FineReportPool pool) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(pool);
    }

    protected ReportBeanCell getReportBeanCell() {
        return DashboardCellCreator.reportBean();
    }

    /**
     * Runs updateIfNeed on the bean before returning it, so callers always work with the updated
     * form; an unknown id throws FineReportAbsentException whose message ends with ": " and the
     * id.
     */
    protected ReportBean getReportBean(String reportId) throws Exception {
        Optional<ReportBean> reportBeanByReportId = getReportBeanCell().getReportBeanByReportId(reportId);
        if (reportBeanByReportId.isPresent()) {
            ReportBean reportBean = reportBeanByReportId.get();
            updateHelper.updateIfNeed(reportBean);
            return reportBean;
        }
        throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent_Without_ReportID") + ": " + reportId);
    }

    protected ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }
}
