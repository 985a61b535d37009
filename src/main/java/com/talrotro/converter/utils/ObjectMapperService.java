/*
 * Builds a new Jackson ObjectMapper on every call, with java.time and Optional support, dates
 * written as text rather than numeric timestamps, and reading that skips unknown JSON properties
 * instead of failing.
 */
package com.talrotro.converter.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

public class ObjectMapperService {
    public ObjectMapper create() {
        final ObjectMapper mapper = new ObjectMapper();

        mapper.registerModule(new JavaTimeModule());
        mapper.registerModule(new Jdk8Module());

        mapper.enable(JsonGenerator.Feature.IGNORE_UNKNOWN);
        mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        // Together with NON_DEFAULT below, empty collections are left out of output.
        mapper.disable(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);
        mapper.disable(SerializationFeature.WRITE_NULL_MAP_VALUES);
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // NON_DEFAULT also drops nulls and type defaults, so a field holding 0, false or an empty
        // string is not written at all.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_DEFAULT);
        return mapper;
    }
}
