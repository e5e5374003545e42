/*
 * Maps package groups field by field between the API PackageGroupInfo and the serializable
 * SerializeGroup. toConf hands the info's package and subgroup id lists to the setters as they
 * are. toInfo copies both lists into new ArrayLists before building the info object, so edits to
 * the returned info's lists do not reach the serialized group's lists.
 */
package com.solberix.spider.conf.internalimp.config.store.group.conf;

import com.solberix.common.internalimp.config.conf.group.SerializeGroup;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfoImpl;

import java.util.ArrayList;
import java.util.List;

public class GroupConfPersistHelper {
    public SerializeGroup toConf(PackageGroupInfo packageGroupInfo) {
        SerializeGroup serializeGroup = new SerializeGroup();
        serializeGroup.setGroupId(packageGroupInfo.getId());
        serializeGroup.setMyAnalysis(packageGroupInfo.isMyAnalysis());
        serializeGroup.setGroupPid(packageGroupInfo.getPid());
        serializeGroup.setGroupName(packageGroupInfo.getName());
        serializeGroup.setInitTime(packageGroupInfo.getInitTime());
        serializeGroup.setVersion(packageGroupInfo.getVersion());
        serializeGroup.setPackageId(packageGroupInfo.getPackageIds());
        serializeGroup.setSubGroupIds(packageGroupInfo.getSubGroupIds());
        serializeGroup.setOwnerId(packageGroupInfo.getOwnerId());
        return serializeGroup;
    }

    public PackageGroupInfo toInfo(SerializeGroup serializeGroup) {
        // ArrayList.addAll throws NullPointerException on a null collection, so the serialized
        // group must carry non-null package and subgroup id lists.
        List<String> packIds = new ArrayList<>();
        packIds.addAll(serializeGroup.getPackageId());
        List<String> subGroupIds = new ArrayList<>();
        subGroupIds.addAll(serializeGroup.getSubGroupIds());
        return new PackageGroupInfoImpl.Builder()
                .setId(serializeGroup.getGroupId())
                .setName(serializeGroup.getGroupName())
                .setPackageIds(packIds)
                .setPid(serializeGroup.getGroupPid())
                .setMyAnalysis(serializeGroup.getMyAnalysis())
                .setInitTime(serializeGroup.getInitTime())
                .setVersion(serializeGroup.getVersion())
                .setOwnerId(serializeGroup.getOwnerId())
                .setSubGroups(subGroupIds)
                .build();
    }
}
