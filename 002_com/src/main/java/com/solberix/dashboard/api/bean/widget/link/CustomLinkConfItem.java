package com.solberix.dashboard.api.bean.widget.link;

/**
 * A field pair of an old custom linkage.
 */
public class CustomLinkConfItem {
    /**
     * Same from/to shape as CustomLinkConfSingleDepBean, but a separate type.
     */
    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
