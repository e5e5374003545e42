package com.solberix.common.internalimp.config.conf.entryinfo.parameter;

import com.fr.config.utils.UniqueKey;

/**
 * Stored form of a parameter value; each kind of value has its own subclass.
 */
public abstract class DirectParameterValueConf extends UniqueKey {

}
