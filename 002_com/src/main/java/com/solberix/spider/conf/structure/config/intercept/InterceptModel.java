/*
 * A serializable model that exposes only a string ID of an entry info.
 */
package com.solberix.spider.conf.structure.config.intercept;

import java.io.Serializable;

public interface InterceptModel extends Serializable {
    String getInterceptEntryInfoID();
}
