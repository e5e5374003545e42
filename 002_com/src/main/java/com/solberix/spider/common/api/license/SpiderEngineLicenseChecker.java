/*
 * Byte Buddy interceptor that checks the Spider engine license before the intercepted method runs.
 */
package com.solberix.spider.common.api.license;

import com.fr.third.net.bytebuddy.implementation.bind.annotation.AllArguments;
import com.fr.third.net.bytebuddy.implementation.bind.annotation.Origin;
import com.fr.third.net.bytebuddy.implementation.bind.annotation.RuntimeType;
import com.fr.third.net.bytebuddy.implementation.bind.annotation.SuperCall;
import com.fr.third.net.bytebuddy.implementation.bind.annotation.This;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public class SpiderEngineLicenseChecker {
    /**
     * The check comes first and throws when access is denied, so the original method, reached
     * through the super-call callable, runs only after it passes. Its result is returned
     * unchanged.
     */
    @RuntimeType
    public static Object intercept(@This Object self, @Origin Method method, @SuperCall Callable<?> callable, @AllArguments Object[] args) throws Exception {
        SpiderLicenseCheckHelper.checkSpiderEngineLicense();
        return callable.call();
    }
}
