package com.solberix.foundation.api.bean;

import com.fr.third.fasterxml.jackson.annotation.JsonInclude;
import com.fr.third.fasterxml.jackson.databind.DeserializationFeature;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.third.fasterxml.jackson.databind.SerializationFeature;

/**
 * Shared Jackson mappers for beans. Both ignore properties a bean does not know, so stored JSON
 * that carries extra keys still reads; the exclude-null mapper also leaves null properties out
 * when writing. The mappers are configured once and are thread-safe for reading and writing.
 */
public class BeanHelper {
    private static final ObjectMapper NORMAL_MAPPER = configure(new ObjectMapper());
    /**
     * setSerializationInclusion returns the same mapper, so the constant holds the fully
     * configured instance.
     */
    private static final ObjectMapper EXCLUDE_NULL_MAPPER = configure(new ObjectMapper())
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    private static ObjectMapper configure(ObjectMapper mapper) {
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // A bean with no readable properties is written as {} instead of failing.
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        return mapper;
    }

    public static ObjectMapper normalMapper() {
        return NORMAL_MAPPER;
    }

    public static ObjectMapper excludeNullMapper() {
        return EXCLUDE_NULL_MAPPER;
    }
}
