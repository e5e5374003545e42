package com.fr.decision.solberix.bean;

import com.fr.decision.webservice.bean.entry.EntryBean;

/**
 * An entry of the platform's directory that mounts a dashboard: the id of the dashboard it shows.
 */
public class BiReportBean extends EntryBean {
    private static final long serialVersionUID = -2403566740931913390L;
    /**
     * The id of the dashboard this entry mounts. It is null until set.
     */
    private String templateId;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
