/*
 * Hook that takes a filter and its environment and returns a replacement filter.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.extend.ExtenderEnv;

public interface FilterExtender {

    EngineFilter extend(EngineFilter directFilter, ExtenderEnv env);
}
