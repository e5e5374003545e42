/*
 * Exposes notification settings read from the platform's InfoNoticeConfig singleton. These cover
 * whether notices go out after a share or a hangout, whether notification is started, which
 * channels (platform message, email, SMS) are checked, and who receives on each channel. Every
 * method forwards directly to the same config instance.
 */
package com.solberix.common.impl.provider;

import com.solberix.common.api.provider.TemplateInformerProvider;
import com.fr.decision.solberix.config.InfoNoticeConfig;

import java.util.List;

public class DefaultTemplateInformerProvider implements TemplateInformerProvider {
    /**
     * The singleton is fetched once, when the provider is constructed, and every getter then reads
     * from that same reference.
     */
    private final InfoNoticeConfig instance = InfoNoticeConfig.getInstance();

    @Override
    public boolean isNoticeAfterShare() {
        return instance.isNoticeAfterShare();
    }

    @Override
    public boolean isNoticeAfterHangout() {
        return instance.isNoticeAfterHangout();
    }

    @Override
    public String getSmsReceiver() {
        return instance.getSmsReceiver();
    }

    @Override
    public String getEmailReceiver() {
        return instance.getEmailReceiver();
    }

    @Override
    public List<String> getPlatformMessageReceiver() {
        return instance.getPlatformMessageReceiver();
    }

    @Override
    public boolean isInfoNoticeStarted() {
        return instance.isInfoNoticeStarted();
    }

    @Override
    public boolean isPlatformMessageChecked() {
        return instance.isPlatformMessageChecked();
    }

    @Override
    public boolean isEmailChecked() {
        return instance.isEmailChecked();
    }

    @Override
    public boolean isSmsChecked() {
        return instance.isSmsChecked();
    }
}
