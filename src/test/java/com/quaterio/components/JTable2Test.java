/*
 * Shows a JTable2 and its header in a frame and loads three rows of name, link and number, in an
 * order that is not sorted by any column. Each test then works on the event thread through the
 * table and its JTable2Model. The tests check cell editing and the modified flag, which rows and
 * columns are editable, where column classes come from, and rows that supply other data views.
 * They also check sorting by header clicks and the hyperlink handler. Header and cell clicks are
 * dispatched as mouse events at points inside the target cell's rectangle.
 */
package com.quaterio.components;

import static com.quaterio.Gui.click;
import static com.quaterio.Gui.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quaterio.Gui;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JTable2Test {

	private JTable2 table;
	private JTable2Model model;

	@Before
	public void setUp() throws Exception {
		edt(() -> {
			table = new JTable2();
			// Data is set through the model and read back through the table, so reads reflect the
			// table's current sort.
			model = (JTable2Model) table.getModel();
			// The header is added as its own component, so it is laid out and has cell rectangles
			// for clickHeader.
			Gui.show(table.getTableHeader(), table);
			model.setColumnNames(new String[] {"Name", "Link", "ID"});
			// Names bob, Al, cy with numbers 2, 1, 3, so sorting on either column moves the rows.
			model.setTableData(rows(new Object[] {"bob", "b.org", 2}, new Object[] {"Al", "a.org", 1}, new Object[] {"cy", "c.org", 3}));
		});
	}

	@After
	public void tearDown() throws Exception {
		Gui.disposeAll();
	}

	private static List<TableRowData> rows(Object[]... data) {
		List<TableRowData> rows = new ArrayList<>();
		for (Object[] row : data) {
			rows.add(new DefaultTableRowArray(row, 2));
		}
		return rows;
	}

	/**
	 * Reads one column top to bottom through the table, so the string follows the sort, for
	 * example "Al,bob,cy".
	 */
	private String column(int column) {
		StringBuilder sb = new StringBuilder();
		for (int row = 0; row < table.getRowCount(); row++) {
			sb.append(row == 0 ? "" : ",").append(table.getValueAt(row, column));
		}
		return sb.toString();
	}

	private void clickHeader(int column) {
		Rectangle r = table.getTableHeader().getHeaderRect(column);
		// Two pixels inside the header cell's top-left corner, so the click lands in that column.
		click(table.getTableHeader(), r.x + 2, r.y + 2);
	}

	@Test
	public void showsEditsAddsAndDeletesRows() throws Exception {
		edt(() -> {
			assertEquals(3, table.getColumnCount());
			assertEquals("Link", table.getColumnModel().getColumn(1).getHeaderValue());
			assertEquals("bob,Al,cy", column(0));

			// Columns 0 and 2 become editable and column 1 stays read-only.
			model.setEditableColumns(new int[] {0, 2});
			assertTrue(table.isCellEditable(1, 0));
			assertFalse(table.isCellEditable(1, 1));
			assertFalse(table.isModified());

			table.editCellAt(1, 0);
			((JTextField) table.getEditorComponent()).setText("Alf");
			table.getCellEditor().stopCellEditing();
			// Stopping the edit writes straight into the row's data array and sets the table's
			// modified flag.
			assertEquals("Alf", model.getTableData().get(1).getData()[0]);
			assertTrue(table.isModified());

			// a cleared number cell is stored as null
			table.editCellAt(1, 2);
			((JTextField) table.getEditorComponent()).setText("");
			// An empty number cell is accepted as an edit and stored as null.
			assertTrue(table.getCellEditor().stopCellEditing());
			assertNull(model.getTableData().get(1).getData()[2]);

			model.addRow(new DefaultTableRowArray(new Object[] {"dee", "d.org", 4}, 2));
			table.setRowSelectionInterval(3, 3);
			model.deleteTableRow(3);
			assertEquals("bob,Alf,cy", column(0));
			// Deleting the selected last row leaves no row selected.
			assertEquals(-1, table.getSelectedRow());

			model.clearData();
			assertEquals(0, table.getRowCount());
			// clearData also resets the modified flag.
			assertFalse(table.isModified());
		});
	}

	@Test
	public void editableRowsLimitTheEditableColumns() throws Exception {
		edt(() -> {
			model.setEditableColumns(new int[] {0});
			// Once editable rows are set, a cell must be in both an editable row and an editable
			// column: row 1 is refused and row 2 allowed.
			model.setEditableRows(new int[] {2});
			assertFalse(table.isCellEditable(1, 0));
			assertTrue(table.isCellEditable(2, 0));
		});
	}

	@Test
	public void columnClassComesFromDataElseFromColumnTypes() throws Exception {
		edt(() -> {
			assertSame(Integer.class, table.getColumnClass(2));
			model.clearData();
			// With no rows there is no value to take a class from, so Object is returned until
			// column types are given.
			assertSame(Object.class, table.getColumnClass(2));
			model.setColumnTypes(new Class[] {String.class, String.class, Number.class});
			assertSame(Number.class, table.getColumnClass(2));
		});
	}

	@Test
	public void dataViewPicksTheRowsView() throws Exception {
		edt(() -> {
			List<TableRowData> data = new ArrayList<>();
			data.add(new DefaultTableRowArray(new Object[] {"plain"}) {
				@Override
				public Object[] getData(int view) {
					// View 1 returns a different array, while view 0 and plain getData() keep the
					// original one.
					return view == 1 ? new Object[] {"other"} : super.getData(view);
				}
			});
			model.setColumnNames(new String[] {"Name"});
			model.setTableData(data);
			model.setTableDataView(1);
			assertEquals("other", table.getValueAt(0, 0));

			model.setEditableColumns(new int[] {0});
			table.setValueAt("edited", 0, 0);
			// The table shows view 1, but the edit lands in the row's plain getData() array.
			assertEquals("edited", data.get(0).getData()[0]);
		});
	}

	@Test
	public void headerClickSortsAndSecondClickReverses() throws Exception {
		edt(() -> {
			clickHeader(0);
			assertEquals("Al,bob,cy", column(0));
			assertEquals(0, model.getLastSortedColumnIndex());
			assertTrue(model.isSortAscending());

			// A second click on the same column reverses the order.
			clickHeader(0);
			assertEquals("cy,bob,Al", column(0));
			assertFalse(model.isSortAscending());

			clickHeader(2);
			assertEquals("1,2,3", column(2));

			model.setTableData(rows(new Object[] {"z", "z.org", 9}, new Object[] {"y", "y.org", 8}));
			assertEquals("z,y", column(0));
			// New table data is shown in the given order and clears the sorted column.
			assertEquals(-1, model.getLastSortedColumnIndex());

			// clearData starts unsorted again too
			clickHeader(0);
			model.clearData();
			model.addRow(new DefaultTableRowArray(new Object[] {"b", "b.org", 2}, 2));
			model.addRow(new DefaultTableRowArray(new Object[] {"a", "a.org", 1}, 2));
			// Because clearData cleared the sort, this click on column 0 sorts ascending again
			// instead of reversing.
			clickHeader(0);
			assertEquals("a,b", column(0));
		});
	}

	@Test
	public void valuesOfDifferentClassesSortByTheirText() throws Exception {
		edt(() -> {
			model.setTableData(rows(new Object[] {10, "", 1}, new Object[] {"9", "", 2}, new Object[] {2, "", 3}));
			clickHeader(0);
			// Column 0 mixes Integer 10 and 2 with the String "9"; one ascending click is expected
			// to give 2, 10, 9.
			assertEquals("2,10,9", column(0));
		});
	}

	@Test
	public void hyperlinkClickCallsTheHandler() throws Exception {
		edt(() -> {
			List<Object> calls = new ArrayList<>();
			// The handler is bound to column 1 only and records each call as value@row,column.
			table.setHyperLinkHandler(1, (source, value, row, column) -> {
				assertSame(table, source);
				calls.add(value + "@" + row + "," + column);
			});
			Rectangle link = table.getCellRect(1, 1, false);
			click(table, link.x + 2, link.y + 2);
			Rectangle name = table.getCellRect(1, 0, false);
			click(table, name.x + 2, name.y + 2);
			// Only the click on the link cell reaches the handler; the click on the name cell is
			// ignored.
			assertEquals("[a.org@1,1]", calls.toString());
		});
	}
}
