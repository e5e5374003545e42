/*
 * Prepares a table widget using an ExportParameter. It copies the auth filter bean onto the widget
 * and, when a user name is given, writes that name and the matching user id into the widget's
 * bean. process uses the parameter given to the constructor, while dealWithWidget accepts any
 * parameter. A null parameter leaves the widget unchanged. A failed user lookup is logged: the
 * user name is already set by then, but the user id is not changed.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.WidgetProcessor;
import com.solberix.utils.StringUtils;
import com.fr.decision.authority.data.User;
import com.fr.log.FineLoggerFactory;

public class AuthFilterWidgetProcessor<E extends TableWidgetBean> implements WidgetProcessor {
    private ExportParameter exportParameter;

    public AuthFilterWidgetProcessor(ExportParameter exportParameter) {
        this.exportParameter = exportParameter;
    }

    public AbstractTableWidget dealWithWidget(AbstractTableWidget<TableWidgetBean> abstractTableWidget, ExportParameter exportParameter) {
        if (exportParameter != null) {
            abstractTableWidget.setAuthFilterBean(exportParameter.getAuthFilterBean());
            String userName = exportParameter.getUserName();
            if (StringUtils.isNotEmpty(userName)) {
                TableWidgetBean tableWidgetBean = abstractTableWidget.getValue();
                updateUserId(userName, tableWidgetBean);
            }
        }
        return abstractTableWidget;
    }


    private void updateUserId(String userName, TableWidgetBean tableWidgetBean) {
        if (tableWidgetBean != null) {
            tableWidgetBean.setUserName(userName);
            try {
                //set userId of the definition
                User user = FineUserUtils.getUserByUserName(userName);
                // If the lookup returns null, the resulting NullPointerException is caught and
                // logged by the handler below.
                tableWidgetBean.setUserId(user.getId());
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error("error update userId, userName = {}" + userName, e);
            }
        }
    }

    // actually, we don't need generics here.
    @Override
    public AbstractTableWidget process(AbstractTableWidget<TableWidgetBean> widget) {
        return dealWithWidget(widget, exportParameter);
    }
}
