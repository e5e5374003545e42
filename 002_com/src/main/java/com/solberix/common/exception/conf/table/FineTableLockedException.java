/*
 * Signals a locked table, with code 61310015; unlike its siblings it extends
 * AbstractDetailErrorMsgException and can carry a TableLockedDetailErrorMsgBean with the details.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.burger.api.bean.exception.TableLockedDetailErrorMsgBean;
import com.solberix.common.exception.AbstractDetailErrorMsgException;

/**
 * @description: 数据表锁定
 */
public class FineTableLockedException extends AbstractDetailErrorMsgException {

    /**
     * Stays null until setDetailErrorMsg is called, because neither constructor sets it.
     */
    private TableLockedDetailErrorMsgBean detailErrorMsg;

    public FineTableLockedException(String msg) {
        super(msg);
    }

    public FineTableLockedException(String format, Object... args) {
        super(formatMsg(format, args));
    }

    @Override
    public Object getDetailErrorMsg() {
        return detailErrorMsg;
    }

    public void setDetailErrorMsg(TableLockedDetailErrorMsgBean tableLockedDetailErrorMsgBean) {
        this.detailErrorMsg = tableLockedDetailErrorMsgBean;
    }

    public String errorCode() {
        return "61310015";
    }
}
