package com.solberix.dashboard.impl.helper;

import com.fr.decision.authority.data.User;
import com.fr.decision.webservice.bean.security.WatermarkBean;

import java.util.List;
import java.util.Locale;

/**
 * What a report pool is built for: the viewing user, the client address and locale (when opened by a request), the watermark to show and the tables the dashboard uses.
 */
public class FineReportPoolBean {
    private User user;
    private String ip;
    private Locale locale;
    private WatermarkBean watermarkBean;
    private List<String> tables;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public WatermarkBean getWatermarkBean() {
        return watermarkBean;
    }

    public void setWatermarkBean(WatermarkBean watermarkBean) {
        this.watermarkBean = watermarkBean;
    }

    public List<String> getTables() {
        return tables;
    }

    public void setTables(List<String> tables) {
        this.tables = tables;
    }
}
