/*
 * Maps notification settings field by field between the runtime ResultNotify model and its stored
 * ResultNotifyConf form, in both directions. Each public method copies the scalar fields and the
 * ID lists, then converts the three channel objects through private overloads. The overloads are
 * chosen by the static type of each getter's result. The top level and the channels treat null
 * differently: a null ResultNotify or ResultNotifyConf maps to null, while a null channel maps to
 * a freshly built empty channel object.
 */
package com.solberix.spider.conf.structure.config.notify;

import com.solberix.update.impl.notify.EmailNotify;
import com.solberix.update.impl.notify.PlatformNotify;
import com.solberix.update.impl.notify.ResultNotify;
import com.solberix.update.impl.notify.SmsNotify;
import com.fr.engine.bi.config.scheduler.notify.conf.EmailNotifyConf;
import com.fr.engine.bi.config.scheduler.notify.conf.PlatformNotifyConf;
import com.fr.engine.bi.config.scheduler.notify.conf.ResultNotifyConf;
import com.fr.engine.bi.config.scheduler.notify.conf.SmsNotifyConf;

public class NotifyConfUtils {
    /**
     * Returns null for null input, so callers must handle a missing record. A non-null result
     * always has non-null platform, email and sms channel objects, because the overloads below
     * never return null.
     */
    public static ResultNotify toInfo(ResultNotifyConf conf) {
        if (conf == null) {
            return null;
        }
        ResultNotify resultNotify = new ResultNotify();
        // The conf's primary ID becomes the runtime ID. toConf maps it back the same way, so the
        // key survives a round trip.
        resultNotify.setId(conf.getPrimaryId());
        resultNotify.setOpen(conf.getOpen());
        resultNotify.setErrorNotify(conf.getErrorNotify());
        // The ID lists are passed by reference, not copied. A change to the list through one
        // object is seen through the other.
        resultNotify.setUserIds(conf.getUserIds());
        resultNotify.setDepartmentIds(conf.getDepartmentIds());
        resultNotify.setRoleIds(conf.getRoleIds());
        // Resolves to the private PlatformNotifyConf overload, not to this public method, because
        // of the argument's static type.
        resultNotify.setPlatformNotify(toInfo(conf.getPlatformConf()));
        resultNotify.setEmailNotify(toInfo(conf.getEmailConf()));
        resultNotify.setSmsNotify(toInfo(conf.getSmsConf()));
        return resultNotify;
    }

    /**
     * The mirror of toInfo. Null input gives null, and each channel conf is filled in even when
     * the runtime channel is null.
     */
    public static ResultNotifyConf toConf(ResultNotify value) {
        if (value == null) {
            return null;
        }
        ResultNotifyConf conf = new ResultNotifyConf();
        conf.setPrimaryId(value.getId());
        // Booleans are read through isX getters on the runtime side and written through setX
        // setters on the conf side. The conf side's getX getters are used in the reverse
        // direction.
        conf.setOpen(value.isOpen());
        conf.setErrorNotify(value.isErrorNotify());
        conf.setUserIds(value.getUserIds());
        conf.setDepartmentIds(value.getDepartmentIds());
        conf.setRoleIds(value.getRoleIds());
        conf.setPlatformConf(toConf(value.getPlatformNotify()));
        conf.setEmailConf(toConf(value.getEmailNotify()));
        conf.setSmsConf(toConf(value.getSmsNotify()));
        return conf;
    }

    /**
     * A missing sms conf yields a new SmsNotify instead of null. Its check flag is whatever
     * SmsNotify sets by default.
     */
    private static SmsNotify toInfo(SmsNotifyConf smsConf) {
        if (smsConf == null) {
            return new SmsNotify();
        }
        SmsNotify smsNotify = new SmsNotify();
        // The check flag is the only field copied for a channel. The email and platform overloads
        // work the same way.
        smsNotify.setCheck(smsConf.getCheck());
        return smsNotify;
    }

    private static EmailNotify toInfo(EmailNotifyConf emailConf) {
        if (emailConf == null) {
            return new EmailNotify();
        }
        EmailNotify emailNotify = new EmailNotify();
        emailNotify.setCheck(emailConf.getCheck());
        return emailNotify;
    }

    private static PlatformNotify toInfo(PlatformNotifyConf platformNotifyConf) {
        if (platformNotifyConf == null) {
            return new PlatformNotify();
        }
        PlatformNotify platformNotify = new PlatformNotify();
        platformNotify.setCheck(platformNotifyConf.getCheck());
        return platformNotify;
    }

    /**
     * A null runtime channel is stored as a default SmsNotifyConf. After a round trip the channel
     * comes back as a non-null object, not as null.
     */
    private static SmsNotifyConf toConf(SmsNotify smsNotify) {
        if (smsNotify == null) {
            return new SmsNotifyConf();
        }
        SmsNotifyConf smsNotifyConf = new SmsNotifyConf();
        smsNotifyConf.setCheck(smsNotify.isCheck());
        return smsNotifyConf;
    }

    private static EmailNotifyConf toConf(EmailNotify emailNotify) {
        if (emailNotify == null) {
            return new EmailNotifyConf();
        }
        EmailNotifyConf emailNotifyConf = new EmailNotifyConf();
        emailNotifyConf.setCheck(emailNotify.isCheck());
        return emailNotifyConf;
    }

    private static PlatformNotifyConf toConf(PlatformNotify platformNotify) {
        if (platformNotify == null) {
            return new PlatformNotifyConf();
        }
        PlatformNotifyConf platformNotifyConf = new PlatformNotifyConf();
        platformNotifyConf.setCheck(platformNotify.isCheck());
        return platformNotifyConf;
    }
}
