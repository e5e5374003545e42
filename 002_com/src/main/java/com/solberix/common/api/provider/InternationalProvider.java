/*
 * Resolves the server locale and each request's client locale, and looks up localized text by key,
 * with optional format arguments and an optional explicit locale.
 */
package com.solberix.common.api.provider;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public interface InternationalProvider {
    /**
     * 获取当前服务器语言
     *
     * @return 服务器系统语言en_US、zh_CN
     */
    Locale getServerLocale();

    /**
     * 获取当前登录人的语言
     *
     * @param request 客户端请求
     * @return 登录用户的语言en_US、zh_CN
     */
    Locale getClientLocale(HttpServletRequest request);

    String getLocalText(String key);

    /**
     * A call with a single string binds to the one-argument overload, not this varargs one,
     * because Java prefers the overload that needs no varargs.
     */
    String getLocalText(String key, String... args);

    String getLocalText(Locale locale,String key);

    String getLocalText(Locale locale,String key, String... args);
}
