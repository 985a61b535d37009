/*
 * Reads and writes Java properties files as string maps. load resolves the name against the
 * configured input directory and decodes UTF-8, treating a missing file as empty. save resolves
 * against the output directory, writes UTF-8, and logs failures; if an exit code is given, it
 * reports that code to the shared converter status rather than throwing.
 */
package com.talrotro.converter.utils;

import com.talrotro.converter.ConverterSettings;
import com.talrotro.converter.ConverterStatus;
import com.talrotro.converter.ExitCode;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PropertiesFileIO {
  private static final Logger LOGGER = LoggerFactory.getLogger(PropertiesFileIO.class);
  private final ConverterSettings settings;
  private final ConverterStatus status;

  public PropertiesFileIO(ConverterSettings settings,
                          ConverterStatus status) {
    this.settings = settings;
    this.status = status;
  }

  public Map<String, String> load(String fileName) throws IOException {
    LOGGER.info("Loading {}", fileName);
    Path path = Paths.get(settings.getInputDir(), fileName);
    Properties properties = new Properties();
    try {
      // Bytes are decoded explicitly as UTF-8 because Properties.load on a raw stream would assume
      // ISO-8859-1.
      byte[] bytes = Files.readAllBytes(path);
      properties.load(new InputStreamReader(new ByteArrayInputStream(bytes), StandardCharsets.UTF_8));
      LOGGER.info("{} loaded", fileName);
    }catch (NoSuchFileException ex){
      LOGGER.info("{} does not exist", fileName);
    }
    Map<String, String> result = new HashMap<>();
    for (final String propertyName: properties.stringPropertyNames()){
      result.put(propertyName, properties.getProperty(propertyName));
    }
    return result;
  }

  public void save(String fileName, Map<String, String> properties, Optional<ExitCode> exitCode) {
    LOGGER.info("Saving {}", fileName);
    Path path = Paths.get(settings.getOutputDir(), fileName);
    try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
      Properties p = new Properties();
      // Properties rejects null keys or values with an uncaught NullPointerException.
      p.putAll(properties);
      // Even with an empty comment, store writes a comment line and a timestamp line before the
      // entries.
      p.store(writer, "");
      LOGGER.info("{} saved", fileName);
    } catch (IOException ex) {
      LOGGER.error("Could not save {}", fileName, ex);
      // With an empty Optional the failure is only logged and the caller sees nothing.
      exitCode.ifPresent(status::failed);
    }
  }
}
