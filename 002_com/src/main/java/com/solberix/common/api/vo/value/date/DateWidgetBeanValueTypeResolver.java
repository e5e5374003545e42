/*
 * Maps date widget beans to and from a type id. Writing uses getPoint as the id, and reading turns
 * the id back into the interval or the panel class.
 */
package com.solberix.common.api.vo.value.date;

import com.solberix.foundation.api.bean.AbstractBeanTypeResolver;
import com.solberix.utils.CompareUtils;
import com.fr.general.GeneralUtils;
import com.fr.third.fasterxml.jackson.databind.DatabindContext;
import com.fr.third.fasterxml.jackson.databind.JavaType;
import com.fr.third.fasterxml.jackson.databind.type.SimpleType;

public class DateWidgetBeanValueTypeResolver extends AbstractBeanTypeResolver {
    @Override
    public String idFromValue(Object o) {
        DateWidgetBeanValueVO bean = (DateWidgetBeanValueVO) o;
        // The id comes from getPoint, not getType; an interval yields "1" and a panel "0", so each
        // resolves back to its own class.
        return GeneralUtils.objectToString(bean.getPoint());
    }

    @Override
    public JavaType typeFromId(DatabindContext databindContext, String id) {
        int beanType = GeneralUtils.string2Number(id).intValue();
        // point 1 marks an interval widget, everything else is a panel
        if (CompareUtils.isEqual(1, beanType)) {
            return SimpleType.construct(DateWidgetIntervalVO.class);
        }
        return SimpleType.construct(DateWidgetPanel.class);
    }
}
