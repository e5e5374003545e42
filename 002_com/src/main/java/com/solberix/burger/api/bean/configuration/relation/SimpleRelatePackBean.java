package com.solberix.burger.api.bean.configuration.relation;

public class SimpleRelatePackBean {
}
