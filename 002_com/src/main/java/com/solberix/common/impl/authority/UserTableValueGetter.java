/*
 * Supplies login-bound values for one table and one user: either the user name for the reserved
 * field id, or the list stored under that field id in the user's row-value map. The map is fetched
 * through the injected function on first need and kept afterwards.
 */
package com.solberix.common.impl.authority;

import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class UserTableValueGetter {
    private UserAuthority authorityUser;
    private BiFunction<String, UserAuthority, Map<String, List<Object>>> rowValueGetter;
    private String fineTableId;
    private Map<String, List<Object>> rowValue;

    public UserTableValueGetter(String fineTableId, UserAuthority authorityUser, BiFunction<String, UserAuthority, Map<String, List<Object>>> rowValueGetter) {
        this.fineTableId = fineTableId;
        this.authorityUser = authorityUser;
        this.rowValueGetter = rowValueGetter;
    }

    private String getUserName() throws Exception {
        return authorityUser.getUser().getInfo().getUserName();
    }

    /**
     * A null user or any exception yields an empty list; a field id absent from the row map yields
     * null, as Map.get does.
     */
    public List<Object> getValues(String fineFieldId) {
        if (NullUtils.isNull(authorityUser)) {
            return new ArrayList<>();
        }

        try {
            List<Object> objects;
            // This special field id stands for the login user's name
            if (CompareUtils.isEqual(fineFieldId, "__system_user_name__")) {
                objects = Collections.singletonList(getUserName());
            } else {
                objects = getBindValues(authorityUser, fineFieldId);
            }
            return objects;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return new ArrayList<>();
        }

    }


    /**
     * Memoizes only a non-null result: an empty map from the function is cached, but if the
     * function throws nothing is stored, so the next call retries.
     */
    private Map<String, List<Object>> getValueMap(UserAuthority user) {
        try {
            if (rowValue != null) {
                return rowValue;
            }
            rowValue = rowValueGetter.apply(fineTableId, user);
            return rowValue;

        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return new HashMap<>();
        }
    }

    /**
     * The user argument only matters on the first call; later calls reuse the map fetched then.
     */
    private List<Object> getBindValues(UserAuthority user, String fineFieldId) {
        return getValueMap(user).get(fineFieldId);
    }
}
