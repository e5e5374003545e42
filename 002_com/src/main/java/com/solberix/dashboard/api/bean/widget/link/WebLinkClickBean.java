/*
 * Bundles the widget being linked with the clicked value tree that drives it, readable from JSON
 * with unknown properties ignored.
 */
package com.solberix.dashboard.api.bean.widget.link;

import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A click in a widget whose linked values are wanted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebLinkClickBean {
    private WidgetBean linkedWidget;
    /**
     * Root of a ClickValue tree; nested values hang under its value list.
     */
    private ClickValue clicked;

    public WidgetBean getLinkedWidget() {
        return linkedWidget;
    }

    public void setLinkedWidget(WidgetBean linkedWidget) {
        this.linkedWidget = linkedWidget;
    }

    public ClickValue getClicked() {
        return clicked;
    }

    public void setClicked(ClickValue clicked) {
        this.clicked = clicked;
    }
}
