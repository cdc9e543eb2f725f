package com.quaterio.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for a JTable2 that keeps its rows as TableRowData objects
 * along with a list of sorted indexes into that data.
 */
@Deprecated
public class JTable2Model extends AbstractTableModel {

    private JTable2 table;
    private List<TableRowData> tableData;
    private List<Integer> tableDataSortedIndexes;
    private int lastSortedColumnIndex = -1;
    private boolean sortAscending = true;
    private String[] columnNames;
    private Class[] columnTypes;
    private int tableDataView = 0;
    private int[] editableColumns;
    private int[] editableRows;

    /**
     * Creates an empty model for the given table.
     *
     * @param table JTable2 table to handle
     */
    public JTable2Model(JTable2 table) {
        this.table = table;
        tableData = new ArrayList<>(0);
        tableDataSortedIndexes = new ArrayList<>(0);
        columnNames = new String[0];
        columnTypes = new Class[0];
        editableColumns = new int[0];
    }

    @Override
    public synchronized int getRowCount() {
        //Verify that the data exists first
        if (getTableData() == null) {
            return 0;
        }

        //Return the row count
        return getTableData().size();
    }

    @Override
    public synchronized int getColumnCount() {
        //Verify that the data exists first
        if (getTableData() == null) {
            return 0;
        }

        //Return the column count
        return getColumnNames().length;
    }

    @Override
    public String getColumnName(int column) {
        return getColumnNames()[column];
    }

    @Override
    public synchronized Class getColumnClass(int columnIndex) {
        //Try getting the type argument from the actual data
        try {
            return getValueAt(0, columnIndex).getClass();
        }
        catch (Exception e) {
            //Check to see if column types even exist
            if (getColumnTypes().length == 0) {
                //Return the most default class for a column type
                return Object.class;
            }
            else {
                //Return the current column types
                return getColumnTypes()[columnIndex];
            }
        }
    }

    @Override
    public synchronized Object getValueAt(int row, int column) {
        try {
            //Get the correct index from the sorted list
            int i = getTableDataSortedIndexes().get(row);

            //Retrieve the table row data that is stored at this index
            TableRowData data = getTableData().get(i);

            //Grab the data from the specified column
            Object[] rowData = data.getData(getTableDataView());

            //Return the data column value
            return rowData[column];
        }
        catch (ArrayIndexOutOfBoundsException e) {
            //If this exception ever gets thrown, it means that the TableRowData
            //object returned from getData() has less entries (i.e. { 1, 2 } )
            //than what the columns actually are (i.e. { "ID", "Name" } ).  The
            //getData() method should return an array whose size is equal or
            //greater than the number of columns this table currently has.
            e.printStackTrace();
            System.out.println("Number of data elements are less than the number of column names!");

            //Return an empty string as a valid fail-safe
            return "";
        }
    }

    @Override
    public synchronized boolean isCellEditable(int rowIndex, int columnIndex) {
        //Loop through to see if this requires editing
        for (int i = 0; i < getEditableColumns().length; i++) {
            //Look for the correct column to be editable
            if (columnIndex == getEditableColumns()[i]) {
                //Check to see if all rows are editable
                if (getEditableRows() == null) {
                    return true;
                }

                //Search all defined rows for a match to the current row index
                for (int j = 0; j < getEditableRows().length; j++) {
                    //Look for a match to our rowIndex
                    if (rowIndex == getEditableRows()[j]) {
                        return true;
                    }
                }
            }
        }

        //If we didn't return by now, this cell must not have been editable
        return false;
    }

    @Override
    public synchronized void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        //Get the current row table data
        TableRowData data = getTableData().get(getTableDataSortedIndexes().get(rowIndex));

        //Verify that the value is different from the previous value
        Object[] rowData = data.getData(getTableDataView());
        if (!Objects.equals(aValue, rowData[columnIndex])) {
            //Set the value within the actual table row data
            if (getTableDataView() == 0) {
                data.setValueAt(columnIndex, aValue);
            }
            else {
                data.setValueAt(getTableDataView(), columnIndex, aValue);
            }
            table.setModified(true);

            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }


    public List<TableRowData> getTableData() {
        return tableData;
    }

    public void setTableData(List<TableRowData> tableData) {
        this.tableData = tableData;
        tableDataSortedIndexes = new ArrayList<Integer>(tableData.size());
        setLastSortedColumnIndex(-1);

        //Place the IDs in the sorted list
        for (int i = 0; i < tableData.size(); i++) {
            tableDataSortedIndexes.add(i);
        }

        setSortAscending(true);

        fireTableDataChanged();
    }

    /**
     * Removes the row of data that is being displayed by the table.
     *
     * @param rowIndex the row
     */
    public void deleteTableRow(int rowIndex) {
        //Remove the row from the sorted data table indexes
        int dataIndex = tableDataSortedIndexes.remove(rowIndex);

        //Now remove that item from the actual table data
        tableData.remove(dataIndex);

        //We now need to update table indexes greater than dataIndex
        for (int i = 0; i < tableDataSortedIndexes.size(); i++) {
            int rowDataIndex = tableDataSortedIndexes.get(i);
            if (rowDataIndex > dataIndex) {
                tableDataSortedIndexes.set(i, (rowDataIndex - 1));
            }
        }

        //Set the table they've been modified
        table.setModified(true);

        //Notify the row has been deleted
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    /**
     * Adds a row of data into the table data model. This function assumes that
     * the specified new row data is NOT to be added in any sequential order;
     * therefore, it adds a single row to the end of the list of table data.
     *
     * @param data table row data to add
     */
    public void addRow(TableRowData data) {
        //Get the current size (this will be the index added at)
        int currentSize = tableData.size();

        //Add the data to the actual table data
        tableData.add(currentSize, data);
        tableDataSortedIndexes.add(currentSize, currentSize);

        //Set modification to be true
        table.setModified(true);

        //Notify the rows have been added
        fireTableRowsInserted(currentSize, currentSize);
    }

    /**
     * Clears the current table data by setting data to new empty lists.
     */
    public void clearData() {
        //Clear the current data
        tableData = new ArrayList<>(0);
        tableDataSortedIndexes = new ArrayList<>(0);
        setLastSortedColumnIndex(-1);
        setSortAscending(true);

        //Notify listeners
        fireTableDataChanged();

        //Table is no longer modified
        table.setModified(false);
    }


    /**
     * @return a list of indexes whose order signifies how the current table data
     * is sorted.
     */
    public List<Integer> getTableDataSortedIndexes() {
        return tableDataSortedIndexes;
    }

    /**
     * @return the string array of column names for the table.
     */
    public String[] getColumnNames() {
        return columnNames;
    }

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
        fireTableStructureChanged();
    }

    /**
     * @return an array of column classes for use in determining the class type
     * for a column.
     */
    public Class[] getColumnTypes() {
        return columnTypes;
    }

    public void setColumnTypes(Class[] columnTypes) {
        this.columnTypes = columnTypes;
    }

    /**
     * @return an integer referencing which data view the table is using.
     */
    public int getTableDataView() {
        return tableDataView;
    }

    public void setTableDataView(int tableDataView) {
        this.tableDataView = tableDataView;
    }

    /**
     * @return an array of integers that information about the editable
     * columns (i.e. what columns are editable and which are not).
     */
    public int[] getEditableColumns() {
        return editableColumns;
    }

    public void setEditableColumns(int[] editableColumns) {
        this.editableColumns = editableColumns;
    }

    /**
     * @return an array of integers that information about the editable
     * rows (i.e. what rows are editable and which are not).
     */
    public int[] getEditableRows() {
        return editableRows;
    }

    public void setEditableRows(int[] editableRows) {
        this.editableRows = editableRows;
    }

    /**
     * @return the last sorted column index (default is -1).
     */
    public int getLastSortedColumnIndex() {
        return lastSortedColumnIndex;
    }

    public void setLastSortedColumnIndex(int lastSortedColumnIndex) {
        this.lastSortedColumnIndex = lastSortedColumnIndex;
    }

    /**
     * @return true if the sort is ascending (default is true).
     */
    public boolean isSortAscending() {
        return sortAscending;
    }

    public void setSortAscending(boolean sortAscending) {
        this.sortAscending = sortAscending;
    }
}
