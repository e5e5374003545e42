/*
 * Groups the update items to apply to one named table during a hand-over. Unlike the other
 * hand-over objects, its clone copies both the item list and each item in it. A copy can therefore
 * be changed without touching the original.
 */
package com.solberix.common.api.vo.table.handover;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.List;
import java.util.stream.Collectors;

public class HandOverTableUpdateVO implements VO {

    private String tableName;
    private List<HandOverUpdateItem> handOverUpdateItemList;

    public HandOverTableUpdateVO(String tableName, List<HandOverUpdateItem> handOverUpdateItemList) {
        this.tableName = tableName;
        this.handOverUpdateItemList = handOverUpdateItemList;
    }

    public String getTableName() {
        return tableName;
    }

    public List<HandOverUpdateItem> getHandOverUpdateItemList() {
        return handOverUpdateItemList;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HandOverTableUpdateVO &&
                AssistUtils.equals(tableName, ((HandOverTableUpdateVO) obj).tableName) &&
                AssistUtils.equals(handOverUpdateItemList, ((HandOverTableUpdateVO) obj).handOverUpdateItemList);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{tableName, handOverUpdateItemList});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * A null list stays null, and null entries stay null; every other item is copied through its
     * own clone. For example, [creatorItem, null] becomes a new list [copy of creatorItem, null].
     */
    @Override
    public HandOverTableUpdateVO clone() {
        return new HandOverTableUpdateVO(
                tableName,
                null == handOverUpdateItemList ? null : handOverUpdateItemList.stream()
                        .map(i -> null == i ? null : i.clone())
                        .collect(Collectors.toList())
        );
    }
}
