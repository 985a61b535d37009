package com.talrotro.converter.model.backupset;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The legacy backup set, an XML file of the selected plugins, writers and components.
 */
public class BackupSet {

    private static final Logger LOGGER = LoggerFactory.getLogger(BackupSet.class);

    /**
     * Reads the backup set file.
     *
     * @param backupsetPath the backup set file
     * @return the root element of the file; empty when no path is given or the file is missing or cannot be parsed
     */
    public static Optional<Element> load(Optional<Path> backupsetPath) {
        if (!backupsetPath.isPresent()) {
            LOGGER.info("No backup set given");
            return Optional.empty();
        }

        Path path = backupsetPath.get();
        if (!Files.exists(path)) {
            LOGGER.info("Backup set {} does not exist", path);
            return Optional.empty();
        }

        try {
            return Optional.of(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(path.toFile()).getDocumentElement());
        } catch (ParserConfigurationException | SAXException | IOException e) {
            LOGGER.error("Could not read backup set {}", path, e);
            return Optional.empty();
        }
    }
}
