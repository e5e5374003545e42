package com.solberix.foundation.api.bean;

import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fr.third.fasterxml.jackson.databind.jsontype.impl.TypeIdResolverBase;

/**
 * Base of the custom Jackson type id resolvers of beans: a subclass writes the id of a value
 * (idFromValue) and maps an id back to a type (typeFromId); the id of a value of a given type is
 * the id of the value itself.
 */
public abstract class AbstractBeanTypeResolver extends TypeIdResolverBase {

    @Override
    public String idFromValueAndType(Object value, Class<?> suggestedType) {
        // The suggested type is ignored, so a subclass only has to implement idFromValue.
        return idFromValue(value);
    }

    @Override
    public JsonTypeInfo.Id getMechanism() {
        // CUSTOM makes Jackson take ids from this resolver.
        return JsonTypeInfo.Id.CUSTOM;
    }
}
