/*
 * Extends ConfigBundle with one extra getter returning a ManagerBundle.
 */
package com.solberix.spider.conf.structure.bo;

import com.solberix.spider.conf.internalimp.bo.bundle.ManagerBundle;

public interface SessionConfigBundle extends ConfigBundle {
    ManagerBundle getManagerBundle();
}
