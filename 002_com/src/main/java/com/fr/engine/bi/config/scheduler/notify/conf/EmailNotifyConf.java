package com.fr.engine.bi.config.scheduler.notify.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored e-mail channel of an update result notification: whether it is checked.
 */
public class EmailNotifyConf extends UniqueKey {
    private Conf<Boolean> check = Holders.simple(false);

    public boolean getCheck() {
        // Turns a null stored value into false, so the channel reads as unchecked until set.
        Boolean value = check.get();
        return value == null ? false : value;
    }

    public void setCheck(boolean check) {
        this.check.set(check);
    }
}
