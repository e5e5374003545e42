/*
 * Represents a user that produces its UserInfo on demand, either directly with checked exceptions
 * or wrapped in a UserInfoOptional through the default getOptional.
 */
package com.solberix.common.api.cell.user.identification;

import com.solberix.common.exception.platform.FineUnknownUserException;
import com.solberix.common.exception.platform.FineUserExecuteException;

import java.io.Serializable;

/**
 * describe: 用户
 */
public interface User extends Cloneable, Serializable {

    /**
     * 返回用户抽象信息
     *
     * @return 用户信息
     * @throws FineUnknownUserException 未知用户异常
     * @throws FineUserExecuteException 用户信息执行异常
     */
    UserInfo getInfo() throws FineUnknownUserException, FineUserExecuteException;

    /**
     * 获取带有异常选项的用户
     *
     * @return 用户
     */
    default UserInfoOptional getOptional() {
        // Each checked failure goes to its own UserInfoOptional factory, so the caller can later
        // tell an unknown user from a failed lookup; unchecked exceptions still propagate.
        try {
            final UserInfo userInfo = getInfo();
            return UserInfoOptional.create(userInfo);
        } catch (FineUnknownUserException e) {
            return UserInfoOptional.createUnknown(e);
        } catch (FineUserExecuteException e) {
            return UserInfoOptional.createFail(e);
        }
    }

    /**
     * 获取相关帮助类
     *
     * @return 帮助类
     */
    UserHelper getHelper();

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
