package com.solberix.burger.api.bean.configuration.notify;

public class NotifyTableBean {
}
