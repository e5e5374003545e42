/*
 * Unchecked system failure that extends RuntimeException directly, so a catch block for
 * DSException does not catch it.
 */
package com.solberix.exception;

//本地文件系统，表结构定义，流程加载，更新错误
public class DSSystemException extends RuntimeException {
    public DSSystemException(String msg) {
        super(msg);
    }

    public DSSystemException() {
        super();
    }

    public DSSystemException(Exception e) {
        super(e);
    }
}
