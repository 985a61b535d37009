/*
 * Holds system2.properties in memory. Spring loads the file after construction, callers read and
 * set entries, and the full map is written back at container shutdown. It mirrors BackupProperties
 * but offers no remove or contains methods.
 */
package com.talrotro.converter.properties;

import com.talrotro.converter.utils.PropertiesFileIO;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.stereotype.Component;

@Component
public class System2Properties {

    private final PropertiesFileIO io;

    private final Map<String, String> map = new HashMap<>();

    public System2Properties(PropertiesFileIO io) {
        this.io = io;
    }

    @PostConstruct
    public void load() throws IOException {
        map.putAll(io.load("system2.properties"));
    }

    @PreDestroy
    public void save() throws IOException {
        // Optional.empty means no exit code is supplied for a failed save, unlike the backup
        // settings.
        io.save("system2.properties", map, Optional.empty());
    }

    public Optional<String> findProperty(String propertyName) {
        // Empty when the key is not present.
        return Optional.ofNullable(map.get(propertyName));
    }

    public void setProperty(String key, String value) {
        map.put(key, value);
    }

}
