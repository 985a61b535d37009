package com.talrotro.converter.dto.selection;

import java.util.ArrayList;
import java.util.List;

public class GlobalSelectionModel {

    protected List<ItemNameFilterRef> itemName;
    protected List<ItemTimeFilterRef> itemTime;
    protected List<NodeNameFilterRef> nodeName;

    /**
     * Gets the value of the itemName property.
     * 
     * @return
     *     possible object is
     *     {@link ItemNameFilterRef }
     *     
     */
    public List<ItemNameFilterRef> getItemName() {
        if (itemName == null) {
            itemName = new ArrayList<>();
        }
        return itemName;
    }

    /**
     * Gets the value of the itemTime property.
     * 
     * @return
     *     possible object is
     *     {@link ItemTimeFilterRef }
     *     
     */
    public List<ItemTimeFilterRef> getItemTime() {
        if (itemTime == null) {
            itemTime = new ArrayList<>();
        }
        return itemTime;
    }

    /**
     * Gets the value of the nodeName property.
     * 
     * @return
     *     possible object is
     *     {@link NodeNameFilterRef }
     *     
     */
    public List<NodeNameFilterRef> getNodeName() {
        if (nodeName == null) {
            nodeName = new ArrayList<>();
        }
        return nodeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GlobalSelectionModel that = (GlobalSelectionModel) o;

        if (!getItemName().equals(that.getItemName())) return false;
        if (!getItemTime().equals(that.getItemTime())) return false;
        return getNodeName().equals(that.getNodeName());
    }

    @Override
    public int hashCode() {
        int result = getItemName().hashCode();
        result = 31 * result + getItemTime().hashCode();
        result = 31 * result + getNodeName().hashCode();
        return result;
    }
}
