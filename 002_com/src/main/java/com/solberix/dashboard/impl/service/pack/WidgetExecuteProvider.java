/*
 * Declares a pluggable provider that turns a widget bean, the current user and the assembled
 * execution parameters into a preview result, reporting engine failures as FineEngineException; it
 * extends Mutable and carries a tag name and level constant.
 */
package com.solberix.dashboard.impl.service.pack;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;
import com.fr.decision.authority.data.User;
import com.fr.stable.fun.mark.Mutable;

public interface WidgetExecuteProvider extends Mutable {
    String XML_TAG = "WidgetExecuteProvider";
    int CURRENT_LEVEL = 1;

    /**
     * @param widgetBean          组件bean
     * @param loginUser           当前用户
     * @param coreWidgetParameter 组装 组件需要执行的参数类
     */

    BIPreViewResult getPreViewResult(WidgetBean widgetBean, User loginUser, Parameters coreWidgetParameter)
            throws FineEngineException;
}
