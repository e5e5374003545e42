package com.solberix.burger.api.bean.configuration.pack;

public class SimplePackageBean {
}
