// Stand-in for the decision platform's com.fr.decision.webservice.v10.security.SecurityService: holds
// the platform's security settings (the watermark); getWatermarkBean hands out a copy each time, so
// a caller's changes stay his own.
package com.fr.decision.webservice.v10.security;

import com.fr.decision.webservice.bean.security.WatermarkBean;

public class SecurityService {

    private static final SecurityService INSTANCE = new SecurityService();

    private WatermarkBean watermark = new WatermarkBean();

    private SecurityService() {
    }

    public static SecurityService getInstance() {
        return INSTANCE;
    }

    public synchronized WatermarkBean getWatermarkBean() {
        return watermark.copy();
    }

    public synchronized void setWatermarkBean(WatermarkBean watermark) {
        this.watermark = watermark.copy();
    }
}
