/*
 * Hands out value getters for a single user, one per table id, building each lazily and keeping it
 * so later filters on the same table share its row values. Each getter receives a function that
 * asks the config provider for the user's row values and turns provider errors into an empty map.
 */
package com.solberix.common.impl.authority;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.exception.FineEngineException;
import com.fr.log.FineLoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class UserTableValueGetSession {

    private UserAuthority authorityUser;

    private AuthConfigProvider configProvider;

    private Map<String, UserTableValueGetter> tableValueGetterMap = new HashMap<>();

    public UserTableValueGetSession(UserAuthority authorityUser, AuthConfigProvider configProvider) {
        this.authorityUser = authorityUser;
        this.configProvider = configProvider;
    }

    /**
     * Because of the containsKey check, the first getter built for an id is returned on every
     * later call; getters are never evicted.
     */
    public UserTableValueGetter getValueGetter(final String tableId) {

        if (tableValueGetterMap.containsKey(tableId)) {
            FineLoggerFactory.getLogger().debug("valueGetter cache match success!");
            return tableValueGetterMap.get(tableId);
        }
        UserTableValueGetter valueGetter = createUserTableValueGetter(tableId);
        FineLoggerFactory.getLogger().debug("valueGetter cache put: {}", tableId);
        tableValueGetterMap.put(tableId, valueGetter);
        return valueGetter;
    }

    private UserTableValueGetter createUserTableValueGetter(String tableIdByFieldId) {
        return new UserTableValueGetter(tableIdByFieldId, authorityUser, getRowValueGetter());
    }

    /**
     * Only FineEngineException is caught; it is logged and replaced by an empty map, which the
     * getter then keeps as its cached rows.
     */
    private BiFunction<String, UserAuthority, Map<String, List<Object>>> getRowValueGetter() {
        return (fineTableId, user) -> {
            try {
                return configProvider.getRowValueByUserAuthority(fineTableId, user);
            } catch (FineEngineException e) {
                FineLoggerFactory.getLogger().error(e, "createUserTableValueGetter error: {}", e.getMessage());
                return Collections.emptyMap();
            }
        };
    }
}
