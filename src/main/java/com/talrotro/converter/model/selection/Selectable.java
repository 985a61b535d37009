package com.talrotro.converter.model.selection;

import com.talrotro.converter.model.path.TreePath;

public interface Selectable
{
    /**
     * file system path.
     *
     * @return the file system path of the rule
     */
    TreePath getPath();
}
