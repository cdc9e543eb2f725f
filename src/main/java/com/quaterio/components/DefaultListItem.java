/*
 * Pairs an integer ID with a display value for Swing combo boxes, and gives static helpers that
 * select or read a combo entry by that ID. The item's text is its value's toString, which also
 * decides ordering; equality needs both ID and value to match.
 */
package com.quaterio.components;

import java.io.Serializable;

import javax.swing.JComboBox;

@Deprecated
public class DefaultListItem implements ListItem, Serializable, Comparable {
    private int id = 0;
    private Object value = "";

    public DefaultListItem(final int id, final Object value) {
        setID(id);
        setValue(value);
    }

    @Override
    public String toString() {
        // A null value, which the constructor accepts, makes this throw NullPointerException.
        return value.toString();
    }

    public static void selectListItem(JComboBox comboBox, int id) {
        // This is a linear scan where the first entry with a matching ID wins, and no match leaves
        // the selection unchanged. Every entry must be a ListItem, or the cast throws
        // ClassCastException.
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            ListItem item = (ListItem) comboBox.getItemAt(i);
            if (item.getID() == id) {
                comboBox.setSelectedIndex(i);
                return;
            }

        }
    }

    public static int getSelectedID(JComboBox comboBox) {
        // With no selection this returns -1. A selected object that is not a ListItem, such as
        // typed editor text, also gives -1 after a message is printed.
        int id = -1;
        Object selectedObj = comboBox.getSelectedItem();
        if (selectedObj instanceof ListItem)
            id = ((ListItem) selectedObj).getID();
        else if (selectedObj == null)
            id = -1;
        else
            System.out.println("Selected Object is NOT a instance of ListItem!");
        return id;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public void setID(int id) {
        this.id = id;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DefaultListItem that = (DefaultListItem) o;

        if (id != that.id) return false;
        //noinspection RedundantIfStatement
        if (value != null ? !value.equals(that.value) : that.value != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashing on the ID alone stays consistent with equals, because equal items always share
        // an ID.
        return id;
    }

    @Override
    public int compareTo(Object o) {
        // This orders by display text, case-sensitively, so items with different IDs but the same
        // text compare as 0.
        return toString().compareTo(o.toString());
    }
}
