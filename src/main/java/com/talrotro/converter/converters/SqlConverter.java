/*
 * Reads the backup set XML from the input directory, finds the VSS plugin element and the SQL
 * writer element inside it, and turns the writer's component children into a JSON transfer model
 * written to SqlModel.json in the output directory. Each component becomes a SqlSelection that
 * pairs a tree path, built from its logicalpath and name attributes, with its optional select
 * value. Those selections feed three results: the single server name, the instances grouped by
 * path, and include or exclude calls on the user layer of a selection editor. A missing element or
 * an empty component list yields no model and no output file.
 */
package com.talrotro.converter.converters;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.talrotro.converter.Converter;
import com.talrotro.converter.ConverterSettings;
import com.talrotro.converter.dto.sql.SqlDatabase;
import com.talrotro.converter.dto.sql.SqlInstance;
import com.talrotro.converter.dto.sql.SqlServer;
import com.talrotro.converter.dto.sql.SqlTransferModel;
import com.talrotro.converter.model.backupset.BackupSet;
import com.talrotro.converter.model.path.TreePath;
import com.talrotro.converter.model.path.TreePathFactory;
import com.talrotro.converter.model.selection.Authority;
import com.talrotro.converter.model.selection.StandardSelectionEditor;
import com.talrotro.converter.model.selection.basic.BasicLayeredSelectionModelEditor;
import com.talrotro.converter.model.selection.conversion.SelectionIO;
import com.talrotro.converter.utils.FileService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@Component
public class SqlConverter implements Converter {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqlConverter.class);

    private static final String PLUGIN = "plugin";
    private static final String WRITER = "writer";
    private static final String COMPONENT = "component";
    private static final String LOGICALPATH = "logicalpath";
    private static final String NAME = "name";
    private static final String ID = "id";
    private static final String SELECT = "select";

    /**
     * These values are matched against the id attribute of plugin and writer elements by
     * getChildNode.
     */
    private static final String VSS_PLUGIN_ID = "29";
    private static final String SE_SQL_WRITER_ID = "63aa5fa6a85ebc4e9dbda0c4db26912a";

    private final ObjectMapper objectMapper;
    private final FileService fileService;
    private final ConverterSettings converterSettings;

    @Autowired
    public SqlConverter(ObjectMapper objectMapper, FileService fileService, ConverterSettings converterSettings) {
        this.objectMapper = objectMapper;
        this.fileService = fileService;
        this.converterSettings = converterSettings;
    }

    @Override
    public void convert() {
        try {
            LOGGER.info("Starting conversion of sql selection");

            // A failure while loading or building, including the single-server check, lands in the
            // outer catch. A failure while saving lands in the inner one. Either way the method
            // only logs.
            convertSqlSelection(Optional.of(Paths.get(converterSettings.getInputDir()).resolve("backupset.xml"))).ifPresent(sqlModel -> {
                try {
                    Path outPath = Paths.get(converterSettings.getOutputDir()).resolve("SqlModel.json");
                    // Any previous output is deleted before the new bytes are written.
                    fileService.deleteIfExists(outPath);
                    fileService.write(outPath, objectMapper.writeValueAsBytes(sqlModel));
                    LOGGER.info("Conversion of sql selection successful");
                } catch (IOException e) {
                    LOGGER.error("Could not save sql selection model", e);
                }
            });

        } catch (Exception ex) {
            LOGGER.error("Could not convert sql selection", ex);
        }
    }

    /**
     * Each step returns an Optional. A missing file, a missing VSS plugin child or a build that
     * yields nothing all end as empty, and then convert writes nothing.
     */
    Optional<SqlTransferModel> convertSqlSelection(Optional<Path> backupsetPath) {
        return BackupSet.load(backupsetPath)
                .flatMap(this::getVssNode)
                .flatMap(this::buildSqlModel);
    }

    private Optional<SqlTransferModel> buildSqlModel(Element vssPluginNode) {
        SqlTransferModel sqlTransferModel = new SqlTransferModel();
        BasicLayeredSelectionModelEditor selectionEditor = new BasicLayeredSelectionModelEditor();
        TreePathFactory treePathFactory = new TreePathFactory(true);
        TreePath treePathRoot = treePathFactory.create();

        Optional<Element> sqlNodeOptional = getSqlNode(vssPluginNode);
        List<Element> sqlComponents = sqlNodeOptional.map(this::getAllComponents).orElse(Collections.emptyList());

        // The model needs both the SQL writer element and at least one component. This check also
        // guarantees that getSqlServer sees a non-empty list.
        if (!sqlNodeOptional.isPresent() || sqlComponents.isEmpty()) {
            return Optional.empty();
        }

        Element sqlNode = sqlNodeOptional.get();
        List<SqlSelection> sqlSelections = getSqlSelections(treePathFactory, sqlComponents);
        SqlServer sqlServer = getSqlServer(sqlSelections);
        Map<TreePath, SqlInstance> sqlInstances = getSqlInstances(sqlSelections);

        applySelection(selectionEditor, treePathRoot, vssPluginNode, sqlNode, sqlSelections);

        // The editor is built only after applySelection has recorded every include and exclude,
        // and the result is serialised with the user authority.
        sqlTransferModel.setSelectionModel(SelectionIO.save(selectionEditor.build(), Authority.User));
        // The instances come from a HashMap, so their order in the server follows no input order.
        sqlServer.getInstances().addAll(sqlInstances.values());
        sqlTransferModel.setHostName(sqlServer.getName());
        sqlTransferModel.getServers().add(sqlServer);

        return Optional.of(sqlTransferModel);
    }

    /**
     * Root-level select attributes on the VSS plugin and then on the SQL writer are applied to the
     * root path first. Each component's own selection is then applied to its own path, all on the
     * same user layer.
     */
    private void applySelection(BasicLayeredSelectionModelEditor selectionEditor, TreePath treePathRoot, Element vssPluginNode, Element sqlNode, List<SqlSelection> sqlSelections) {
        StandardSelectionEditor layerEditor = selectionEditor.getLayerEditor(Authority.User);

        if (vssPluginNode.hasAttribute(SELECT)) {
            applySelection(layerEditor, new SqlSelection(treePathRoot, vssPluginNode.getAttribute(SELECT)));
        }

        if (sqlNode.hasAttribute(SELECT)) {
            applySelection(layerEditor, new SqlSelection(treePathRoot, sqlNode.getAttribute(SELECT)));
        }

        sqlSelections.forEach(sqlSelection -> applySelection(layerEditor, sqlSelection));
    }

    private List<SqlSelection> getSqlSelections(TreePathFactory treePathFactory, List<Element> sqlComponents) {
        return sqlComponents.stream()
                    .map(component -> {
                        TreePath treePath = treePathFactory.parse(getLogicalPath(component));
                        String selection = component.getAttribute(SELECT);

                        // An absent or empty select attribute becomes null. getSelection is then
                        // empty, and applySelection leaves that path untouched.
                        return new SqlSelection(treePath, Strings.isNullOrEmpty(selection) ? null : selection);
                    })
                    .collect(Collectors.toList());
    }

    /**
     * Takes the root element name of each component path as a server, and distinct relies on
     * SqlServer equality. Anything other than exactly one server throws IllegalStateException,
     * which convert logs as a conversion failure.
     */
    private SqlServer getSqlServer(List<SqlSelection> sqlSelections) {
        List<SqlServer> sqlServers = sqlSelections.stream()
                    .map(sqlSelection -> new SqlServer(sqlSelection.getLogicalPath().getRoot().getName()))
                    .distinct()
                    .collect(Collectors.toList());
        Preconditions.checkState(sqlServers.size() == 1, "multiple sql servers are unsupported");

        return sqlServers.get(0);
    }

    /**
     * Groups databases by instance using the path length. With three elements (server, instance,
     * database) the key is the element at index 1, and the instance gets that name. With two
     * elements (server, database) the key is at index 0, and the instance stays unnamed. For
     * example, a path of SRV, INST, DB adds database DB to the instance named INST.
     */
    private Map<TreePath, SqlInstance> getSqlInstances(List<SqlSelection> sqlSelections) {
        Map<TreePath, SqlInstance> sqlInstances = Maps.newHashMap();

        sqlSelections.forEach(sqlSelection -> {
            TreePath logicalPath = sqlSelection.getLogicalPath();
            int elementCount = logicalPath.getElementCount();

            // Components at other depths are logged and skipped. They still affect selection but
            // add no database.
            if (elementCount != 2 && elementCount != 3) {
                LOGGER.warn(String.format("could not map component path: %s", logicalPath.getDisplayName()));
                return;
            }

            int instanceNameIndex = elementCount - 2;
            TreePath instanceKey = logicalPath.elementAt(instanceNameIndex);
            // getOrDefault does not store the new instance, so the put below is what registers it.
            // A second database on the same key reuses the stored instance.
            SqlInstance sqlInstance = sqlInstances.getOrDefault(instanceKey, new SqlInstance());

            if (instanceNameIndex > 0) {
                sqlInstance.setName(instanceKey.getName());
            }

            // Only the database name is known here, so the three other fields are left empty.
            sqlInstance.getDatabases().add(new SqlDatabase(logicalPath.getName(), Optional.empty(), Optional.empty(), Optional.empty()));
            sqlInstances.put(instanceKey, sqlInstance);
        });

        return sqlInstances;
    }

    private Optional<Element> getVssNode(Element node) {
        return getChildNode(node, PLUGIN, VSS_PLUGIN_ID);
    }

    private Optional<Element> getSqlNode(Element vssPluginNode) {
        return getChildNode(vssPluginNode, WRITER, SE_SQL_WRITER_ID);
    }

    /**
     * Scans only direct children and returns the first element with the given tag whose id
     * attribute matches. A null idValue accepts any id.
     */
    private Optional<Element> getChildNode(Element parent, String childName, String idValue) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && childName.equals(child.getNodeName())) {
                if (idValue == null || idValue.equals(((Element) child).getAttribute(ID))) {
                    return Optional.of((Element) child);
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Collects the direct component children in document order, so nested components are not
     * found.
     */
    private List<Element> getAllComponents(Element parent) {
        ArrayList<Element> children = Lists.newArrayList();

        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && COMPONENT.equals(child.getNodeName())) {
                children.add((Element) child);
            }
        }

        return children;
    }

    /**
     * Joins the two attributes with the platform file separator before TreePathFactory parses the
     * result. For example, logicalpath SRV\INST and name DB give SRV\INST\DB on Windows.
     */
    private String getLogicalPath(Element component) {
        return component.getAttribute(LOGICALPATH) + File.separator + component.getAttribute(NAME);
    }

    /**
     * Only the exact values include and exclude change the editor. Any other value is logged at
     * debug level and ignored, and an empty selection does nothing.
     */
    private void applySelection(StandardSelectionEditor selectionEditor, SqlSelection sqlSelection) {
        TreePath logicalPath = sqlSelection.getLogicalPath();

        sqlSelection.getSelection().ifPresent(selection -> {
            switch (selection) {
            case "include":
                selectionEditor.includeNode(logicalPath);
                break;

            case "exclude":
                selectionEditor.excludeNode(logicalPath);
                break;

            default:
                LOGGER.debug(String.format("unknown sql selection: %s", selection));
                break;
            }
        });
    }

    /**
     * Pairs a component's tree path with its raw select value, which may be null.
     */
    private static class SqlSelection {

        private final TreePath logicalPath;
        private final String selection;

        SqlSelection(TreePath logicalPath, String selection) {
            this.logicalPath = logicalPath;
            this.selection = selection;
        }

        TreePath getLogicalPath() {
            return logicalPath;
        }

        public Optional<String> getSelection() {
            return Optional.ofNullable(selection);
        }
    }
}
