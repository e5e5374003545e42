package com.solberix.burger.api.bean.configuration.table;

public class SimpleTableBean {
}
