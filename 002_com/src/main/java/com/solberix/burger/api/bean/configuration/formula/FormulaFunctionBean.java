package com.solberix.burger.api.bean.configuration.formula;

public class FormulaFunctionBean {
}
