package com.solberix.burger.api.bean.configuration.table;

/**
 * A table kept from the former ETL.
 */
public class OldETLPreviewTableBean extends AbstractBasicBusinessTableBean {
}
