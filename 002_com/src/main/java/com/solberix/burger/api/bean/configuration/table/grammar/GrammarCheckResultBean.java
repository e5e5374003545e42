package com.solberix.burger.api.bean.configuration.table.grammar;

public class GrammarCheckResultBean {
}
