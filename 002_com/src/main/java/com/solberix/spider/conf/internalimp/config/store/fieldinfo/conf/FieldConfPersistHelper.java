/*
 * Converts field metadata between its in-memory wrapper and its persisted config form, picking the
 * persist driver by the type of the entry that owns the field. On save, the entry type is looked
 * up from the entry session and written into the config as the entry type name. On load, that
 * stored name is the only key used to find the driver again, so a config is only readable if a
 * driver is registered under the name it was saved with.
 */
package com.solberix.spider.conf.internalimp.config.store.fieldinfo.conf;

import com.solberix.base.driver.DriverType;
import com.solberix.common.internalimp.config.conf.fieldinfo.FieldInfoConf;
import com.solberix.exception.EngineException;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.PersistDriverFactory;
import com.solberix.spider.conf.internalimp.config.fieldinfo.FieldInfoWrapper;
import com.solberix.spider.conf.internalimp.config.session.CommonConfigManager;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;
import com.solberix.utils.data.NullUtils;
import com.fr.log.FineLoggerFactory;

public class FieldConfPersistHelper {
    /**
     * Returns null for a null wrapper; otherwise the driver builds the config and the driver name
     * is then stamped onto it so that toInfo can find the same driver later.
     */
    public static FieldInfoConf toConf(FieldInfoWrapper value) {
        if (NullUtils.isNull(value)) {
            return null;
        }
        FieldInfo fieldInfo = value.getFieldInfo();
        DriverType driverType = getDriverType(fieldInfo.getEntryId());
        FieldInfoPersist fieldInfoPersist = PersistDriverFactory.INSTANCE.getFieldDriver(driverType);
        FieldInfoConf conf = fieldInfoPersist.toConf(fieldInfo);
        conf.setEntryType(driverType.getName());
        return conf;
    }

    /**
     * Resolves the driver type from the entry session; a field whose entry id is not registered
     * there cannot be saved, so this throws rather than returning null.
     */
    private static DriverType getDriverType(String entryId) {
        EntryInfo entryInfo = CommonConfigManager.getEntryInfoSession().find(entryId);
        if (NullUtils.isNull(entryInfo)) {
            // miss entry param fatal
            throw new EngineException("missing entry " + entryId);
        }
        return entryInfo.getType();
    }

    /**
     * Returns null both for a null config and for an entry type name with no registered driver;
     * the second case is also logged as an error.
     */
    public static FieldInfoWrapper toInfo(FieldInfoConf conf) {
        if (NullUtils.isNull(conf)) {
            return null;
        }
        String driverName = conf.getEntryType();
        FieldInfoPersist fieldInfoPersist = PersistDriverFactory.INSTANCE.getFieldDriver(driverName);

        if (fieldInfoPersist == null) {
            FineLoggerFactory.getLogger().error("miss field persist by driver name {}", driverName);
            return null;
        }
        FieldInfo fieldInfo = fieldInfoPersist.parseConf(conf);
        return new FieldInfoWrapper(fieldInfo);
    }
}
