package com.solberix.widget.impl.cell.etl;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.cell.user.authority.UserAuthorityOptional;
import com.solberix.common.api.cell.user.authority.structure.LoginUserField;
import com.solberix.widget.impl.cell.user.AuthorityUserCreator;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.decision.authority.data.User;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads rows of one engine's data for a user: the values of the login table that belong to the
 * user, field by field, as the row permissions of the engine see them.
 */
public class EtlDataWidgetCell {
    private final AuthConfigProvider configProvider;

    public EtlDataWidgetCell(AuthConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    /**
     * The user's rows of the login table by field; empty when no login field is configured.
     */
    public Map<String, List<Object>> getRowValueByUserAuthority(User user) throws Exception {
        // The login field and the rows are both read through this one authority user, so they
        // describe the same user.
        FineAuthorityUser authorityUser = AuthorityUserCreator.create(user);
        UserAuthorityOptional<LoginUserField> login = authorityUser.getAuthority().getHelper().getContext().getLoginUserFieldOptional();
        if (!login.isPresent()) {
            // The returned map is immutable, so callers must not add to it.
            return Collections.emptyMap();
        }
        LoginUserField field = login.get();
        Map<String, List<Object>> rows = configProvider.getRowValueByUserAuthority(field.getFineTableId(), authorityUser.getAuthority());
        // A null answer from the provider becomes the same immutable empty map, never null.
        return rows == null ? Collections.emptyMap() : rows;
    }
}
