package com.solberix.common.api.cell.user.identification;

import java.util.Locale;

/**
 * describe: 用户信息
 */
public interface UserInfo {

    /**
     * 获取用户id
     */
    String getUserId();

    /**
     * 获取用户名
     */
    String getUserName();

    /**
     * 获取显示用名称
     * 默认格式为 用户名(用户名)
     *
     * @return 用户名显示格式
     */
    default String getDisplayName() {
        // The user name appears both outside and inside the brackets. For example, the name
        // "alice" gives "alice(alice)".
        return this.getUserName() + "(" + this.getUserName() + ")";
    }

    /**
     * 获取本地化信息
     *
     * @return 本地化信息
     */
    Locale locale();

    /**
     * 获得用户是否为管理员
     *
     * @return 用户是否为管理员
     */
    boolean isAdmin();

    /**
     * 是否为BI查看用户
     */
    boolean isBIViewUser();

    /**
     * 是否为BI数据分析用户
     */
    boolean isBIDataAnalysisUser();

    /**
     * 是否为BI数据处理用户
     */
    boolean isBIDataProcessUser();
}
