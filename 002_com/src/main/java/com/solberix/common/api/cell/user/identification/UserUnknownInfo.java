/*
 * Placeholder info for an unidentified user: the id and the name are both the localized text for
 * UNKNOWN_USER_TEXT, and every role and admin flag is false.
 */
package com.solberix.common.api.cell.user.identification;

import com.solberix.common.api.provider.ProviderFactory;
import com.fr.locale.InterProviderFactory;

import java.util.Locale;

/**
 * describe:
 * 表示未知用户的信息
 */
public class UserUnknownInfo extends BaseUserInfo {

    /**
     * Key passed to the locale provider, not the displayed text itself.
     */
    public static final String UNKNOWN_USER_TEXT = "BI-Unknown_User";

    private Locale locale;

    private String userId;

    private String userName;

    private UserUnknownInfo() {

    }

    public static UserUnknownInfo createDefault() {
        return UserUnknownInfo.create(null);
    }

    /**
     * A null locale falls back to the server locale, and the text is looked up for the chosen
     * locale, so the equality inherited from BaseUserInfo holds between two instances only when
     * their localized texts match.
     */
    public static UserUnknownInfo create(final Locale locale) {
        final UserUnknownInfo info = new UserUnknownInfo();
        if (null == locale) {
            info.locale = ProviderFactory.INSTANCE.getInternationalProvider().getServerLocale();
        } else {
            info.locale = locale;
        }
        info.userId = InterProviderFactory.getProvider().getLocText(UNKNOWN_USER_TEXT, info.locale);
        info.userName = InterProviderFactory.getProvider().getLocText(UNKNOWN_USER_TEXT, info.locale);
        return info;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public Locale locale() {
        return this.locale;
    }

    @Override
    public boolean isAdmin() {
        return false;
    }

    @Override
    public boolean isBIViewUser() {
        return false;
    }

    @Override
    public boolean isBIDataAnalysisUser() {
        return false;
    }

    @Override
    public boolean isBIDataProcessUser() {
        return false;
    }
}
