package com.solberix.spider.common.api.license;

import com.solberix.spider.common.api.license.message.BILicenseMessage;

/**
 * fine_bi许可匹配器
 *
 */
public interface BILicenseMatcher {

    /**
     * 匹配许可
     *
     * @return 包含匹配信息的许可消息对象
     */
    BILicenseMessage match();
}
