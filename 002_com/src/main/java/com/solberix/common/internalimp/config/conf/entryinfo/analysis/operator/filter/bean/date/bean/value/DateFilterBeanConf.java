package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.value;

import com.fr.config.utils.UniqueKey;
import com.solberix.foundation.api.bean.value.date.DateValueWrapperBean;

/**
 * Stored form of a date of a date filter: a static date, a date relative to today, or none.
 */
public abstract class DateFilterBeanConf extends UniqueKey {
    /**
     * Each subtype returns its own wrapper kind. The filters here call this only after checking
     * that the stored conf is not null.
     */
    public abstract DateValueWrapperBean toBean();
}
