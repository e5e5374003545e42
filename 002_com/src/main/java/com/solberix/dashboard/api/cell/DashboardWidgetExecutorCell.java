package com.solberix.dashboard.api.cell;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.link.WebLinkClickBean;
import com.solberix.dashboard.impl.widget.FineWidget;
import com.solberix.foundation.api.bean.data.NumberMaxAndMinValueBean;
import com.solberix.foundation.api.structure.result.BIResult;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Runs dashboard widgets on the engine; an empty result means the engine gave nothing back.
 */
public interface DashboardWidgetExecutorCell {

    /**
     * Empty is a missing engine result, not a failure. Failures arrive as FineEngineException, so
     * callers must handle both.
     */
    Optional<BIResult> execute(FineWidget widget) throws FineEngineException;

    /**
     * Like execute, but for export, which may need the full rather than the paged result.
     */
    Optional<BIResult> getEngineExportResult(FineWidget widget) throws FineEngineException;

    /**
     * The widget may be null, then the field is looked up by its id alone.
     */
    Optional<NumberMaxAndMinValueBean> getFieldMaxAndMinValueByFieldId(String fieldId, FineWidget widget) throws FineEngineException;

    /**
     * Unlike the other methods, this one returns a plain map, with no Optional for an absent
     * result.
     */
    Map<String, List<Object>> getClickValue(WebLinkClickBean webLinkClickBean, String userId) throws FineEngineException;
}
