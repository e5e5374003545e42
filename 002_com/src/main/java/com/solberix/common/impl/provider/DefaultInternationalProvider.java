/*
 * Delegates locale lookups to the platform's general context and web utilities, and text lookups
 * to the platform's internationalization provider. getClientLocale falls back to the server locale
 * when no request is given. The getLocalText overloads differ only in whether a locale and format
 * arguments are passed along.
 */
package com.solberix.common.impl.provider;

import com.solberix.common.api.provider.InternationalProvider;
import com.fr.general.GeneralContext;
import com.fr.locale.InterProviderFactory;
import com.fr.web.utils.WebUtils;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class DefaultInternationalProvider implements InternationalProvider {
    @Override
    public Locale getServerLocale() {
        return GeneralContext.getLocale();
    }

    @Override
    public Locale getClientLocale(HttpServletRequest request) {
        if (request != null) {
            return WebUtils.getLocale(request);
        }
        return getServerLocale();
    }

    @Override
    public String getLocalText(String key) {
        return InterProviderFactory.getProvider().getLocText(key);
    }

    @Override
    public String getLocalText(String key, String... args) {
        return InterProviderFactory.getProvider().getLocText(key, args);
    }

    @Override
    public String getLocalText(Locale locale, String key) {
        // Here the locale goes after the key, while the four-argument overload below passes it
        // first, matching the platform's overload signatures.
        return InterProviderFactory.getProvider().getLocText(key, locale);
    }

    @Override
    public String getLocalText(Locale locale, String key, String... args) {
        return InterProviderFactory.getProvider().getLocText(locale, key, args);
    }
}
