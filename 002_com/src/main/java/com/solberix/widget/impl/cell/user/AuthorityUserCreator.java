package com.solberix.widget.impl.cell.user;

import com.solberix.common.api.cell.SpiderCellCreator;
import com.solberix.common.api.cell.user.UserCellProvider;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.fr.decision.authority.data.User;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.log.FineLoggerFactory;

import java.util.List;
import java.util.Locale;

/**
 * Makes FineAuthorityUsers from platform users or their ids, and resolves their rights through
 * the engine's user cell provider (SpiderCellCreator).
 */
public class AuthorityUserCreator {

    /**
     * Only static factories; no instances.
     */
    private AuthorityUserCreator() {
    }

    /**
     * Uses the JVM default locale.
     */
    public static FineAuthorityUser create(User user) {
        return new FineAuthorityUser(user, Locale.getDefault());
    }

    public static FineAuthorityUser create(User user, Locale locale) {
        return new FineAuthorityUser(user, locale);
    }

    /**
     * The user of that id; an id the platform does not know fails with an IllegalArgumentException.
     */
    public static FineAuthorityUser create(String userId) {
        return create(userId, Locale.getDefault());
    }

    public static FineAuthorityUser create(String userId, Locale locale) {
        User user;
        // A failed lookup and an unknown id both end in IllegalArgumentException, and the lookup's
        // own exception is kept as the cause.
        try {
            user = UserService.getInstance().getUserByUserId(userId);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read user " + userId, e);
        }
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        return new FineAuthorityUser(user, locale);
    }

    /**
     * True when the platform lists the user among its administrators; false when the list cannot
     * be read.
     */
    public static boolean isAdmin(String userId) {
        try {
            List<String> admins = UserService.getInstance().getAdminUserIdList();
            // A null admin list counts as having no administrators.
            return admins != null && admins.contains(userId);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Any failure while building or resolving the user is logged, and the null authority is
     * returned instead of the exception.
     */
    static UserAuthority resolveAuthority(String userId) {
        // Fetched outside the try, so a failure to get the provider reaches the caller.
        UserCellProvider provider = SpiderCellCreator.getCellProvider().userCellProvider();
        try {
            return provider.authorityCell().getUserAuthority(provider.userCell().construct(userId));
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("get authority of user " + userId + " failed: " + e.getMessage(), e);
            return provider.authorityCell().getNullAuthority();
        }
    }
}
