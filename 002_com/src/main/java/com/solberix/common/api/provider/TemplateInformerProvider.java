/*
 * Reports the notification settings: whether to notify after sharing or hangout, which channels
 * are checked, and who receives SMS, email and platform messages.
 */
package com.solberix.common.api.provider;

import java.util.List;

public interface TemplateInformerProvider {

    public boolean isNoticeAfterShare();

    public boolean isNoticeAfterHangout();

    public String getSmsReceiver();

    public String getEmailReceiver();

    public List<String> getPlatformMessageReceiver();

    public boolean isInfoNoticeStarted();

    public boolean isPlatformMessageChecked();

    public boolean isEmailChecked();

    public boolean isSmsChecked();
}
