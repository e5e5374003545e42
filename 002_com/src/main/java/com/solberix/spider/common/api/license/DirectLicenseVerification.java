/*
 * Marks methods; runtime retention keeps the mark visible to reflection while the program runs.
 */
package com.solberix.spider.common.api.license;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DirectLicenseVerification {
}
