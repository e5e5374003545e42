/*
 * Table fonts split into header and body, each a PlateFontBean, plus a type of their own.
 */
package com.solberix.dashboard.api.bean.plate.style.table;

import com.solberix.dashboard.api.bean.plate.style.PlateFontBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Table fonts; type 2 is custom, then header and body keep their own colours.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlateTableFontBean {
    /**
     * Reads 0 when left out of the JSON. Header and body each also carry their own type, which
     * this class does not keep in step with this one.
     */
    private int type;
    /**
     * Header and body start as separate instances, so editing one leaves the other unchanged.
     */
    private PlateFontBean header = new PlateFontBean();
    private PlateFontBean body = new PlateFontBean();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PlateFontBean getHeader() {
        return header;
    }

    public void setHeader(PlateFontBean header) {
        this.header = header;
    }

    public PlateFontBean getBody() {
        return body;
    }

    public void setBody(PlateFontBean body) {
        this.body = body;
    }
}
