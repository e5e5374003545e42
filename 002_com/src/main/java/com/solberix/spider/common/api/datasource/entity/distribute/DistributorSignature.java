/*
 * Empty marker interface with no members; it adds no behaviour.
 */
package com.solberix.spider.common.api.datasource.entity.distribute;

public interface DistributorSignature {
}
