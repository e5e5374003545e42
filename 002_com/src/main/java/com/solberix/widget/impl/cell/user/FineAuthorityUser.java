package com.solberix.widget.impl.cell.user;

import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.fr.decision.authority.data.User;

import java.util.Locale;
import java.util.Optional;

/**
 * A platform user as the dashboard sees it: the user, the locale texts are shown in, and the
 * user's rights (resolved on first use through AuthorityUserCreator and kept afterwards).
 */
public class FineAuthorityUser {
    private final User user;
    private final Locale locale;
    /**
     * Volatile so a resolved authority is seen by other threads. There is no lock, so concurrent
     * first calls may each resolve the rights, and whichever result is written last is kept.
     */
    private volatile UserAuthority authority;

    public FineAuthorityUser(User user, Locale locale) {
        this.user = user;
        // A null locale falls back to the default, so equals and hashCode can use locale without a
        // null check.
        this.locale = locale == null ? Locale.getDefault() : locale;
    }

    public User getUser() {
        return user;
    }

    public String getUserId() {
        // Null when there is no user; resolveAuthority is then called with a null id.
        return user == null ? null : user.getId();
    }

    public String getUserName() {
        return user == null ? null : user.getUserName();
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * The user's rights; a user that cannot be resolved gets the rights of nobody.
     */
    public UserAuthority getAuthority() {
        // Read the field once, so the value checked is the value returned.
        UserAuthority current = authority;
        if (current == null) {
            current = AuthorityUserCreator.resolveAuthority(getUserId());
            authority = current;
        }
        return current;
    }

    /**
     * The engine's view of the user, or empty when the user cannot be resolved.
     */
    public Optional<UserInfo> getUserInfo() {
        try {
            // A null info and any failure along the chain both give empty.
            return Optional.ofNullable(getAuthority().getUser().getInfo());
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equal by user id and locale, not by the User object, so the same user in two locales
        // gives two unequal instances.
        return o instanceof FineAuthorityUser && java.util.Objects.equals(getUserId(), ((FineAuthorityUser) o).getUserId())
                && locale.equals(((FineAuthorityUser) o).locale);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(getUserId(), locale);
    }

    @Override
    public String toString() {
        return "FineAuthorityUser{userId=" + getUserId() + ", userName=" + getUserName() + ", locale=" + locale + "}";
    }
}
