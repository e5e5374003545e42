/*
 * Contract for a serializable package group record: its own id, a parent id, a name, an owner id,
 * a flag, a start timestamp, a version counter, and the id lists of the packages and sub-groups it
 * holds.
 */
package com.solberix.spider.common.api.structure.group;

import java.io.Serializable;
import java.util.List;

public interface PackageGroupInfo extends Serializable {

    String getId();

    void setId(String id);

    String getPid();

    void setPid(String pid);

    boolean isMyAnalysis();

    void setMyAnalysis(boolean myAnalysis);

    String getName();

    void setName(String name);

    String getOwnerId();

    void setOwnerId(String ownerId);

    long getInitTime();

    void setInitTime(long initTime);

    List<String> getPackageIds();

    void setPackageIds(List<String> packIds);

    List<String> getSubGroupIds();

    void setSubGroupIds(List<String> groupIds);

    long getVersion();

    void setVersion(long version);

}
