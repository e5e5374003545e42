/*
 * Converts package records between the PackageInfoConf form kept in a cached store and the
 * PackageInfo form callers use, field by field in both directions. The inherited
 * CacheConfStoreDelegate supplies the store calls and the getAll snapshot.
 */
package com.solberix.spider.conf.internalimp.config.store.pack.conf;

import com.solberix.common.internalimp.config.conf.pack.PackageInfoConf;
import com.solberix.spider.common.api.structure.pack.PackType;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;
import com.solberix.spider.conf.internalimp.config.store.ConfUtils;
import com.solberix.utils.data.NullUtils;

public class PackageConfStoreDelegate extends CacheConfStoreDelegate<String, PackageInfoConf, PackageInfo> {

    public PackageConfStoreDelegate(AbstractCacheMapConfStore<String, PackageInfoConf> confStore) {
        super(confStore);
    }

    @Override
    protected PackageInfo toInfo(PackageInfoConf conf) {
        if (NullUtils.isNull(conf)) {
            return null;
        }
        // The stored user name becomes the info's user id, table ids pass through
        // ConfUtils.getModifyList, and the stored pack type value is turned back into a PackType
        // by PackType.getPackType.
        return new PackageInfo.Builder()
                .setId(conf.getPackId())
                .setName(conf.getName())
                .setUserId(conf.getUserName())
                .setGroupPid(conf.getGroupPid())
                .setTableIds(ConfUtils.getModifyList(conf.getTableIds()))
                .setCreateTime(conf.getCreateTime())
                .setVersion(conf.getVersion())
                .setMyAnalysis(conf.isMyAnalysis())
                .setPackType(PackType.getPackType(conf.getPackType()))
                .build();
    }

    @Override
    protected PackageInfoConf toConf(PackageInfo info) {
        if (NullUtils.isNull(info)) {
            return null;
        }
        PackageInfoConf conf = new PackageInfoConf();
        conf.setName(info.getName());
        conf.setPackId(info.getId());
        conf.setUserName(info.getUserId());
        conf.setGroupPid(info.getGroupPid());
        conf.setCreateTime(info.getCreateTime());
        conf.setVersion(info.getVersion());
        conf.setTableIds(info.getTableIds());
        conf.setMyAnalysis(info.isMyAnalysis());
        // The pack type is dereferenced here, so info must carry a non-null PackType. It is stored
        // as its getPackageType value, the form that toInfo reads back.
        conf.setPackType(info.getPackType().getPackageType());
        return conf;
    }
}
