/*
 * Writes a backup set XML into the input folder, runs the converter, and checks the SqlModel.json
 * it writes: server, instances and databases taken from the components, plus a selection layer of
 * include and exclude rules. The parameterized cases show that when the set yields no single SQL
 * server, no model is written but the other conversions still run.
 */
package com.talrotro.converter.converters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talrotro.converter.ConverterApplication;
import com.talrotro.converter.dto.selection.SelectionElement;
import com.talrotro.converter.dto.selection.SelectionNode;
import com.talrotro.converter.dto.selection.SelectionNodeRuleType;
import com.talrotro.converter.dto.selection.StandardLayerId;
import com.talrotro.converter.dto.selection.StandardSelectionModel;
import com.talrotro.converter.dto.sql.SqlDatabase;
import com.talrotro.converter.dto.sql.SqlInstance;
import com.talrotro.converter.dto.sql.SqlServer;
import com.talrotro.converter.dto.sql.SqlTransferModel;
import com.talrotro.converter.utils.ObjectMapperService;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.NullSource;
import org.junit.jupiter.params.provider.ValueSource;

class SqlConverterTest {

    /**
     * %s takes the component elements; a writer under another id, as in a case below, gives no
     * model.
     */
    private static final String WRITER = "<backupset><plugin id=\"29\" select=\"include\">"
            + "<writer id=\"63aa5fa6a85ebc4e9dbda0c4db26912a\">%s</writer></plugin></backupset>";

    private final ObjectMapper objectMapper = new ObjectMapperService().create();

    @TempDir
    Path in;

    @TempDir
    Path out;

    /**
     * null writes no backupset.xml, so the run has no backup set.
     */
    private int run(String backupset) throws IOException {
        if (backupset != null) {
            Files.write(in.resolve("backupset.xml"), backupset.getBytes(StandardCharsets.UTF_8));
        }
        return ConverterApplication.run("--input-dir=" + in, "--output-dir=" + out);
    }

    /**
     * Finds the element with that name and casts it to SelectionNode; a missing name fails the
     * test with NoSuchElementException.
     */
    private static SelectionNode child(List<? extends SelectionElement> elements, String name) {
        return (SelectionNode) elements.stream().filter(element -> element.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void sqlSelectionOfTheBackupSetIsWrittenAsSqlModel() throws IOException {
        // master sits directly under SRV01, while sales (included) and old (excluded) sit under
        // SRV01\SQLEXPRESS.
        assertEquals(0, run(String.format(WRITER,
                "<component logicalpath=\"SRV01\" name=\"master\" select=\"include\"/>"
                        + "<component logicalpath=\"SRV01\\SQLEXPRESS\" name=\"sales\" select=\"include\"/>"
                        + "<component logicalpath=\"SRV01\\SQLEXPRESS\" name=\"old\" select=\"exclude\"/>")));

        byte[] json = Files.readAllBytes(out.resolve("SqlModel.json"));
        SqlTransferModel model = objectMapper.readValue(json, SqlTransferModel.class);
        // The host and the one server both take the first element of the logical paths.
        assertEquals("SRV01", model.getHostName());
        assertEquals(1, model.getServers().size());
        SqlServer server = model.getServers().get(0);
        assertEquals("SRV01", server.getName());
        Map<String, List<String>> databases = server.getInstances().stream().collect(Collectors.toMap(SqlInstance::getName,
                instance -> instance.getDatabases().stream().map(SqlDatabase::getName).collect(Collectors.toList())));
        // A logical path of just the server puts its database in the instance named "", while
        // SRV01\SQLEXPRESS puts sales and old in instance SQLEXPRESS; the excluded database is
        // still listed, and only the selection tells it apart.
        assertEquals(Map.of("", List.of("master"), "SQLEXPRESS", List.of("sales", "old")), databases);

        // One USER layer with an INCLUSION rule; the server node holds master and the SQLEXPRESS
        // node, which holds sales as INCLUSION and old as EXCLUSION.
        assertEquals(1, model.getSelectionModel().getLayers().size());
        StandardSelectionModel layer = model.getSelectionModel().getLayers().get(0);
        assertEquals(StandardLayerId.USER, layer.getId());
        assertEquals(SelectionNodeRuleType.INCLUSION, layer.getRule());
        assertEquals(1, layer.getNodes().size());
        SelectionNode server01 = child(layer.getNodes(), "SRV01");
        assertEquals(2, server01.getChildren().size());
        assertEquals(SelectionNodeRuleType.INCLUSION, child(server01.getChildren(), "master").getRule());
        SelectionNode express = child(server01.getChildren(), "SQLEXPRESS");
        assertEquals(2, express.getChildren().size());
        assertEquals(SelectionNodeRuleType.INCLUSION, child(express.getChildren(), "sales").getRule());
        assertEquals(SelectionNodeRuleType.EXCLUSION, child(express.getChildren(), "old").getRule());

        // Writing the parsed model again gives the same JSON tree, so no field of the file is lost
        // in the DTOs.
        assertEquals(objectMapper.readTree(json), objectMapper.readTree(objectMapper.writeValueAsBytes(model)));
    }

    /**
     * Cases: no file, a writer with another id, a writer without components, XML cut off so that
     * it cannot be parsed, and components on two servers, SRV01 and SRV02.
     */
    @ParameterizedTest
    @NullSource
    @ValueSource(strings = {
            "<backupset><plugin id=\"29\"><writer id=\"other\"><component logicalpath=\"SRV01\" name=\"master\"/></writer></plugin></backupset>",
            "<backupset><plugin id=\"29\"><writer id=\"63aa5fa6a85ebc4e9dbda0c4db26912a\"/></plugin></backupset>",
            "<backupset><plugin id=\"29\">",
            "<backupset><plugin id=\"29\"><writer id=\"63aa5fa6a85ebc4e9dbda0c4db26912a\">"
                    + "<component logicalpath=\"SRV01\" name=\"master\"/><component logicalpath=\"SRV02\" name=\"master\"/>"
                    + "</writer></plugin></backupset>"})
    void withoutOneSqlServerOfTheBackupSetNoSqlModelIsWrittenAndTheOtherConversionsRun(String backupset) throws IOException {
        // The run still exits 0 in every case.
        assertEquals(0, run(backupset));

        assertFalse(Files.exists(out.resolve("SqlModel.json")));
        Properties backupProperties = new Properties();
        try (Reader reader = Files.newBufferedReader(out.resolve("a5backup.properties"))) {
            backupProperties.load(reader);
        }
        // With no a5backup.properties in the input, the backup properties conversion still writes
        // deduplication.backup=true, which shows it ran.
        assertEquals("true", backupProperties.getProperty("deduplication.backup"));
    }
}
