package com.quaterio.components;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * <p/>
 * Combo box model that holds the ListItems of a JLookupComboBox.
 */
@Deprecated
public class JLookupComboBoxModel extends DefaultComboBoxModel {

    /**
     * Replaces the elements of this model with the given items.
     *
     * @param data the list items to hold
     */
    public void setData(List<ListItem> data) {
        removeAllElements();
        for (ListItem item : data) {
            addElement(item);
        }
    }
}
