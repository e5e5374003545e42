// Stand-in for the decision platform's com.fr.decision.record.OperateMessage: an entry of the
// platform's operation log (what kind, which item, on what resource, which operation, by whom, from
// where), submitted to the metric store.
package com.fr.decision.record;

import java.io.Serializable;

public class OperateMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String item;
    private String resource;
    private String operate;
    private String user;
    private String detail;
    private String ip;
    private long time;

    public static OperateMessage build(String type, String item, String resource, String operate) {
        return build(type, item, resource, operate, "", "", "");
    }

    public static OperateMessage build(String type, String item, String resource, String operate,
                                       String user, String detail, String ip) {
        OperateMessage message = new OperateMessage();
        message.type = type;
        message.item = item;
        message.resource = resource;
        message.operate = operate;
        message.user = user;
        message.detail = detail;
        message.ip = ip;
        message.time = System.currentTimeMillis();
        return message;
    }

    public String getType() {
        return type;
    }

    public String getItem() {
        return item;
    }

    public String getResource() {
        return resource;
    }

    public String getOperate() {
        return operate;
    }

    public String getUser() {
        return user;
    }

    public String getDetail() {
        return detail;
    }

    public String getIp() {
        return ip;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "OperateMessage{" + type + ", " + item + ", " + resource + ", " + operate + ", " + user + ", " + ip + "}";
    }
}
