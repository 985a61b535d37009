/*
 * Builds a selection model holding a name filter over an inverted wildcard pattern, a time filter
 * and one user layer with a drive node and an excluded item. It then writes the model to JSON
 * bytes with the project's mapper and reads it back as SelectionModel. The filter list mixes kinds
 * and one pattern wraps another, so the closing equality covers whether each element comes back as
 * its own kind.
 */
package com.talrotro.converter.dto.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talrotro.converter.utils.ObjectMapperService;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class SelectionModelJsonTest {

    @Test
    void itemsPatternsAndTimeFiltersReadBackAsTheirKinds() throws IOException {
        WildcardPattern wildcard = new WildcardPattern();
        wildcard.setWildcard("*.tmp");
        InvertedPattern inverted = new InvertedPattern();
        // The same inverted instance is also given to the second name filter below, so the two
        // name filters differ only by name.
        inverted.setPattern(wildcard);
        NameFilterTemplate nameFilter = new NameFilterTemplate();
        nameFilter.setName("temporary");
        nameFilter.setPattern(inverted);
        TimeFilterTemplate timeFilter = new TimeFilterTemplate();
        timeFilter.setName("old");
        timeFilter.setRefId(1);
        timeFilter.setLastModified(1500000000000L);
        SelectionItem item = new SelectionItem();
        item.setName("pagefile.sys");
        item.setRule(SelectionItemRuleType.EXCLUSION);
        SelectionNode node = new SelectionNode();
        node.setName("C:");
        node.getChildren().add(item);
        StandardSelectionModel layer = new StandardSelectionModel();
        layer.setId(StandardLayerId.USER);
        layer.getNodes().add(node);
        SelectionModel model = new SelectionModel();
        model.getFilters().add(nameFilter);
        model.getFilters().add(timeFilter);
        model.getLayers().add(layer);

        NameFilterTemplate otherName = new NameFilterTemplate();
        otherName.setName("scratch");
        otherName.setPattern(inverted);
        // Two filters that differ only in name must be unequal, so the final equality cannot pass
        // just because equals ignores the name.
        assertNotEquals(nameFilter, otherName);

        ObjectMapper objectMapper = new ObjectMapperService().create();
        assertEquals(model, objectMapper.readValue(objectMapper.writeValueAsBytes(model), SelectionModel.class));
    }
}
