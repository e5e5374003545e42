package com.solberix.common.internalimp.config.conf.entryinfo.parameter;

/**
 * A date parameter without a value.
 */
public class DirectEmptyDateParameterValueConf extends DirectParameterValueConf {

}
