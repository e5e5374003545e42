// Stand-in for the report platform's com.fr.intelli.record.FocusPoint: one recorded use of a feature.
package com.fr.intelli.record;

import java.util.Date;

public class FocusPoint implements java.io.Serializable {

    private String id;
    private String text;
    private int source;
    private String body;
    private Date time = new Date();

    public static FocusPoint create(String id, String text, Original source, String body) {
        FocusPoint point = new FocusPoint();
        point.id = id;
        point.text = text;
        point.source = source == null ? Original.EMBED.toInt() : source.toInt();
        point.body = body;
        return point;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getSource() {
        return source;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
