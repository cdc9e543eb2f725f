/*
 * Wraps one table row as an Object array, and can name the column that holds the row's Integer ID.
 */
package com.quaterio.components;

import java.io.Serializable;

@Deprecated
public class DefaultTableRowArray implements TableRowData, Serializable {
    private int idColumn = -1;
    private Object[] data;
    public DefaultTableRowArray(Object[] data) {
        this(data, -1);
    }
    public DefaultTableRowArray(Object[] data, int idColumn) {
        this.data = data;
        this.idColumn = idColumn;
    }

    @Override
    public Object[] getData() {
        return data;
    }

    @Override
    public Object[] getData(int view) {
        // The view argument is ignored, so every view sees the same array.
        return data;
    }

    @Override
    public int getID() {
        // An idColumn of -1 means the row has no ID. Otherwise the cell at idColumn must be an
        // Integer, or IllegalStateException is thrown.
        if (idColumn != -1) {
            if (data[idColumn] instanceof Integer)
                return (Integer)data[idColumn];
            else
                throw new IllegalStateException("Last column of data is not an ID column (Not an Integer");
        } else
            return -1;
    }

    @Override
    public void setValueAt(int column, Object data) {
        // The array is stored by reference, so writes also change the caller's array.
        this.data[column] = data;
    }

    @Override
    public void setValueAt(int view, int column, Object data) {
        this.data[column] = data;
    }
}
