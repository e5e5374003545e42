/*
 * Turns a number detail result into a string-control preview result using the inherited builder.
 * When the widget bean is present and justGetLength reports true for its options, the builder is
 * told not to set a value. Otherwise, including when the bean is null, the value is set.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.dashboard.api.bean.widget.control.number.NumberControlWidgetBean;
import com.solberix.dashboard.api.structure.result.preview.control.string.StringControlPreViewResult;
import com.solberix.foundation.api.structure.result.BINumberDetailResult;

public class NumberControllerPreViewResultConvertor extends AbstractNumberControllerPreViewResultConvertor {
    private NumberControlWidgetBean numberControlWidgetBean;
    private Parameters parameters;

    public NumberControllerPreViewResultConvertor(NumberControlWidgetBean numberControlWidgetBean, Parameters parameters) {
        this.numberControlWidgetBean = numberControlWidgetBean;
        this.parameters = parameters;
    }

    @Override
    public StringControlPreViewResult convert(BINumberDetailResult result) {
        boolean setValue = true;
        // A null bean leaves setValue true.
        if (null != numberControlWidgetBean && justGetLength(numberControlWidgetBean.getOptions())) {
            setValue = false;
        }
        return getStringControlPreViewResult(result, setValue);
    }
}
