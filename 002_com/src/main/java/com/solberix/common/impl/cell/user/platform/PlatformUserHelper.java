/*
 * Resolves platform users by id, by user name, from an HTTP request, or as the single
 * administrator. Each lookup returns a lazy User whose info is fetched once through the service
 * adapter and then kept. A successful fetch registers the resolving object in both the id cache
 * and the name cache. A failed or null fetch registers it only under its own key, so later
 * construct calls for that key return the same outcome instead of retrying. Nothing in this class
 * removes cache entries, and the admin user is kept in a field for the helper's lifetime.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.identification.BaseUserInfo;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserHelper;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.api.cell.user.identification.UserInfoOptional;
import com.solberix.common.api.cell.user.identification.UserUnknownInfo;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.exception.platform.FineUnknownUserException;
import com.solberix.common.exception.platform.FineUserExecuteException;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.decision.authority.data.extra.ExtraPropertyKey;
import com.fr.decision.authority.data.extra.user.type.PlatformUserKey;
import com.fr.decision.solberix.data.user.type.BIDataAnalysisKey;
import com.fr.decision.solberix.data.user.type.BIDataProcessKey;
import com.fr.decision.solberix.data.user.type.BIViewKey;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.jetbrains.annotations.NotNull;

public class PlatformUserHelper implements UserHelper {

    /**
     * Source of every platform lookup; the public constructor uses DEFAULT, while the
     * package-private one lets another adapter be supplied.
     */
    private PlatformUserServiceAdapter adapter;
    /**
     * Maps a user id to the first User registered for it, whether that User resolved successfully
     * or failed; entries are only added with putIfAbsent, so the first registration wins.
     */
    private ConcurrentHashMap<String, User> userIdCache = new ConcurrentHashMap<>();
    /**
     * Same as userIdCache but keyed by user name, and filled both by name lookups and by
     * successful id lookups.
     */
    private ConcurrentHashMap<String, User> userNameCache = new ConcurrentHashMap<>();
    /**
     * Maps a header name, cookie name and client locale triple to the chain built for it, so
     * requests carrying equal values share one resolution.
     */
    private ConcurrentHashMap<RequestUserKey, User> requestCache = new ConcurrentHashMap<>();
    /**
     * Created by the first getAdminUser call and reused afterwards, so the admin lookup outcome is
     * also kept.
     */
    private AdminUser adminCache;

    public PlatformUserHelper() {
        this.adapter = PlatformUserServiceAdapter.DEFAULT;
    }

    PlatformUserHelper(PlatformUserServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public User construct(String userId) {
        // ConcurrentHashMap rejects null keys, so a null id skips the map and gets a fresh
        // wrapper; no fetch happens until info is first requested.
        User user = null == userId ? null : userIdCache.get(userId);
        if (null == user) {
            user = new PlatformUserIdResult(userId, this);
        }
        return user;
    }

    @Override
    public User construct(HttpServletRequest req) {
        // Not cached here; the wrapper consults requestCache only when its info is first
        // requested.
        return new PlatformRequestUser(req, this);
    }

    @Override
    public User constructByUserName(String userName) {
        // Same pattern as construct(String): a cache hit returns the earlier resolver with its
        // kept outcome.
        User user = null == userName ? null : userNameCache.get(userName);
        if (null == user) {
            user = new PlatformUserNameResult(userName, this);
        }
        return user;
    }

    @Override
    public User constructAdministrator() {
        return getAdminUser();
    }

    @NotNull
    protected AdminUser getAdminUser() {
        if (null == adminCache) {
            adminCache = new AdminUser(this);
        }
        return adminCache;
    }

    /**
     * Logs either lookup failure and returns empty, so id-based isAdmin checks treat an
     * unresolvable admin as no match.
     */
    private Optional<String> getAdminUserId() {
        try {
            return Optional.ofNullable(getAdminUser().getInfo().getUserId());
        } catch (FineUserExecuteException | FineUnknownUserException e) {
            FineLoggerFactory.getLogger().warn(e.getMessage(), e);
            return Optional.empty();
        }
    }

    /**
     * Called after a successful fetch, so the resolver is reachable by both name and id.
     * putIfAbsent keeps an existing entry, such as an earlier failed lookup stored under the same
     * id.
     */
    private void updateCacheMap(UserInfo userInfo, User constructor) {
        if (null != userInfo.getUserName()) {
            userNameCache.putIfAbsent(userInfo.getUserName(), constructor);
        }
        if (null != userInfo.getUserId()) {
            userIdCache.putIfAbsent(userInfo.getUserId(), constructor);
        }
    }

    /**
     * Static, so it carries only the helper returned by getHelper and no outer instance.
     */
    private static abstract class BaseUserWithHelper implements User {

        private final UserHelper userHelper;

        private BaseUserWithHelper(UserHelper userHelper) {
            this.userHelper = userHelper;
        }

        @Override
        public UserHelper getHelper() {
            return userHelper;
        }
    }

    /**
     * Keeps the first getResult outcome, success or failure, in result and returns it on every
     * later call.
     */
    private abstract class BaseUserWithCache extends BaseUserWithHelper {

        private UserInfoOptional result;

        private BaseUserWithCache(UserHelper userHelper) {
            super(userHelper);
        }

        @Override
        public UserInfo getInfo() throws FineUnknownUserException, FineUserExecuteException {
            return getOptional().get();
        }

        @Override
        public UserInfoOptional getOptional() {
            if (null == result) {
                result = getResult();
            }
            return result;
        }

        protected abstract UserInfoOptional getResult();

        /**
         * Reuses another User's kept outcome rather than fetching again.
         */
        UserInfoOptional createResultByUser(User user) {
            return user.getOptional();
        }
    }

    /**
     * Template for single-key lookups: subclasses supply the fetch, the key, the admin test and
     * the cache access for their key.
     */
    private abstract class BasePlatformUser extends BaseUserWithCache {

        private BasePlatformUser(UserHelper userHelper) {
            super(userHelper);
        }

        protected abstract com.fr.decision.authority.data.User getUser() throws Exception;

        protected abstract String getKeyInfo();

        protected abstract boolean isAdmin();

        protected abstract Optional<User> getCache();

        @Override
        protected UserInfoOptional getResult() {
            // The admin flag is computed before the cache check, so even a cache hit triggers the
            // admin lookup.
            boolean isAdmin = this.isAdmin();
            Optional<User> cacheConstructor = this.getCache();
            // A cached resolver's outcome is returned as is, including its own admin flag.
            if (cacheConstructor.isPresent()) {
                return this.createResultByUser(cacheConstructor.get());
            }
            com.fr.decision.authority.data.User fetchedUser;
            try {
                fetchedUser = this.getUser();
            } catch (Throwable e) {
                FineUserExecuteException exception = new FineUserExecuteException(e, this.getKeyInfo());
                this.updateCache();
                return UserInfoOptional.createFail(exception);
            }
            // A null user is reported as unknown rather than as an error, and is cached in the
            // same way.
            if (null == fetchedUser) {
                FineUnknownUserException exception = new FineUnknownUserException(this.getKeyInfo(), "get null user object");
                this.updateCache();
                return UserInfoOptional.createUnknown(exception);
            }
            com.fr.decision.authority.data.User user = fetchedUser;
            // Built with the server locale; request chains rebuild it with the client locale.
            Locale serverLocale = ProviderFactory.INSTANCE.getInternationalProvider().getServerLocale();
            UserInfo userInfo = new PlatformUserInfo(user, isAdmin, serverLocale);
            // Registers under both the id and the name from the fetched info, not just the lookup
            // key.
            updateCacheMap(userInfo, this);
            return UserInfoOptional.create(userInfo);
        }

        protected abstract void updateCache();
    }

    /**
     * Resolves a user by id through the adapter.
     */
    private class PlatformUserIdResult extends BasePlatformUser {

        private String userId;

        private PlatformUserIdResult(String userId, UserHelper userHelper) {
            super(userHelper);
            this.userId = userId;
        }

        @Override
        protected com.fr.decision.authority.data.User getUser() throws Exception {
            return PlatformUserHelper.this.adapter.getUserByUserId(userId);
        }

        @Override
        protected String getKeyInfo() {
            return this.userId;
        }

        @Override
        protected boolean isAdmin() {
            // Compares against the id read through the helper's admin user; for example, id "u1"
            // against admin id "u1" gives true, and a null id or missing admin id gives false.
            if (null != this.userId) {
                Optional<String> adminUserId = PlatformUserHelper.this.getAdminUserId();
                return adminUserId.filter(s -> CompareUtils.isEqual(this.userId, s)).isPresent();
            }
            return false;
        }

        @Override
        protected Optional<User> getCache() {
            return Optional.ofNullable(null == userId ? null : PlatformUserHelper.this.userIdCache.get(userId));
        }

        @Override
        protected void updateCache() {
            if (null != this.userId) {
                PlatformUserHelper.this.userIdCache.putIfAbsent(userId, this);
            }
        }
    }

    /**
     * Resolves a user by name through the adapter.
     */
    private class PlatformUserNameResult extends BasePlatformUser {

        private String userName;

        private PlatformUserNameResult(String userName, UserHelper userHelper) {
            super(userHelper);
            this.userName = userName;
        }

        @Override
        protected com.fr.decision.authority.data.User getUser() throws Exception {
            return PlatformUserHelper.this.adapter.getUserByUserName(userName);
        }

        @Override
        protected String getKeyInfo() {
            return this.userName;
        }

        @Override
        protected boolean isAdmin() {
            // Resolves the admin's full info, which is kept after the first call, and compares
            // names; a missing admin info or a null name gives false.
            UserInfo adminInfo = PlatformUserHelper.this.constructAdministrator().getOptional().orElse(null);
            return null != adminInfo && null != this.userName && CompareUtils.isEqual(this.userName, adminInfo.getUserName());
        }

        @Override
        protected Optional<User> getCache() {
            return Optional.ofNullable(null == userName ? null : PlatformUserHelper.this.userNameCache.get(userName));
        }

        @Override
        protected void updateCache() {
            if (null != this.userName) {
                PlatformUserHelper.this.userNameCache.putIfAbsent(this.userName, this);
            }
        }
    }

    /**
     * Resolves the user of a request by the names the login service reads from its header and
     * cookie.
     */
    private class PlatformRequestUser extends BaseUserWithCache {

        private final HttpServletRequest request;
        /**
         * Client locale, read once per wrapper by getClientLocale.
         */
        private Locale locale;

        private PlatformRequestUser(HttpServletRequest req, UserHelper userHelper) {
            super(userHelper);
            this.request = req;
        }

        @Override
        protected UserInfoOptional getResult() {
            RequestUserKey requestUserKey;
            try {
                requestUserKey = getKey(request);
            } catch (FineUserExecuteException e) {
                return UserInfoOptional.createFail(e);
            }
            // For example, two requests that both carry header name "bob", no cookie name and the
            // same locale share one chain.
            User requestConstructor = PlatformUserHelper.this.requestCache.get(requestUserKey);
            if (null == requestConstructor) {
                List<User> userInfoConstructorsFromName = new ArrayList<>();
                String nameFromHeader = requestUserKey.getNameFromHeader();
                String nameFromCookie = requestUserKey.getNameFromCookie();
                // The header name goes first so the chain prefers it; null names are skipped, and
                // with both null the chain is empty and resolves to a failure.
                if (null != nameFromHeader) {
                    userInfoConstructorsFromName.add(PlatformUserHelper.this.constructByUserName(nameFromHeader));
                }
                if (null != nameFromCookie) {
                    userInfoConstructorsFromName.add(PlatformUserHelper.this.constructByUserName(nameFromCookie));
                }
                requestConstructor = new PlatformChainsConstructor(userInfoConstructorsFromName, this.getHelper(), requestUserKey.getLocale());
                // put overwrites any chain stored for the same key in the meantime.
                PlatformUserHelper.this.requestCache.put(requestUserKey, requestConstructor);
            }
            return this.createResultByUser(requestConstructor);
        }

        @NotNull
        private RequestUserKey getKey(HttpServletRequest request) throws FineUserExecuteException {
            try {
                String userNameFromRequest = PlatformUserHelper.this.adapter.getUserNameFromRequest(request);
                String userNameFromRequestCookie = PlatformUserHelper.this.adapter.getUserNameFromRequestCookie(request);
                Locale locale = getClientLocale(request);
                return new RequestUserKey(userNameFromRequest, userNameFromRequestCookie, locale);
            } catch (Throwable e) {
                throw new FineUserExecuteException(e, "http request");
            }
        }

        private Locale getClientLocale(HttpServletRequest request) {
            if (null == locale) {
                locale = ProviderFactory.INSTANCE.getInternationalProvider().getClientLocale(request);
            }
            return locale;
        }
    }

    /**
     * Tries several users in order and keeps the first success, rebuilt with the chain's locale.
     */
    protected class PlatformChainsConstructor extends BaseUserWithCache {

        private final List<User> constructors;
        private Locale locale;

        PlatformChainsConstructor(List<User> constructors, UserHelper userHelper, Locale locale) {
            super(userHelper);
            this.constructors = constructors;
            this.locale = locale;
        }

        @Override
        protected UserInfoOptional getResult() {
            if (CollectionUtils.isNotEmpty(constructors)) {
                UserInfo info = null;
                FineUnknownUserException unknownUserException = null;
                FineUserExecuteException userExecuteException = null;
                // Stops calling getInfo once one element succeeds; later elements are never asked.
                for (User constructor : constructors) {
                    if (null == info) {
                        try {
                            info = constructor.getInfo();
                        } catch (FineUnknownUserException e) {
                            unknownUserException = e;
                        } catch (FineUserExecuteException e) {
                            userExecuteException = e;
                        }
                    }
                }
                // Without a success, an unknown-user failure takes precedence over an execution
                // failure, and for each kind the last one seen is kept. For example, if the header
                // lookup fails with an execution error and the cookie lookup gives unknown, the
                // result is unknown with placeholder info for the locale.
                if (null != info) {
                    // For chains built by PlatformRequestUser, every element comes from
                    // constructByUserName, whose successful infos are PlatformUserInfo, so the
                    // cast holds; the admin flag is copied over.
                    PlatformUserInfo platformUserInfo = (PlatformUserInfo) info;
                    return UserInfoOptional.create(new PlatformUserInfo(platformUserInfo.getUser(), info.isAdmin(), locale));
                } else if (null != unknownUserException) {
                    return UserInfoOptional.createUnknown(unknownUserException, UserUnknownInfo.create(locale));
                } else if (null != userExecuteException) {
                    return UserInfoOptional.createFail(userExecuteException);
                }
            }
            // Reached for an empty chain, for example a request with neither a header name nor a
            // cookie name.
            return UserInfoOptional.createFail(new FineUserExecuteException("PlatformUserHelper.PlatformChainsConstructor has an empty chain!"));
        }
    }

    /**
     * Resolves the single platform administrator from the adapter's admin id list.
     */
    private class AdminUser extends BaseUserWithCache {

        /**
         * Holds the list most recently read from the adapter; each getAdminUserId call overwrites
         * it.
         */
        private List<String> adminUserIdList;

        AdminUser(UserHelper userHelper) {
            super(userHelper);
        }

        @Override
        protected UserInfoOptional getResult() {
            String adminId;
            try {
                // An empty list or a null single entry gives unknown; an adapter error or more
                // than one id gives a failure.
                adminId = getAdminUserId().orElseThrow(() -> new FineUnknownUserException("__admin__user__"));
            } catch (FineUserExecuteException e) {
                return UserInfoOptional.createFail(e);
            } catch (FineUnknownUserException e) {
                return UserInfoOptional.createUnknown(e);
            }
            // Reuses any cached resolver for that id; otherwise it builds an id lookup whose
            // isAdmin is forced to true, so it does not call back into the admin check.
            User user = PlatformUserHelper.this.userIdCache.get(adminId);
            if (null == user) {
                // On success this object is registered in both caches, so later construct(adminId)
                // calls return it with admin set to true.
                user = new PlatformUserIdResult(adminId, this.getHelper()) {

                    @Override
                    protected boolean isAdmin() {
                        return true;
                    }
                };
            }
            return this.createResultByUser(user);
        }

        private Optional<String> getAdminUserId() throws FineUserExecuteException, FineUnknownUserException {
            try {
                adminUserIdList = PlatformUserHelper.this.adapter.getAdminUserIdList();
            } catch (Throwable e) {
                throw new FineUserExecuteException(e, "getting admin user list fail");
            }
            if (CollectionUtils.isEmpty(adminUserIdList)) {
                throw new FineUnknownUserException("__admin__user__");
            }
            if (adminUserIdList.size() > 1) {
                throw new FineUserExecuteException("getting admin user list has too many values");
            }
            return Optional.ofNullable(adminUserIdList.get(0));
        }
    }

    /**
     * Wraps a fetched platform user with an admin flag and a locale, and derives BI roles from the
     * user's extra property keys.
     */
    private class PlatformUserInfo extends BaseUserInfo {

        private com.fr.decision.authority.data.User user;

        private boolean admin;

        private Locale locale;

        private PlatformUserInfo(@NotNull com.fr.decision.authority.data.User user, boolean admin, @NotNull Locale locale) {
            this.user = user;
            this.admin = admin;
            this.locale = locale;
        }

        public com.fr.decision.authority.data.User getUser() {
            return user;
        }

        @Override
        public String getUserId() {
            return user.getId();
        }

        @Override
        public String getUserName() {
            return user.getUserName();
        }

        @Override
        public String getDisplayName() {
            return user.getDisplayName();
        }

        @Override
        public Locale locale() {
            return locale;
        }

        @Override
        public boolean isAdmin() {
            return admin;
        }

        @Override
        public boolean isBIViewUser() {
            Map<ExtraPropertyKey, Object> keyObjectMap = user.getExtraPropertyMap();

            // Example: a user with none of the three keys, an unlimited view type and a limited
            // analysis type is a view user.
            return keyObjectMap.containsKey(BIViewKey.KEY)
                    || (
                    !keyObjectMap.containsKey(BIDataProcessKey.KEY)
                            && !keyObjectMap.containsKey(BIDataAnalysisKey.KEY)
                            && !this.isNoLimit(BIDataAnalysisKey.KEY)
                            && isNoLimit(BIViewKey.KEY)
            );
        }

        @Override
        public boolean isBIDataAnalysisUser() {
            Map<ExtraPropertyKey, Object> keyObjectMap = user.getExtraPropertyMap();

            // An explicit analysis key wins; otherwise it needs neither a process nor a view key
            // and an unlimited analysis type, so a keyless user is an analysis user rather than a
            // view user when both types are unlimited.
            return keyObjectMap.containsKey(BIDataAnalysisKey.KEY)
                    || (
                    !keyObjectMap.containsKey(BIDataProcessKey.KEY)
                            && !keyObjectMap.containsKey(BIViewKey.KEY)
                            && isNoLimit(BIDataAnalysisKey.KEY)
            );
        }

        @Override
        public boolean isBIDataProcessUser() {
            return user.getExtraPropertyMap().containsKey(BIDataProcessKey.KEY);
        }

        private boolean isNoLimit(PlatformUserKey key) {
            // The adapter decides whether the product type behind a key applies to users who lack
            // that key.
            return PlatformUserHelper.this.adapter.isNoLimitUserKey(key);
        }
    }

    private class RequestUserKey implements Serializable {

        private static final long serialVersionUID = -5499961558621260760L;
        private String nameFromHeader;
        private String nameFromCookie;
        private Locale locale;

        private RequestUserKey(String nameFromHeader, String nameFromCookie, Locale locale) {
            this.nameFromHeader = nameFromHeader;
            this.nameFromCookie = nameFromCookie;
            this.locale = locale;
        }

        String getNameFromHeader() {
            return nameFromHeader;
        }

        String getNameFromCookie() {
            return nameFromCookie;
        }

        Locale getLocale() {
            return locale;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and the hash cover all three fields, so requestCache treats two requests as
            // the same only when header name, cookie name and locale all match.
            return o instanceof RequestUserKey
                    && AssistUtils.equals(this.nameFromHeader, ((RequestUserKey) o).nameFromHeader)
                    && AssistUtils.equals(this.nameFromCookie, ((RequestUserKey) o).nameFromCookie)
                    && AssistUtils.equals(this.locale, ((RequestUserKey) o).locale);
        }

        @Override
        public int hashCode() {
            return AssistUtils.hashCode(nameFromHeader, nameFromCookie, locale);
        }
    }

}
