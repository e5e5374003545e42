/*
 * Declares an immutable provider contract, identified by an XML tag and level constant, that says
 * whether an id is exportable and removes an id, each answering with a boolean.
 */
package com.solberix.dashboard.impl.service.pool.link;

import com.fr.common.annotations.Careful;
import com.fr.stable.fun.mark.Immutable;

@Careful
public interface PublicLinkExportProvider extends Immutable {
    String XML_TAG = "PublicLinkExportProvider";
    int CURRENT_LEVEL = 1;

    /**
     * 看看是否共享
     */
    boolean isExportable(String id);

    /**
     * 删除
     */
    boolean remove(String id);
}
