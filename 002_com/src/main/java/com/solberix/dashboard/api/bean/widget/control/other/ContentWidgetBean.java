package com.solberix.dashboard.api.bean.widget.control.other;

import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;

/**
 * A content widget (type 55): text or images, which may link to the data widgets of its group.
 */
public class ContentWidgetBean extends AbstractWidgetBean {
    private String content;

    /**
     * A content widget is type 55.
     */
    public ContentWidgetBean() {
        // A type in the JSON is applied afterwards through setType and replaces 55.
        setType(55);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public <T> T accept(AbstractWidgetBeanVisitor<T> visitor) {
        // Overridden so the visitor's content overload runs, not the AbstractWidgetBean one.
        return visitor.visit(this);
    }
}
