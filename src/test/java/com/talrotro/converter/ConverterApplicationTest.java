/*
 * Runs the whole converter through ConverterApplication.run on JUnit temporary input and output
 * folders, then checks the exit code and the properties files written to the output folder. Each
 * test writes its input files first, runs once or twice, and loads the results with
 * java.util.Properties.
 */
package com.talrotro.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talrotro.converter.properties.ResourceProperties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ConverterApplicationTest {

    @TempDir
    Path in;

    @TempDir
    Path out;

    /**
     * Both folders are empty at the start of each test; the tests expect 0 whenever every
     * conversion has run.
     */
    private int run() {
        return ConverterApplication.run("--input-dir=" + in, "--output-dir=" + out);
    }

    private void write(String fileName, String content) throws IOException {
        Files.write(in.resolve(fileName), content.getBytes(StandardCharsets.UTF_8));
    }

    private Properties read(String fileName) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(out.resolve(fileName))) {
            properties.load(reader);
        }
        return properties;
    }

    @Test
    void startConvertsEmptyInputAndWritesThePropertiesFiles() throws IOException {
        // Even with no input files, the three properties files are written; with no backup set, no
        // SqlModel.json is written.
        assertEquals(0, run());

        assertTrue(Files.exists(out.resolve("a5backup.properties")));
        assertTrue(Files.exists(out.resolve("system2.properties")));
        assertTrue(Files.exists(out.resolve("defaults.properties")));
        assertFalse(Files.exists(out.resolve("SqlModel.json")));
    }

    @Test
    void startWithoutBothFoldersPrintsUsageAndWritesNothing() throws IOException {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            // The first call lacks --output-dir and the second adds an unknown option, so both
            // exit non-zero and print the usage text to the captured stderr.
            assertNotEquals(0, ConverterApplication.run("--input-dir=" + in));
            assertNotEquals(0, ConverterApplication.run("--input-dir=" + in, "--output-dir=" + out, "--colour=red"));
        } finally {
            // Restored in finally so that later tests print to the real stderr even when an
            // assertion above fails.
            System.setErr(err);
        }
        assertTrue(captured.toString(StandardCharsets.UTF_8).contains("Usage:"));
        // Rejected arguments leave the output folder without a single file.
        try (var files = Files.list(out)) {
            assertEquals(0, files.count());
        }
    }

    @Test
    void stagedBackupSettingIsInverted() throws IOException {
        // backup.minimize.diskusage=true becomes deduplication.backup=false and the old key is
        // dropped, while an unrelated key passes through unchanged.
        write("a5backup.properties", "backup.minimize.diskusage=true\nother.key=kept\n");
        assertEquals(0, run());
        Properties converted = read("a5backup.properties");
        assertEquals("false", converted.getProperty("deduplication.backup"));
        assertFalse(converted.containsKey("backup.minimize.diskusage"));
        assertEquals("kept", converted.getProperty("other.key"));

        // The second run overwrites the input and the output, and false maps the other way, to
        // true.
        write("a5backup.properties", "backup.minimize.diskusage=false\n");
        assertEquals(0, run());
        assertEquals("true", read("a5backup.properties").getProperty("deduplication.backup"));
    }

    @Test
    void systemStateSettingsBecomeWindowsImageBackupSettings() throws IOException {
        // The Java literal E:\\\\ puts E:\\ in the file, which Properties reads as E:\, the
        // expected dump target; all three wbadmin keys are removed.
        write("a5backup.properties",
                "plugin.wbadmin.enabled=true\nplugin.wbadmin.volume=E:\\\\\nplugin.wbadmin.optimizediskusage=true\n");
        assertEquals(0, run());
        Properties converted = read("a5backup.properties");
        assertEquals("SYSTEM_STATE", converted.getProperty("wib.type"));
        assertEquals("E:\\", converted.getProperty("wib.dump.target"));
        assertFalse(converted.containsKey("plugin.wbadmin.enabled"));
        assertFalse(converted.containsKey("plugin.wbadmin.volume"));
        assertFalse(converted.containsKey("plugin.wbadmin.optimizediskusage"));

        // A disabled plugin gives type NONE and no dump target at all.
        write("a5backup.properties", "plugin.wbadmin.enabled=false\n");
        assertEquals(0, run());
        converted = read("a5backup.properties");
        assertEquals("NONE", converted.getProperty("wib.type"));
        assertFalse(converted.containsKey("wib.dump.target"));
    }

    @Test
    void propertiesFilesAreCarriedOverAndResourcesRead() throws IOException {
        // Grüße checks that non-ASCII text survives; it is written as UTF-8 and read back with a
        // UTF-8 reader.
        write("system2.properties", "system.key=Grüße\n");
        write("defaults.properties", "defaults.key=1\n");
        write("resource.properties", "brand.name=Talrotro\n");
        assertEquals(0, run());
        assertEquals("Grüße", read("system2.properties").getProperty("system.key"));
        assertEquals("1", read("defaults.properties").getProperty("defaults.key"));

        // The context is built from the settings so that its ResourceProperties bean can be asked
        // for keys of resource.properties; an unknown key throws instead of returning null.
        ConverterSettings settings = new ConverterSettings(in.toString(), out.toString(), Optional.empty(), Optional.empty());
        try (AnnotationConfigApplicationContext context = ConverterApplication.createContext(settings)) {
            ResourceProperties resources = context.getBean(ResourceProperties.class);
            assertEquals("Talrotro", resources.getString("brand.name"));
            assertThrows(IllegalStateException.class, () -> resources.getString("unknown.key"));
        }
    }

    @Test
    void failureToSaveBackupPropertiesGivesItsExitCode() {
        // An output folder that does not exist makes saving a5backup.properties fail, and run
        // returns that failure's code, 2.
        Path missing = out.resolve("missing");
        assertEquals(ExitCode.BACKUP_PROPERTIES_FAILED_TO_SAVE.getCode(),
                ConverterApplication.run("--input-dir=" + in, "--output-dir=" + missing));
    }
}
