package com.solberix.common.api.notify;

import com.solberix.burger.api.bean.configuration.notify.NotifyTableBean;

import java.util.EventListener;
import java.util.List;

/**
 * 数据源变更监听
 *
 */
public interface FineSourceChangeListener extends EventListener {
    /**
     * 数据源中的表发生变更时回调
     *
     * @param tables 发生变更的表
     */
    public void event(List<NotifyTableBean> tables);
}
