/*
 * Drives BasicLayeredSelectionModelEditor through the editors of one or two authority layers and
 * builds a BasicSelectionModel after each round of edits. It checks the model's Yes, No or Maybe
 * answers, selection states, merged inclusion roots and relative views, and also equality between
 * editors. Every check reads a model from a fresh build() call. JUnit creates a new instance for
 * each test, so each test starts from empty layers.
 */
package com.talrotro.converter.model.selection.basic;

import com.talrotro.converter.model.path.TreePath;
import com.talrotro.converter.model.path.TreePathFactory;
import com.talrotro.converter.model.selection.Authority;
import com.talrotro.converter.model.selection.InclusionEntry;
import com.talrotro.converter.model.selection.InclusionNode;
import com.talrotro.converter.model.selection.ItemRuleSource;
import com.talrotro.converter.model.selection.ItemRuleType;
import com.talrotro.converter.model.selection.ItemSelection;
import com.talrotro.converter.model.selection.NodeRuleType;
import com.talrotro.converter.model.selection.NodeSelection;
import com.talrotro.converter.model.selection.SelectionItem;
import com.talrotro.converter.model.selection.SelectionModel;
import com.talrotro.converter.model.selection.SelectionNode;
import com.talrotro.converter.model.selection.StandardSelectionEditor;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import static com.talrotro.converter.model.selection.InclusionResult.Maybe;
import static com.talrotro.converter.model.selection.InclusionResult.No;
import static com.talrotro.converter.model.selection.InclusionResult.Yes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class BasicSelectionModelTest {
    private final TreePathFactory paths = new TreePathFactory(false);
    private final BasicLayeredSelectionModelEditor editor = new BasicLayeredSelectionModelEditor();
    /**
     * Edits made through this User layer editor show up in whatever editor.build() returns
     * afterwards.
     */
    private final StandardSelectionEditor user = editor.getLayerEditor(Authority.User);

    @Test
    void answersForTheRulesOfALayer() {
        user.includeNode(path("C:\\Users"));
        user.excludeNode(path("C:\\Users\\tmp"));
        user.includeItem(path("D:\\notes.txt"));
        BasicSelectionModel model = editor.build();

        // C:\Users\bob inherits the inclusion of C:\Users, C:\Users\tmp\x falls under the deeper
        // exclusion, and C: is Maybe because only part of it is chosen.
        assertEquals(Yes, model.isIncluded(node("C:\\Users\\bob")));
        assertEquals(No, model.isIncluded(node("C:\\Users\\tmp\\x")));
        assertEquals(Maybe, model.isIncluded(node("C:")));
        assertEquals(Yes, model.isIncluded(item("D:\\notes.txt")));
        // No rule covers D:\other.txt, so it is No even though a sibling item is included.
        assertEquals(No, model.isIncluded(item("D:\\other.txt")));
        assertEquals(Optional.of(new NodeSelection(Authority.User, NodeRuleType.INCLUSION,
                false, false, true, true, false, Yes)), model.getSelectionState(node("C:\\Users")));
        // The item's rule sits on the item itself, hence the Self source.
        assertEquals(Optional.of(new ItemSelection(Authority.User, ItemRuleType.Inclusion, ItemRuleSource.Self)),
                model.getSelectionState(item("D:\\notes.txt")));
        // Only inclusions form roots; the exclusion under C:\Users is not listed.
        assertEquals(List.of("node C:\\Users", "item D:\\notes.txt"), roots(model));
        // Paths given to the relative model are read under C:\Users, so tmp and bob refer to the
        // same nodes as before.
        SelectionModel relative = model.getRelativeSelectionModel(path("C:\\Users"));
        assertEquals(No, relative.isIncluded(node("tmp")));
        assertEquals(Yes, relative.isIncluded(node("bob")));

        user.removeNode(path("C:\\Users\\tmp"));
        user.removeItem(path("D:\\notes.txt"));
        model = editor.build();
        assertEquals(Yes, model.isIncluded(node("C:\\Users\\tmp\\x")));
        assertEquals(List.of("node C:\\Users"), roots(model));
        // Clearing C: removes the rule at C:\Users beneath it, which was the last root.
        user.clearNode(path("C:"));
        assertFalse(editor.build().hasInclusionRoots());
    }

    @Test
    void mergesTheRootsOfAllLayersInOrderEachOnce() {
        StandardSelectionEditor profile = editor.getLayerEditor(Authority.Profile);
        profile.includeNode(path("D:\\a"));
        profile.includeNode(path("C:\\Users"));
        user.includeItem(path("D:\\a"));
        user.includeNode(path("C:\\Users"));
        user.includeNode(path("B:"));

        // C:\Users is set in both layers but listed once, and the expected order puts B: before C:
        // before D:, with the node D:\a ahead of the item at the same path.
        assertEquals(List.of("node B:", "node C:\\Users", "node D:\\a", "item D:\\a"), roots(editor.build()));
    }

    @Test
    void appliesARuleOnTheRootAndItemRulesUnderIt() {
        // The empty path from create() is the root, so its inclusion makes C: Yes while the item
        // exclusion still wins for C:\a.txt.
        user.includeNode(paths.create());
        user.excludeItem(path("C:\\a.txt"));
        BasicSelectionModel model = editor.build();

        assertEquals(Yes, model.isIncluded(node("C:")));
        assertEquals(No, model.isIncluded(item("C:\\a.txt")));
        assertEquals(Yes, model.isIncluded(item("C:\\b.txt")));

        // clearLocal drops every rule of the layer, so C: falls to No and an item with no rule has
        // no selection state at all.
        user.clearLocal();
        model = editor.build();
        assertEquals(No, model.isIncluded(node("C:")));
        assertEquals(Optional.empty(), model.getSelectionState(item("C:\\b.txt")));
    }

    @Test
    void editorsAreEqualByTheirRules() {
        BasicLayeredSelectionModelEditor other = new BasicLayeredSelectionModelEditor();
        // The two editors get the same rules in opposite order, so equality and hash code must not
        // depend on insertion order.
        user.includeNode(path("C:\\Users"));
        user.excludeItem(path("C:\\Users\\a"));
        other.getLayerEditor(Authority.User).excludeItem(path("C:\\Users\\a"));
        other.getLayerEditor(Authority.User).includeNode(path("C:\\Users"));
        assertEquals(editor, other);
        assertEquals(editor.hashCode(), other.hashCode());

        other.getLayerEditor(Authority.User).removeItem(path("C:\\Users\\a"));
        assertNotEquals(editor, other);
    }

    private TreePath path(String path) {
        return paths.parse(path);
    }

    private SelectionNode node(String path) {
        return new SelectionNode(path(path));
    }

    private SelectionItem item(String path) {
        return new SelectionItem(path(path), 0);
    }

    /**
     * Renders each root as its kind plus display name so that whole root lists compare in one
     * assertion.
     */
    private static List<String> roots(SelectionModel model) {
        List<String> roots = new ArrayList<>();
        for (InclusionEntry entry : model.listInclusionRoots()) {
            roots.add((entry instanceof InclusionNode ? "node " : "item ") + entry.getPath().getDisplayName());
        }
        return roots;
    }
}
