/*
 * Rewrites the backup settings held by BackupProperties when convert is called: the disk-usage
 * flag is taken out and replaced by a deduplication flag holding its opposite value.
 */
package com.talrotro.converter.converters;

import com.talrotro.converter.Converter;
import com.talrotro.converter.properties.BackupProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class StagedBackupConverter implements Converter {

    private static final Logger LOGGER = LoggerFactory.getLogger(StagedBackupConverter.class);

    static final String BACKUP_MINIMIZE_DISKUSAGE = "backup.minimize.diskusage";
    static final String DEDUPLICATION_BACKUPS_SETTING = "deduplication.backup";

    private final BackupProperties backupProperties;

    @Autowired
    public StagedBackupConverter(BackupProperties backupProperties) {
        this.backupProperties = backupProperties;
    }

    @Override
    public void convert() {
        LOGGER.info("Conversion of staged settings started");

        // Removing rather than reading drops the old key; a missing key, or any text other than
        // true in any letter case, counts as false.
        boolean seStreamingBackup = backupProperties.removeProperty(BACKUP_MINIMIZE_DISKUSAGE)
                .map(Boolean::valueOf)
                .orElse(false);
        // Inverted, so an old value of true is stored as "false" and an absent old key gives
        // "true".
        backupProperties.setProperty(DEDUPLICATION_BACKUPS_SETTING, String.valueOf(!seStreamingBackup));

        LOGGER.info("Conversion of staged settings successful");
    }
}
