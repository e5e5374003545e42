/*
 * Holds the dashboard notice settings as platform configuration entries, all switched off and with
 * empty receivers until they are set. getInstance fetches the configuration object from
 * ConfigContext on first use and keeps it in a volatile field. The getters read the current value
 * from each holder on every call.
 */
package com.fr.decision.solberix.config;

import com.fr.config.ConfigContext;
import com.fr.config.DefaultConfiguration;
import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The platform's settings of notices about dashboards: whether notices are sent at all, after a
 * dashboard is shared or mounted, through which channels (platform message, e-mail, SMS) and to
 * whom.
 */
public class InfoNoticeConfig extends DefaultConfiguration {
    private static volatile InfoNoticeConfig instance = null;

    /**
     * Every switch starts false and is read through Boolean.TRUE.equals, so a null stored value
     * also counts as off.
     */
    private Conf<Boolean> infoNoticeStarted = Holders.simple(false);
    private Conf<Boolean> noticeAfterShare = Holders.simple(false);
    private Conf<Boolean> noticeAfterHangout = Holders.simple(false);
    private Conf<Boolean> platformMessageChecked = Holders.simple(false);
    private Conf<Boolean> emailChecked = Holders.simple(false);
    private Conf<Boolean> smsChecked = Holders.simple(false);
    /**
     * The SMS and e-mail receivers are each a single string, while the platform message receivers
     * are a collection of strings.
     */
    private Conf<String> smsReceiver = Holders.simple("");
    private Conf<String> emailReceiver = Holders.simple("");
    private ObjectColConf<Collection<String>> platformMessageReceiver = Holders.objCollection(new ArrayList<String>(), String.class, true);

    public static InfoNoticeConfig getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(InfoNoticeConfig.class);
        }
        return instance;
    }

    public boolean isInfoNoticeStarted() {
        return Boolean.TRUE.equals(infoNoticeStarted.get());
    }

    public boolean isNoticeAfterShare() {
        return Boolean.TRUE.equals(noticeAfterShare.get());
    }

    public boolean isNoticeAfterHangout() {
        return Boolean.TRUE.equals(noticeAfterHangout.get());
    }

    public boolean isPlatformMessageChecked() {
        return Boolean.TRUE.equals(platformMessageChecked.get());
    }

    public boolean isEmailChecked() {
        return Boolean.TRUE.equals(emailChecked.get());
    }

    public boolean isSmsChecked() {
        return Boolean.TRUE.equals(smsChecked.get());
    }

    public String getSmsReceiver() {
        return smsReceiver.get();
    }

    public String getEmailReceiver() {
        return emailReceiver.get();
    }

    /**
     * Returns a new list on each call, empty when nothing is stored, so changing the list leaves
     * the configuration untouched.
     */
    public List<String> getPlatformMessageReceiver() {
        Collection<String> receivers = platformMessageReceiver.get();
        return receivers == null ? new ArrayList<>() : new ArrayList<>(receivers);
    }
}
