/*
 * Base for result converters that holds a ResultCoverService and the request Parameters. It
 * forwards title-text lookups for dimensions and targets to that service. Setting parameters
 * pushes their locale into the service, so the titles it builds follow that locale.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.targets.FineTarget;

import java.util.Locale;

public abstract class AbstractResultCovert<E, T> implements ResultConvert<E, T> {

    /**
     * Each instance starts with its own service. setResultCoverService swaps it, and a locale set
     * before the swap stays on the old service unless it is set again.
     */
    protected ResultCoverService resultCoverService = new ResultCoverService();
    protected Parameters parameters;

    public ResultCoverService getResultCoverService() {
        return resultCoverService;
    }

    public void setResultCoverService(ResultCoverService resultCoverService) {
        this.resultCoverService = resultCoverService;
    }

    public void setLocale(Locale locale) {
        // A null locale is ignored, so the service keeps whatever locale it already had.
        if (locale != null) {
            resultCoverService.setLocale(locale);
        }
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        // Null parameters leave both the stored parameters and the service locale unchanged.
        if (parameters != null) {
            this.parameters = parameters;
            Locale locale = parameters.getLocale();
            setLocale(locale);
        }
    }


    public String getDetailDimensionTitleText(FineDimension dimension) {
        return resultCoverService.getDetailDimensionTitleText(dimension);
    }

    public String getDimensionTitleText(FineDimension dimension) {
        return resultCoverService.getDimensionTitleText(dimension);
    }

    public String getTargetTitleText(FineTarget target) {
        return resultCoverService.getTargetTitleText(target);
    }
}
