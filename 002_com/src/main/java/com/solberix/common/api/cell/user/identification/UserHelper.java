package com.solberix.common.api.cell.user.identification;

import com.solberix.common.exception.platform.FineUnknownUserException;
import com.solberix.common.exception.platform.FineUserExecuteException;

import javax.servlet.http.HttpServletRequest;

public interface UserHelper {

    /**
     * 根据userId构造用户
     *
     * @param userId 用户id
     * @return {@link User}
     */
    User construct(String userId);

    /**
     * 根据userId 直接获取用户信息
     *
     * @param userId userId
     * @return {@link UserInfo}
     * @throws FineUnknownUserException 用户id 无法识别
     * @throws FineUserExecuteException 用户id 可识别, 但获取信息错误
     */
    default UserInfo getInfo(final String userId) throws FineUnknownUserException, FineUserExecuteException {
        // This throws at once when the user is unknown or the lookup fails. Use getOptional to
        // defer that handling.
        return this.construct(userId).getInfo();
    }

    /**
     * 根据userId 间接获取用户信息
     *
     * @param userId userId
     * @return {@link UserInfoOptional}
     */
    default UserInfoOptional getOptional(final String userId) {
        // This never throws the checked user exceptions; the caller must check isPresent or use an
        // or* method.
        return this.construct(userId).getOptional();
    }

    /**
     * 使用httpServletRequest构造用户
     *
     * @param req 前端请求
     * @return {@link User}
     */
    User construct(HttpServletRequest req);

    /**
     * 根据请求直接获取用户信息
     *
     * @param req 前端请求
     * @return {@link UserInfo}
     */
    default UserInfo getInfo(final HttpServletRequest req) throws FineUnknownUserException, FineUserExecuteException {
        return this.construct(req).getInfo();
    }

    /**
     * 根据请求间接获取用户信息
     * 延迟用户信息获取, 但之后需要手动处理错误情况
     *
     * @param req 前端请求
     * @return {@link UserInfoOptional}
     */
    default UserInfoOptional getOptional(final HttpServletRequest req) {
        // Only the lookup is deferred: the user is still constructed right away from the request.
        return this.construct(req).getOptional();
    }

    /**
     * 根据userName构造用户
     *
     * @param userName 用户名
     * @return {@link User}
     */
    User constructByUserName(String userName);

    /**
     * 根据userName 直接获取用户信息
     *
     * @param userName userName
     * @return {@link UserInfo}
     * @throws FineUnknownUserException 用户 无法识别
     * @throws FineUserExecuteException 用户 可识别, 但获取信息错误
     */
    default UserInfo getInfoByUserName(final String userName) throws FineUnknownUserException, FineUserExecuteException {
        return this.constructByUserName(userName).getInfo();
    }

    /**
     * 根据 userName 间接获取用户信息
     *
     * @param userName userName
     * @return {@link UserInfoOptional}
     */
    default UserInfoOptional getOptionalByUserName(final String userName) {
        return this.constructByUserName(userName).getOptional();
    }

    /**
     * 构建管理员用户
     *
     * @return {@link User}
     */
    User constructAdministrator();

    /**
     * 直接获取
     */
    default UserInfo getAdminInfo() throws FineUnknownUserException, FineUserExecuteException {
        return this.constructAdministrator().getInfo();
    }

    /**
     * 间接获取
     */
    default UserInfoOptional getAdminOptinal() {
        // This returns the admin user through the same deferred-error path as getOptional.
        return this.constructAdministrator().getOptional();
    }
}
