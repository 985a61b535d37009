/*
 * Keeps one standard selection editor per authority. An editor is created the first time its
 * authority is asked for and is held in authority order. Building asks every layer editor for its
 * selection and wraps the resulting ordered map in a selection model.
 */
package com.talrotro.converter.model.selection.basic;

import com.google.common.collect.Maps;
import com.talrotro.converter.model.selection.Authority;
import com.talrotro.converter.model.selection.LayeredSelectionModelEditor;
import com.talrotro.converter.model.selection.StandardSelectionEditor;

import java.util.Map;
import java.util.TreeMap;

public class BasicLayeredSelectionModelEditor implements LayeredSelectionModelEditor {
    /**
     * No comparator is given, so Authority keys must be Comparable, or insertion throws
     * ClassCastException.
     */
    private final TreeMap<Authority, BasicStandardSelectionEditor> editors = new TreeMap<>();


    @Override
    public StandardSelectionEditor getLayerEditor(Authority authority) {
        // Later calls for the same authority return the same editor, so edits made through it
        // build up across calls.
        if(!editors.containsKey(authority)) {
            editors.put(authority, new BasicStandardSelectionEditor(authority));
        }
        return editors.get(authority);
    }

    @Override
    public BasicSelectionModel build() {
        // A tree map keeps the built layers in the same authority order as the editors.
        Map<Authority, BasicStandardSelection> layers = Maps.newTreeMap();

        for(Map.Entry<Authority, BasicStandardSelectionEditor> entry : editors.entrySet()) {
            layers.put(entry.getKey(), entry.getValue().build());
        }

        return new BasicSelectionModel(layers);
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        BasicLayeredSelectionModelEditor that = (BasicLayeredSelectionModelEditor)o;

        return editors.equals(that.editors);
    }

    @Override
    public int hashCode() {
        return editors.hashCode();
    }
}
