/*
 * Holds a linkage switch and its dependency settings, read from JSON with unknown properties
 * ignored.
 */
package com.solberix.dashboard.api.bean.widget.link;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Linkage from one widget to another: enabled ("true"/"false") and on which fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomLinkConfBean {
    /**
     * A String, not a boolean, so callers compare text, and an absent value stays null.
     */
    private String enable;
    private CustomLinkConfDepSettingBean depSetting;

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public CustomLinkConfDepSettingBean getDepSetting() {
        return depSetting;
    }

    public void setDepSetting(CustomLinkConfDepSettingBean depSetting) {
        this.depSetting = depSetting;
    }
}
