/*
 * Alias creator that gives back each projection name unchanged as its alias.
 */
package com.solberix.impl.criterion.projection.update;

import com.solberix.api.criterion.projection.update.AliasCreator;

public class OriginAliasCreator implements AliasCreator {
 
    @Override
    public String getAlias(String name){ 
        return name;

    }
}
