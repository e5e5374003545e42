package com.solberix.dashboard.api.bean.widget;

import com.solberix.dashboard.api.bean.widget.style.Bounds;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A widget of a dashboard as it is stored and sent to the designer. The type code tells the kind:
 * 1 group table, 2 cross table, 4 detail table, 5 and 6 charts, 55 content; the concrete class is
 * written with the bean, so widgets read back as the same classes.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public interface WidgetBean {

    int getType();

    String getWid();

    /**
     * Through this interface only the id, name and user fields can be changed; type, report and
     * bounds cannot.
     */
    void setWid(String wid);

    String getName();

    void setName(String name);

    String getReportId();

    String getReportName();

    String getUserId();

    void setUserId(String userId);

    String getUserName();

    void setUserName(String userName);

    String getTableName();

    Bounds getBounds();

    long getTimeStamp();

    /**
     * Hands this widget to the visit method of its own kind.
     */
    <T> T accept(AbstractWidgetBeanVisitor<T> visitor);
}
