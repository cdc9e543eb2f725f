package com.quaterio.components;

import com.quaterio.util.DefaultModifiable;
import com.quaterio.util.Modifiable;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JTable;

/**
 * <p/>
 * Custom class for tables.  Shows a JTable2Model, sorts its rows when a column
 * header is clicked and passes clicks on the hyperlink column to its handler.
 */
@Deprecated
public class JTable2 extends JTable implements Modifiable {

    private Modifiable mod = new DefaultModifiable(this);

    private TableHyperLinkHandler hyperLinkHandler;
    private int hyperLinkColumn = -1;

    public JTable2() {
        setModel(new JTable2Model(this));

        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int column = convertColumnIndexToModel(getTableHeader().columnAtPoint(e.getPoint()));
                if (column != -1) {
                    sortByColumn(column);
                }
            }
        });

        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                int column = convertColumnIndexToModel(columnAtPoint(e.getPoint()));
                if (hyperLinkHandler != null && row != -1 && column == hyperLinkColumn) {
                    hyperLinkHandler.handleHyperLink(JTable2.this, getModel().getValueAt(row, column), row, column);
                }
            }
        });
    }

    /**
     * <p/>
     * Sorts the rows by the given model column; sorting the same column again
     * reverses the order.
     */
    private void sortByColumn(int column) {
        JTable2Model model = (JTable2Model) getModel();
        boolean ascending = column != model.getLastSortedColumnIndex() || !model.isSortAscending();
        List<TableRowData> data = model.getTableData();
        int view = model.getTableDataView();

        model.getTableDataSortedIndexes().sort((a, b) -> {
            int result = compareValues(data.get(a).getData(view)[column], data.get(b).getData(view)[column]);
            return ascending ? result : -result;
        });
        model.setLastSortedColumnIndex(column);
        model.setSortAscending(ascending);
        model.fireTableDataChanged();
    }

    private static int compareValues(Object a, Object b) {
        //Values of one class are compared as such, others by their text
        if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /**
     * <p/>
     * Sets the handler called when a cell of the given model column is clicked.
     */
    public void setHyperLinkHandler(int column, TableHyperLinkHandler handler) {
        hyperLinkColumn = column;
        hyperLinkHandler = handler;
    }

    public void addActionListener(ActionListener listener) {
        mod.addActionListener(listener);
    }

    public boolean isModified() {
        return mod.isModified();
    }

    public void removeActionListener(ActionListener listener) {
        mod.removeActionListener(listener);
    }

    public void setModified(boolean modified) {
        mod.setModified(modified);
    }
}
