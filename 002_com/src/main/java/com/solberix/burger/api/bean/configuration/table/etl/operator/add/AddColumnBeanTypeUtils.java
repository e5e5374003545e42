package com.solberix.burger.api.bean.configuration.table.etl.operator.add;

public class AddColumnBeanTypeUtils {
}
