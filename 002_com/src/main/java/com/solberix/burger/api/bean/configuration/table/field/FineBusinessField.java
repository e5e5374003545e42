package com.solberix.burger.api.bean.configuration.table.field;

public class FineBusinessField {
}
