/*
 * Stores one boolean flag for the SMS channel of a notification setting; the no-argument
 * constructor leaves it false, and equality and hashing depend on nothing but that flag.
 */
package com.solberix.update.impl.notify;

import com.fr.stable.AssistUtils;

public class SmsNotify {
    private boolean check;

    public SmsNotify(boolean check) {
        this.check = check;
    }

    public SmsNotify() {

    }
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SmsNotify
                && AssistUtils.equals(check, ((SmsNotify) o).check);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(check);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
