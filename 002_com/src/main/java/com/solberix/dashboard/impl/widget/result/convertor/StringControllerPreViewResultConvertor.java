/*
 * Turns a string control detail result into a preview result for a string control widget, letting
 * the base class build it and deciding only whether values are filled in.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.dashboard.api.bean.widget.control.string.AbstractStringWidgetBean;
import com.solberix.dashboard.api.structure.result.preview.control.string.StringControlPreViewResult;
import com.solberix.foundation.api.structure.result.BIStringControlDetailResult;

public class StringControllerPreViewResultConvertor extends AbstractStringControllerPreViewResultConvertor {
    private AbstractStringWidgetBean stringControlWidgetBean;
    private Parameters parameters;

    public StringControllerPreViewResultConvertor(AbstractStringWidgetBean stringControlWidgetBean, Parameters parameters) {
        this.stringControlWidgetBean = stringControlWidgetBean;
        this.parameters = parameters;
    }

    @Override
    public StringControlPreViewResult convert(BIStringControlDetailResult result) {
        boolean setValue = true;
        // Values are left out only when a widget bean is present and justGetLength accepts its
        // options; a null bean always keeps them.
        if(null != stringControlWidgetBean && justGetLength(stringControlWidgetBean.getOptions())) {
            setValue = false;
        }
        return getStringControlPreViewResult(result, setValue);
    }
}
