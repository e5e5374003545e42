package com.solberix.burger.api.bean.configuration.table.field.label;

public class FieldLabelBean {
}
