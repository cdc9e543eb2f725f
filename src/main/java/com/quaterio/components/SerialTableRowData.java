package com.quaterio.components;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a row for a table whose data
 * can be set as an array.
 */
@Deprecated
public abstract class SerialTableRowData implements TableRowData {

    /**
     * @return an ID value for this row.
     */
    public abstract int getID();

    /**
     * Retrieves an array of data from the defined object.  The
     * size of the array is not strictly defined and will most often
     * be dependent on a specific user-defined implementation
     * of this interface.
     *
     * @return an array of objects containing data.
     */
    public abstract Object[] getData();

    /**
     * Retrieves an array of data to show depending on the view specified
     * by the integer index.  The size of the array is not strictly
     * defined and will most often be dependent on a specific user-defined
     * implementation of this interface.
     *
     * @param dataView specifies what view of data is desired.
     *
     * @return an array of objects containing data.
     */
    public abstract Object[] getData(int dataView);

    /**
     * Sets the array of data.
     *
     * @param data (i.e. new data).
     */
    public abstract void setData(Object[] data);

    /**
     * Converts a list of TableRowData objects into a list of object
     * arrays.  The data within the object array indices match the
     * column representation for the JTable2 table.
     *
     * @param inData list of TableRowData objects to convert
     *
     * @return a list of object arrays
     */
    public static List<Object[]> toObjectArray(List<TableRowData> inData) {
        List<Object[]> outData = new ArrayList<Object[]>(inData.size());
        for (TableRowData data : inData) {
            outData.add(data.getData());
        }

        return outData;
    }

    /**
     * This method casts a List of Object[] to SerialTableRowData objects.  The
     * data within the list must match the format filled by the method
     * toObjectArray(List<TableRowData>).  Follow that documentation
     * to make sure this method always returns valid data.
     *
     * @param inData list of object arrays that will be converted to
     * SerialTableRowData
     * @param serialTableRowDataObject defines the type of object
     * that should be used (i.e. TestData.class).  This must be a
     * valid extension of the SerialTableRowData abstract class.
     *
     * @return a list of SerialTableRowData objects based on the
     * information stored in the list inData.
     */
    public static List<SerialTableRowData> toTableRowData(List<Object[]> inData, Class serialTableRowDataObject) {
        //Error check
        if (inData == null) {
            throw new IllegalArgumentException("Invalid inData: NULL");
        }

        List<SerialTableRowData> outData = new ArrayList<SerialTableRowData>(inData.size());
        try {
            //NOTE All SerialTableRowData objects must have a default constructor
            for (Object[] data : inData) {
                SerialTableRowData newData = (SerialTableRowData) serialTableRowDataObject.newInstance();
                newData.setData(data);
                outData.add(newData);
            }
        }
        catch (Exception e) {
            throw new IllegalArgumentException("Unable to convert inData to " + serialTableRowDataObject, e);
        }

        return outData;
    }
}
