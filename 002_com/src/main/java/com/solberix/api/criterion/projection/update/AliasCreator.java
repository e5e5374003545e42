/*
 * Maps a source alias to the alias to use in its place.
 */
package com.solberix.api.criterion.projection.update;

public interface AliasCreator {
    String getAlias(String sourceAlias);
}
