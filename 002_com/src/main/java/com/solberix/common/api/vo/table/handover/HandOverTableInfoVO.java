/*
 * Describes one table in a hand-over: its current name, the name it should take, and the creator's
 * user id. All three fields are set only in the constructor, so instances are read-only. equals
 * and hashCode cover all three strings.
 */
package com.solberix.common.api.vo.table.handover;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

public class HandOverTableInfoVO implements VO {

    // 表名称
    private String name;
    // 需要转换为何名称
    private String transferName;
    // 创建者用户id
    private String creatorUserId;

    public HandOverTableInfoVO(String name, String transferName, String creatorUserId) {
        this.name = name;
        this.transferName = transferName;
        this.creatorUserId = creatorUserId;
    }

    public String getName() {
        return name;
    }

    public String getTransferName() {
        return transferName;
    }

    public String getCreatorUserId() {
        return creatorUserId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HandOverTableInfoVO &&
                AssistUtils.equals(name, ((HandOverTableInfoVO) obj).name) &&
                AssistUtils.equals(transferName, ((HandOverTableInfoVO) obj).transferName) &&
                AssistUtils.equals(creatorUserId, ((HandOverTableInfoVO) obj).creatorUserId);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{name, transferName, creatorUserId});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * A new object holding the same three references is a full copy, because String values cannot
     * change.
     */
    @Override
    public HandOverTableInfoVO clone() {
        return new HandOverTableInfoVO(name, transferName, creatorUserId);
    }
}
