package com.quaterio.components;

/**
 * This interface represents a class to handle hyperlink clicks
 * in a JTable2.
 */
@Deprecated
public interface TableHyperLinkHandler {

    /**
     * Called when the table has had its hyperlink clicked.  The row and column it
     * was clicked on is passed as well as a reference back to the table for
     * any uncommon uses.
     *
     * @param table the table that contains the data and has its hyperlink clicked.
     * @param value the value used for the hyperlink to generate data from
     * @param row the row the hyperlink was clicked.
     * @param column the column the hyperlink was clicked.
     */
    public void handleHyperLink(JTable2 table, Object value, int row, int column);
}
