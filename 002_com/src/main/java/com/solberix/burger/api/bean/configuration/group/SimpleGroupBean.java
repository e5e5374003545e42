package com.solberix.burger.api.bean.configuration.group;

public class SimpleGroupBean {
}
