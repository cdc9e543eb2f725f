/*
 * Checks the two row-data types of the table components: DefaultTableRowArray reading its ID from
 * a chosen column, and SerialTableRowData turning a list of Object arrays into rows of a given
 * class and back. The nested Row keeps the array it is given and reads its ID from element 0, so
 * each converted row can be compared with its source array.
 */
package com.quaterio.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TableRowDataTest {

	/** A row whose data is set as an array, as SerialTableRowData callers write them. */
	public static class Row extends SerialTableRowData {
		/**
		 * Holds the array passed to setData; both setValueAt overloads write into it and both
		 * getData overloads return it, ignoring the data view argument.
		 */
		private Object[] data;

		public int getID() {
			// Unboxes element 0, so a row whose first element is not an Integer fails with a
			// ClassCastException.
			return (Integer) data[0];
		}

		public Object[] getData() {
			return data;
		}

		public Object[] getData(int dataView) {
			return data;
		}

		public void setData(Object[] data) {
			this.data = data;
		}

		public void setValueAt(int columnIndex, Object value) {
			data[columnIndex] = value;
		}

		public void setValueAt(int dataView, int columnIndex, Object value) {
			data[columnIndex] = value;
		}
	}

	@Test
	public void defaultRowReadsItsIdColumn() {
		// The second constructor argument is the ID column, which holds 7 here. Without it getID
		// gives -1, and a String in the ID column makes getID throw IllegalStateException.
		assertEquals(7, new DefaultTableRowArray(new Object[] {"a", 7}, 1).getID());
		assertEquals(-1, new DefaultTableRowArray(new Object[] {"a", 7}).getID());
		try {
			new DefaultTableRowArray(new Object[] {"a", "7"}, 1).getID();
			fail("an id column that is not an Integer was read");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void serialRowsConvertBothWays() {
		List<Object[]> arrays = Arrays.asList(new Object[] {1, "one"}, new Object[] {2, "two"});
		// Passing Row.class makes each array become a Row; the second array {2, "two"} therefore
		// has ID 2.
		List<SerialTableRowData> rows = SerialTableRowData.toTableRowData(arrays, Row.class);
		assertEquals(2, rows.get(1).getID());
		assertArrayEquals(new Object[] {1, "one"}, SerialTableRowData.toObjectArray(List.copyOf(rows)).get(0));
		try {
			SerialTableRowData.toTableRowData(null, Row.class);
			fail("null converted");
		} catch (IllegalArgumentException expected) {
		}
	}
}
