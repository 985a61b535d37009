/*
 * Reads resource.properties once, after Spring builds the bean, and serves all lookups from the
 * in-memory map. There is no save step, so the map stays read-only from the file's point of view.
 */
package com.talrotro.converter.properties;

import com.talrotro.converter.utils.PropertiesFileIO;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

/**
 * Class for reading resource.properties file.
 */
@Component
public class ResourceProperties {

    private final PropertiesFileIO io;

    private final Map<String, String> map = new HashMap<>();

    public ResourceProperties(PropertiesFileIO io) {
        this.io = io;
    }

    @PostConstruct
    public void load() throws IOException {
        map.putAll(io.load("resource.properties"));
    }

    /**
     * An absent key throws IllegalStateException that names the key, instead of returning null.
     */
    public String getString(String key) {
        if (!map.containsKey(key)) {
            throw new IllegalStateException("unknown resource key: "+key);
        }

        return map.get(key);
    }

}
