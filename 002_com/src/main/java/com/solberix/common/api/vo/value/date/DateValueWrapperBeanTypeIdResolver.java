/*
 * Maps date value wrappers to and from a type id for Jackson polymorphic handling. The id is the
 * wrapper's getType code as text, and reading picks the wrapper class for that code.
 */
package com.solberix.common.api.vo.value.date;

import com.solberix.foundation.api.bean.AbstractBeanTypeResolver;
import com.fr.general.GeneralUtils;
import com.fr.third.fasterxml.jackson.databind.DatabindContext;
import com.fr.third.fasterxml.jackson.databind.JavaType;
import com.fr.third.fasterxml.jackson.databind.type.SimpleType;

public class DateValueWrapperBeanTypeIdResolver extends AbstractBeanTypeResolver {


    @Override
    public String idFromValue(Object o) {
        // Any object that is not a DateValueWrapperVO fails this cast with a ClassCastException.
        DateValueWrapperVO bean = (DateValueWrapperVO) o;
        return GeneralUtils.objectToString(bean.getType());
    }

    @Override
    public JavaType typeFromId(DatabindContext databindContext, String id) {
        int type = GeneralUtils.string2Number(id).intValue();
        // 1: static value, 2: dynamic value, anything else: empty value
        switch (type) {
            case 1:
                return SimpleType.construct(DateStaticValueWrapperVO.class);
            case 2:
                return SimpleType.construct(DateDynamicValueWrapperVO.class);
            default:
                break;

        }
        // Reached for the empty wrapper's code 3 and for any other code, so a round trip of
        // DateEmptyValueWrapperVO yields "3" and then an empty wrapper.
        return SimpleType.construct(DateEmptyValueWrapperVO.class);
    }
}
