/*
 * Fills the User and Profile layers, saves only the User layer with SelectionIO.save, and checks
 * the JSON the project's mapper writes: version 2, a single layer with id user, and a nested tree
 * of nodes and items whose rules match the edits.
 */
package com.talrotro.converter.model.selection.conversion;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talrotro.converter.model.path.TreePathFactory;
import com.talrotro.converter.model.selection.Authority;
import com.talrotro.converter.model.selection.StandardSelectionEditor;
import com.talrotro.converter.model.selection.basic.BasicLayeredSelectionModelEditor;
import com.talrotro.converter.utils.ObjectMapperService;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SelectionIOTest {

    @Test
    void savesTheChosenLayersAsJson() throws Exception {
        TreePathFactory paths = new TreePathFactory(false);
        BasicLayeredSelectionModelEditor editor = new BasicLayeredSelectionModelEditor();
        StandardSelectionEditor user = editor.getLayerEditor(Authority.User);
        user.includeNode(paths.parse("C:\\Users"));
        user.excludeNode(paths.parse("C:\\Users\\tmp"));
        user.includeItem(paths.parse("D:\\notes.txt"));
        editor.getLayerEditor(Authority.Profile).includeNode(paths.parse("E:"));

        ObjectMapper mapper = new ObjectMapperService().create();
        // Writing to a string and reading back as a tree lets the checks see the JSON as written
        // rather than through the Java types.
        JsonNode json = mapper.readTree(mapper.writeValueAsString(SelectionIO.save(editor.build(), Authority.User)));

        assertEquals(2, json.get("version").asInt());
        // The Profile layer's E: rule is absent because only User was chosen.
        assertEquals(1, json.get("layers").size());
        assertEquals("user", json.at("/layers/0/id").asText());
        List<String> elements = new ArrayList<>();
        flatten("", json.at("/layers/0/nodes"), elements);
        // The drives C: and D: have no rule of their own and appear as inherited parents of the
        // rules beneath them.
        assertEquals(List.of("node C: inherited", "node C:\\Users inclusion", "node C:\\Users\\tmp exclusion",
                "node D: inherited", "item D:\\notes.txt inclusion"), elements);
    }

    /**
     * Walks the tree depth first, joining names with a backslash. path() yields a missing node
     * instead of null, so an element without a rule or children neither throws nor recurses.
     */
    private static void flatten(String parent, JsonNode elements, List<String> out) {
        for (JsonNode element : elements) {
            String path = parent + element.get("name").asText();
            out.add(element.get("@type").asText() + " " + path + " " + element.path("rule").asText());
            flatten(path + "\\", element.path("children"), out);
        }
    }
}
