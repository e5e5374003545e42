package com.solberix.common.internalimp.config.conf.entryinfo.excel;

import com.fr.config.utils.UniqueKey;

/**
 * Stored form of one Excel file a table is read from.
 */
public abstract class ExcelItemConf extends UniqueKey {

}
