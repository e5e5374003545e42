/*
 * Mutable holder for the inputs of one widget export: the widget bean, an auth filter, query
 * parameters, the user, the user name and the widget ID. It does no validation, and its setters
 * store the given references as they are, so each field is null until its setter runs.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.fr.decision.authority.data.User;

public class ExportParameter {
    private ExportWidgetBean exportWidgetBean;
    private AuthFilterBean authFilterBean;
    private Parameters parameters;
    /**
     * Set independently of user; nothing keeps the two in step.
     */
    private String userName;
    private String widgetId;
    private User user;

    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public ExportParameter() {
    }

    /**
     * Sets only the widget bean; the other five fields stay null.
     */
    public ExportParameter(ExportWidgetBean exportWidgetBean) {
        this.exportWidgetBean = exportWidgetBean;
    }


    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public ExportWidgetBean getExportWidgetBean() {
        return exportWidgetBean;
    }

    public void setExportWidgetBean(ExportWidgetBean exportWidgetBean) {
        this.exportWidgetBean = exportWidgetBean;
    }

    public AuthFilterBean getAuthFilterBean() {
        return authFilterBean;
    }

    public void setAuthFilterBean(AuthFilterBean authFilterBean) {
        this.authFilterBean = authFilterBean;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
