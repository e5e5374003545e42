package com.solberix.dashboard.api.bean.widget.link;

/**
 * A field of the source widget (from) linked to a field of the target widget (to).
 */
public class CustomLinkConfSingleDepBean {
    /**
     * Field ids as strings: from belongs to the source widget, to to the target.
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
