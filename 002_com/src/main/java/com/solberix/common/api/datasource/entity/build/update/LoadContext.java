/*
 * Declares update-time context: a dummy-loading flag and a string-to-string map.
 */
package com.solberix.common.api.datasource.entity.build.update;

import java.io.Serializable;
import java.util.Map;

/**
 * 更新的时候的上下文信息
 */
public interface LoadContext extends Serializable {
    boolean isLoadToDummy();

    Map<String, String> getDummyMap();
}
