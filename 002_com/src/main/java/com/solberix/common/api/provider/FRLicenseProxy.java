/*
 * Answers which BI roles a platform user holds and gives that user's numeric web user type.
 */
package com.solberix.common.api.provider;

import com.solberix.foundation.api.bean.setting.WebUserBean;
import com.fr.decision.authority.data.User;

public interface FRLicenseProxy {
    public boolean isBIViewUser(User user);
    public boolean isBIDataAnalysisUser(User user);
    public boolean isBIDataProcessUser(User user);
    public boolean isBIDataMineUser(User user);
    public int getWebUserType(User user);



    /**
     * Combines getWebUserType with the user's name, so implementers only supply the type; a null
     * user fails here unless getWebUserType throws first.
     */
    default WebUserBean getUserTypeBean(User user) {
        return WebUserBean.create(getWebUserType(user), user.getUserName());
    }

}
