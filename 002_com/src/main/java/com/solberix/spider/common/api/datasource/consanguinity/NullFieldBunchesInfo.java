/*
 * Adds no members, so it keeps both flags true and a null bunch.
 */
package com.solberix.spider.common.api.datasource.consanguinity;

public class NullFieldBunchesInfo extends FieldBunchesInfo {
}
