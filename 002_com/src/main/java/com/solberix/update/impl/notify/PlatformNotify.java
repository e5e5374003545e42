/*
 * Carries one boolean flag for the platform channel of a notification setting; equals and hashCode
 * read only that flag, so any two instances with the same value are interchangeable as map keys or
 * set members.
 */
package com.solberix.update.impl.notify;

import com.fr.stable.AssistUtils;

public class PlatformNotify {
    private boolean check;

    public PlatformNotify() {
    }

    public PlatformNotify(boolean check) {
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlatformNotify
                && AssistUtils.equals(check, ((PlatformNotify) o).check);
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
