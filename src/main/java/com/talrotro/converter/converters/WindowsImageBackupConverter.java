/*
 * Migrates the Windows image backup settings in the backup properties. The old enabled flag is
 * removed and mapped to a wib.type of SYSTEM_STATE or NONE, and the disk-usage option is dropped.
 * The old target volume, if it is set, is moved to the new dump target key.
 */
package com.talrotro.converter.converters;

import com.talrotro.converter.Converter;
import com.talrotro.converter.properties.BackupProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WindowsImageBackupConverter implements Converter {

    private static final Logger LOGGER = LoggerFactory.getLogger(WindowsImageBackupConverter.class);

    static final String WBADMIN_ENABLED = "plugin.wbadmin.enabled";
    static final String TARGET_VOLUME = "plugin.wbadmin.volume";
    static final String OPTIMISE_DISK_USAGE = "plugin.wbadmin.optimizediskusage";
    static final String WIB_DUMP_TARGET = "wib.dump.target";
    static final String WIB_TYPE = "wib.type";

    static final String NONE = "NONE";
    static final String SYSTEM_STATE = "SYSTEM_STATE";

    private final BackupProperties backupProperties;

    @Autowired
    public WindowsImageBackupConverter(BackupProperties backupProperties) {
        this.backupProperties = backupProperties;
    }

    @Override
    public void convert() {
        LOGGER.info("Conversion of System state settings started");

        // Boolean.valueOf is true only for the text true in any letter case, so a missing or
        // different value gives NONE.
        boolean wibEnabled = backupProperties.removeProperty(WBADMIN_ENABLED)
                .map(Boolean::valueOf)
                .orElse(false);

        // The removed value is discarded, and no new key receives it.
        backupProperties.removeProperty(OPTIMISE_DISK_USAGE);

        backupProperties.setProperty(WIB_TYPE, wibEnabled ? SYSTEM_STATE : NONE);

        // Without an old volume, no dump target is written.
        backupProperties.removeProperty(TARGET_VOLUME).ifPresent(target -> backupProperties.setProperty(WIB_DUMP_TARGET, target));
        LOGGER.info("Conversion of System state settings successful");
    }
}
