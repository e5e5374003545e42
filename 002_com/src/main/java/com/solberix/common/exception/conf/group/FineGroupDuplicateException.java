/*
 * Signals a duplicate folder; its error code comes from the shared constant
 * BICommonConstants.ErrorCode.GROUP_DUPLICATE, not from a literal, so it follows any change to
 * that constant.
 */
package com.solberix.common.exception.conf.group;

import com.solberix.common.exception.FineEngineException;
import com.solberix.foundation.constant.BICommonConstants;

/**
 * @description: 文件夹重复
 */
public class FineGroupDuplicateException extends FineEngineException {
    public FineGroupDuplicateException(String msg) {
        super(msg);
    }

    public FineGroupDuplicateException() {
        super();
    }

    @Override
    public String errorCode() {
        return BICommonConstants.ErrorCode.GROUP_DUPLICATE;
    }
}
