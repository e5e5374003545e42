/*
 * Carries one refusal message, built from a format and arguments by the factory or set directly,
 * and compared and hashed by that string.
 */
package com.solberix.burger.api.bean.exception;

import com.fr.general.log.MessageFormatter;
import java.io.Serializable;
import java.util.Objects;

/**
 * Tells why an action was refused.
 */
public class NoAuthDetailErrorMsgBean implements Serializable {

    private String msg;

    /**
     * The message is the format with each "{}" replaced by the next argument.
     */
    public static NoAuthDetailErrorMsgBean createBean(String format, Object... args) {
        NoAuthDetailErrorMsgBean bean = new NoAuthDetailErrorMsgBean();
        // A null format yields an empty message without calling the formatter, so getMsg is
        // non-null for any bean made here; a bean made with the implicit no-argument constructor
        // keeps msg null until setMsg.
        bean.msg = null == format ? "" : MessageFormatter.arrayFormat(format, args).getMessage();
        return bean;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NoAuthDetailErrorMsgBean that = (NoAuthDetailErrorMsgBean) o;
        return Objects.equals(msg, that.msg);
    }

    @Override
    public int hashCode() {
        return Objects.hash(msg);
    }
}
