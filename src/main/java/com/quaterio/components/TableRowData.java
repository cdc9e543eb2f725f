package com.quaterio.components;

/**
 * This interface represents a class to hold data for a row to be
 * displayed in a JTable2 object.
 */
@Deprecated
public interface TableRowData {

    /**
     * @return an ID integer for this row.
     */
    public int getID();

    /**
     * Retrieves an array of data from the defined object.  The
     * size of the array is not strictly defined and will most often
     * be dependent on a specific user-defined implementation
     * of this interface.
     *
     * @return an array of objects containing data.
     */
    public Object[] getData();

    /**
     * Retrieves data from the defined object based on a
     * specified view.  A view signifies what type of data should
     * be returned for the specified view index.  The size or
     * arrangement of the array is not strictly defined.
     * View 0 is the default view (shows normal data).
     *
     * @param index the view of data to retrieve.
     *
     * @return an array of objects containing data for a certain
     * user-defined view.
     */
    public Object[] getData(int index);

    /**
     * Sets the array of data at the specified column index.
     *
     * @param columnIndex the column's index
     * @param data (i.e. new data).
     */
    public void setValueAt(int columnIndex, Object data);

    /**
     * Sets the array of data at the specified view index and
     * column index.
     *
     * @param dataView the view to set data for.
     * @param columnIndex the column's index.
     * @param data (i.e. new data).
     */
    public void setValueAt(int dataView, int columnIndex, Object data);
}
