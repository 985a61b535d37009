package com.talrotro.converter.model.selection;

/**
 * Editor for a {@link SelectionModel selection model}.
 *
 * Encapsulates multiple {@link Authority authority layers}.
 */

public interface LayeredSelectionModelEditor
{
    /**
     * Editor for a specific layer.
     *
     * @param authority identity of the layer to return until the thing is built
     * @return editor connected to authority and built selection.
     */
    StandardSelectionEditor getLayerEditor(Authority authority);

    /**
     * selection model.
     *
     * @return selection model equal to all layers summed together
     */
    SelectionModel build();
}
