package com.solberix.burger.api.bean.configuration.table.attachment;

public class FineAttachment {
}
