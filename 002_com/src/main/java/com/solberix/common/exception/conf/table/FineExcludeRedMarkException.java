package com.solberix.common.exception.conf.table;

/**
 * @description: 不进行红色感叹号标记的异常
 */
public interface FineExcludeRedMarkException {
}
