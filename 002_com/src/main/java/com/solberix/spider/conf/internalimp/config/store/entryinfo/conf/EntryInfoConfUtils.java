/*
 * Converts between stored EntryInfoConf objects and wrapped runtime entry info through a
 * PersistDriver that PersistDriverFactory picks by type. It also copies the shared fields and
 * parameter maps in each direction: initEntryInfoByConf reads parameters through toParamMap, and
 * initConfByEntryInfo writes them through ParamConfUtils.
 */
package com.solberix.spider.conf.internalimp.config.store.entryinfo.conf;

import com.solberix.common.internalimp.config.conf.entryinfo.AbstractEntryInfoConf;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectParamImplConf;
import com.solberix.spider.common.api.structure.entryinfo.AbstractEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.variable.parameter.Param;
import com.solberix.spider.conf.internalimp.config.entryinfo.EntryInfoWrapper;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.PersistDriverFactory;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.data.NullUtils;

import java.util.Map;

public class EntryInfoConfUtils {

	public static EntryInfoWrapper toInfo(EntryInfoConf conf) {
		if (NullUtils.isNull(conf)) {
			return null;
		}
		// The driver is looked up by the conf's driver type, and an unknown type yields null
		// rather than an exception.
		PersistDriver persistDriver = PersistDriverFactory.INSTANCE.getDriver(conf.getDriverType());
		if (NullUtils.isNull(persistDriver)) {
			return null;
		}
		EntryInfo entryInfo = persistDriver.toEntryInfo(conf);

		return new EntryInfoWrapper(entryInfo);
	}

	public static EntryInfoConf toConf(EntryInfoWrapper info) {
		if (NullUtils.isNull(info)) {
			return null;
		}
		EntryInfo entryInfo = info.getEntryInfo();
		// Here the driver is chosen by the entry's own type, not by a conf driver type.
		PersistDriver persistDriver = PersistDriverFactory.INSTANCE.getDriver(entryInfo.getType());
		return persistDriver.parseToConf(entryInfo);
	}

	public static Map<String, Param> toParamMap(EntryInfoConf entryInfoConf) {
		if (NullUtils.isNull(entryInfoConf)) {
			return null;
		}
		// The parameter map is preferred. Only when CollectionUtils.isEmptyMap reports it empty
		// are the DirectParamConf entries of the default value map parsed instead, and any entries
		// that fail there are logged and dropped.
		Map<String, DirectParamImplConf> parameterMap = entryInfoConf.getParameterMap();
		if (CollectionUtils.isEmptyMap(parameterMap)) {
			return ParamConfUtils.toParamMapFromParamConfMap(entryInfoConf.getDefaultValueMap());
		} else {
			return ParamConfUtils.toParamMap(parameterMap);
		}
	}

	public static void initEntryInfoByConf(AbstractEntryInfo abstractEntryInfo, EntryInfoConf abstractEntryInfoConf) {
		abstractEntryInfo.setId(abstractEntryInfoConf.getEntryId());
		abstractEntryInfo.setName(abstractEntryInfoConf.getName());
		abstractEntryInfo.setCreatorName(abstractEntryInfoConf.getCreatorName());
		abstractEntryInfo.setDefaultValueMap(toParamMap(abstractEntryInfoConf));
		abstractEntryInfo.setEscapeMap(abstractEntryInfoConf.getEscapeMap());
		abstractEntryInfo.setDataUpdateTime(abstractEntryInfoConf.getDataUpdateTime());
		// The conf's last update time becomes the entry's config update time, and its created time
		// becomes the config created time.
		abstractEntryInfo.setConfigUpdateTime(abstractEntryInfoConf.getLastUpdateTime());
		abstractEntryInfo.setConfigCreatedTime(abstractEntryInfoConf.getCreatedTime());
	}

	public static void initConfByEntryInfo(EntryInfo entryInfo, AbstractEntryInfoConf conf) {
		conf.setCreatorName(entryInfo.getCreatorName());
		// Parameters are always written to the parameter map and never to the default value map,
		// so toParamMap on this conf takes its first branch whenever the map is non-empty.
		conf.setParameterMap(ParamConfUtils.toParamMapConf(entryInfo.getDefaultValueMap()));
		conf.setEscapeMap(entryInfo.getEscapeMap());
		conf.setEntryId(entryInfo.getId());
		// The conf name is taken from the entry's alias.
		conf.setName(entryInfo.getAlias());
		conf.setDataUpdateTime(entryInfo.getDataUpdateTime());
		conf.setLastUpdateTime(entryInfo.getConfigUpdateTime());
		conf.setCreatedTime(entryInfo.getConfigCreatedTime());
	}
}
