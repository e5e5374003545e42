package com.solberix.foundation.api.service;

import com.solberix.foundation.api.service.context.BaseContext;

/**
 * Marks a service of the engine. A service reaches the other services by their type through
 * getServiceBean, which asks the shared BaseContext.
 */
public interface FineService {

    default <T> T getServiceBean(Class<T> type) {
        // Asks getCurrent on every call, so a later init or setCurrent takes effect here.
        return BaseContext.getCurrent().getServiceBean(type);
    }
}
