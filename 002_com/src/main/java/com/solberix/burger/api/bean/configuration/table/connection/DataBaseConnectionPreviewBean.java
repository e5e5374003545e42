package com.solberix.burger.api.bean.configuration.table.connection;

public class DataBaseConnectionPreviewBean {
}
