/*
 * A Tree that also exposes a PageInfo object.
 */
package com.solberix.api.model;

import com.solberix.api.bicriteria.page.PageInfo;

public interface PageInfoTree extends Tree{
    PageInfo getPageInfo();
}
