package com.solberix.foundation.api.service.context;

import com.fr.third.springframework.context.ApplicationContext;
import com.fr.third.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Gives the services of the engine by their type. The services are the Spring beans (@Service
 * classes) found under the scanned packages; the shared context scans "com.solberix" unless the
 * start set it up with other packages through init first.
 */
public class BaseContext {
    private static final String DEFAULT_PACKAGE = "com.solberix";
    /**
     * Volatile, so the unlocked read in getCurrent sees a fully built context.
     */
    private static volatile BaseContext current;

    private final ApplicationContext applicationContext;

    public BaseContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Builds the shared context from the @Service classes under the given packages, replacing the
     * one built before.
     */
    public static synchronized BaseContext init(String... basePackages) {
        // Null or no packages fall back to "com.solberix". The constructor scans and creates the
        // beans, so this can be slow or throw.
        current = new BaseContext(new AnnotationConfigApplicationContext(
                basePackages == null || basePackages.length == 0 ? new String[]{DEFAULT_PACKAGE} : basePackages));
        return current;
    }

    public static BaseContext getCurrent() {
        BaseContext context = current;
        // Double-checked: the lock is taken only while no context exists, and the second check
        // keeps two threads from both building one.
        if (context == null) {
            synchronized (BaseContext.class) {
                if (current == null) {
                    init(DEFAULT_PACKAGE);
                }
                context = current;
            }
        }
        return context;
    }

    /**
     * Setting null makes the next getCurrent build the default context.
     */
    public static synchronized void setCurrent(BaseContext context) {
        current = context;
    }

    /**
     * The single service bean of the given type; throws when there is none or more than one.
     */
    public <T> T getServiceBean(Class<T> type) {
        return applicationContext.getBean(type);
    }
}
