/*
 * Keeps backup settings in memory between startup and shutdown. After Spring builds the bean, load
 * reads a5backup.properties into the map. Callers then read, test, change and remove entries
 * through the map. On container shutdown, save writes the whole map back. Changes reach the file
 * only through that save, so the file is not updated while the application runs.
 */
package com.talrotro.converter.properties;

import com.talrotro.converter.ExitCode;
import com.talrotro.converter.utils.PropertiesFileIO;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.stereotype.Component;

@Component
public class BackupProperties {

    private final PropertiesFileIO io;

    private final Map<String, String> map = new HashMap<>();

    public BackupProperties(PropertiesFileIO io) {
        this.io = io;
    }

    @PostConstruct
    public void load() throws IOException {
        // putAll merges the loaded entries into the map, which starts empty, so the file contents
        // become the initial state.
        map.putAll(io.load("a5backup.properties"));
    }

    @PreDestroy
    public void save() throws IOException {
        // Unlike System2Properties, this save passes an exit code tied to a failed
        // backup-properties save.
        io.save("a5backup.properties", map, Optional.of(ExitCode.BACKUP_PROPERTIES_FAILED_TO_SAVE));
    }

    public Optional<String> findProperty(String propertyName) {
        // Returns empty when the key is absent or when it was set with a null value.
        return Optional.ofNullable(map.get(propertyName));
    }

    public Optional<String> removeProperty(String propertyName) {
        // Returns the previous value, so callers can tell whether an entry was actually removed.
        return Optional.ofNullable(map.remove(propertyName));
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public void setProperty(String key, String value) {
        map.put(key, value);
    }

}
