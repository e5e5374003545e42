package com.solberix.burger.api.bean.configuration.search;

public class PackageTableSearchResultBean {
}
