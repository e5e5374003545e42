/*
 * Keeps users in memory in two concurrent maps, one keyed by user id and one by user name, and
 * every add or admin replacement updates both. A new cell already holds one admin whose id and
 * name are both SUPERUSER. replaceAdminUser swaps that admin and records the new id and name for
 * constructAdministrator. Lookups by id, by name or from an HTTP request return the registered
 * user or, when nothing matches, a MemoryUnknownUser carrying the key, whose getInfo throws.
 */
package com.solberix.common.impl.cell.user;

import com.solberix.common.api.cell.user.UserCell;
import com.solberix.common.api.cell.user.identification.BaseUserInfo;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserHelper;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.exception.platform.FineUnknownUserException;
import com.fr.stable.AssistUtils;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.jetbrains.annotations.NotNull;

public class MemoryUserCell implements UserCell {
    public static final String SUPERUSER = "-999";
    /**
     * Both maps must change together, or a user would resolve differently through construct and
     * constructByUserName. ConcurrentHashMap rejects null keys and values, so stored ids and names
     * must be non-null.
     */
    private ConcurrentHashMap<String,User> userIdMap = new ConcurrentHashMap<String,User>();
    private ConcurrentHashMap<String,User> userNameMap = new ConcurrentHashMap<String,User>();
    /**
     * These hold the current admin's id and name, which are used to remove its old entries and to
     * answer constructAdministrator.
     */
    private String adminId=SUPERUSER;
    private String adminName=SUPERUSER;
    /**
     * This stays null until setRequestUserNameParser is called, and while it is null every request
     * resolves to an unknown user.
     */
    private Function<HttpServletRequest,String> userNameFunction=null;

    public MemoryUserCell() {
        User user = createAdminUser(SUPERUSER, SUPERUSER);
        userIdMap.put(SUPERUSER,user);
        userNameMap.put(SUPERUSER,user);
    }

    /**
     * Admins get admin and dataProcessUser set to true and the view and data-analysis flags set to
     * false. Like the createUser methods, this only builds the user and does not register it.
     */
    public MemoryUser createAdminUser(@NotNull String userId,@NotNull String userName){
        return new MemoryUser(new MemoryUserInfo(userId,userName,true,false,false,true),this);
    }

    public MemoryUser createUser(@NotNull String userId,@NotNull String userName){
        return createUser(userId,userName,false,false,false);
    }

    public MemoryUser createUser(@NotNull String userId,@NotNull String userName,boolean viewUser,boolean dataAnalysisUser,boolean dataProcessUser){
        return new MemoryUser(new MemoryUserInfo(userId,userName,false,viewUser,dataAnalysisUser,dataProcessUser),this);
    }

    public MemoryUserCell addUser(@NotNull String userId,@NotNull String userName){
        MemoryUser user = createUser(userId,userName);
        return addUser(user);
    }

    /**
     * Rebinds the user's helper to this cell before indexing. A user with the same id or name
     * overwrites the existing entry; if only the name matches, the older user stays reachable by
     * its id while the name now points to the new one.
     */
    public MemoryUserCell addUser(MemoryUser user){
        user.helper=this;
        userIdMap.put(user.getInfo().getUserId(),user);
        userNameMap.put(user.getInfo().getUserName(),user);
        return this;
    }

    /**
     * Removes the old admin's entries before registering the new one. For example, on a new cell
     * replaceAdminUser("a1", "root") removes "-999" from both maps and adds "a1" and "root", after
     * which constructAdministrator returns that user. Any user already stored under that id or
     * name is overwritten.
     */
    public MemoryUserCell replaceAdminUser(@NotNull String userId,@NotNull String userName){
        userIdMap.remove(adminId);
        userNameMap.remove(adminName);
        User user = createAdminUser(userId, userName);
        userIdMap.put(userId,user);
        userNameMap.put(userName,user);
        adminId=userId;
        adminName =userName;
        return this;
    }
    public MemoryUserCell setRequestUserNameParser(@NotNull Function<HttpServletRequest,String> userIdFunction){
        userNameFunction=userIdFunction;
        return this;
    }
    @Override
    public UserHelper getHelper() {
        return this;
    }

    @Override
    public User construct(String userId) {
        // The null check comes first because ConcurrentHashMap.get throws NullPointerException on
        // a null key. A null or unregistered id such as "u2" yields a MemoryUnknownUser keyed by
        // "u2".
        User user =  null==userId ? null : userIdMap.get(userId);
        return null == user ? new MemoryUnknownUser(userId,this) : user;
    }

    @Override
    public User construct(HttpServletRequest req){
        // The parser's result is looked up in the name map, not the id map. With no parser, or
        // when the parser returns null, the result is an unknown user with a null key.
        String userName = getUserIdFromRequest(req);
        if (null==userName){
            return new MemoryUnknownUser(userName,this);
        }else {
            User user =  userNameMap.get(userName);
            return null == user ? new MemoryUnknownUser(userName,this) : user;
        }
    }

    private String getUserIdFromRequest(HttpServletRequest req) {
        if (null!=userNameFunction){
           return userNameFunction.apply(req);
        }else {
            return null;
        }
    }


    @Override
    public User constructByUserName(String userName) {
        User user =  null==userName ? null : userNameMap.get(userName);
        return null == user ? new MemoryUnknownUser(userName,this) : user;
    }
    @Override
    public User constructAdministrator(){
        // Returns whatever is stored under adminId. A later addUser with the admin's id replaces
        // that entry, so the user returned need not be the admin this cell created.
        User user = userIdMap.get(adminId);
        return null == user ? new MemoryUnknownUser(adminId,this) : user;
    }
    public static class MemoryUser implements User{
        private MemoryUserInfo userInfo;
        private UserHelper helper;

        public MemoryUser(MemoryUserInfo userInfo, UserHelper helper) {
            this.userInfo = userInfo;
            this.helper = helper;
        }

        @Override
        public UserInfo getInfo() {
            return userInfo;
        }

        @Override
        public UserHelper getHelper() {
            return helper;
        }
        /**
         * Equality and hashCode both use the info and the helper, so the same info bound to two
         * different cells gives unequal users.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof MemoryUser &&
                    AssistUtils.equals(userInfo,((MemoryUser)o).userInfo)&&
                    AssistUtils.equals(helper,((MemoryUser)o).helper);
        }
        @Override
        public int hashCode() {
            return AssistUtils.hashCode(userInfo,helper);
        }
    }
    public static class MemoryUserInfo extends BaseUserInfo {
        private String userId;
        private String userName;
        private boolean admin;
        private boolean viewUser=false;
        private boolean dataAnalysisUser=false;
        private boolean dataProcessUser=false;

        public MemoryUserInfo(String userId,String userName,boolean admin,boolean viewUser,boolean dataAnalysisUser,boolean dataProcessUser){
            this.userId=userId;
            this.userName=userName;
            this.admin=admin;
            this.viewUser=viewUser;
            this.dataAnalysisUser=dataAnalysisUser;
            this.dataProcessUser=dataProcessUser;
        }
        public MemoryUserInfo(String userId,String userName,boolean admin){
            this(userId,userName,admin,false,false,false);
        }
        
        @Override
        public String getUserId() {
            return userId;
        }
        @Override
        public String getUserName() {
            return userName;
        }

        /**
         * The locale is read from the server-wide international provider on each call, so every
         * user reports the same locale.
         */
        @Override
        public Locale locale() {
            return ProviderFactory.INSTANCE.getInternationalProvider().getServerLocale();
        }

        @Override
        public boolean isAdmin() {
            return admin;
        }

        @Override
        public boolean isBIViewUser() {
            return viewUser;
        }

        @Override
        public boolean isBIDataAnalysisUser() {
            return dataAnalysisUser;
        }

        @Override
        public boolean isBIDataProcessUser() {
            return dataProcessUser;
        }
    }

    /**
     * Instances come only from this cell because the constructor is private, and each stands for a
     * key that matched no registered user.
     */
    static class MemoryUnknownUser implements User {
        private String key;
        private UserHelper helper;

        private MemoryUnknownUser(String key, UserHelper helper) {
            this.key = key;
            this.helper = helper;
        }

        @Override
        public UserInfo getInfo() throws FineUnknownUserException {
            throw new FineUnknownUserException(key);
        }

        @Override
        public UserHelper getHelper() {
            return helper;
        }
        @Override
        public boolean equals(Object o) {
            // Unknown users are equal when their keys are, so repeated lookups of the same missing
            // id compare equal even though each call creates a new object.
            return o instanceof MemoryUnknownUser &&
                    AssistUtils.equals(key,((MemoryUnknownUser)o).key);
        }
        @Override
        public int hashCode() {
            return AssistUtils.hashCode(key);
        }
    }
}
