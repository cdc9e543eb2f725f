/*
 * Checks ComponentController: setting itself modified and notifying change listeners when a user
 * edits a registered component or a registered Modifiable changes, clearing those Modifiables when
 * set unmodified, naming the first empty component in verifyContents, moving focus out of a text
 * area on Tab, and selecting all text on keyboard focus, mouse focus or both. Tests share the
 * controller and the changes list, which records the source of each change event. Focus tests show
 * their components and poll the focus owner, because focus moves asynchronously.
 */
package com.quaterio.util;

import static com.quaterio.Gui.edt;
import static com.quaterio.Gui.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaterio.Gui;
import com.quaterio.components.DefaultListItem;
import com.quaterio.components.DefaultTableRowArray;
import com.quaterio.components.JLookupComboBox;
import com.quaterio.components.JTable2;
import com.quaterio.components.JTable2Model;
import com.quaterio.components.JTree2;
import com.quaterio.components.ListItem;
import com.quaterio.components.NodeItem;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Test;

public class ComponentControllerTest {

	/**
	 * JUnit builds a new test instance for each test method, so every test gets a fresh controller
	 * and an empty changes list.
	 */
	private final ComponentController controller = new ComponentController();
	private final List<Object> changes = new ArrayList<>();

	@After
	public void tearDown() throws Exception {
		Gui.disposeAll();
	}

	@Test
	public void userChangesToRegisteredComponentsSetModified() throws Exception {
		edt(() -> {
			JTextField field = new JTextField(5);
			JTextArea area = new JTextArea();
			JFormattedTextField formatted = new JFormattedTextField(1);
			JComboBox<String> combo = new JComboBox<>(new String[] {"a", "b"});
			JCheckBox check = new JCheckBox();
			JToggleButton toggle = new JToggleButton();
			JRadioButton radio = new JRadioButton();
			JButton button = new JButton();
			JList<String> list = new JList<>(new String[] {"a", "b"});
			JTable table = new JTable(new Object[][] {{"a"}}, new Object[] {"x"});
			Gui.show(field, area, formatted, combo, check, toggle, radio, button, list, table);

			// Each component maps to the edit a user would make; a LinkedHashMap keeps them in the
			// order written, so failures come in a fixed order.
			Map<Component, Runnable> edits = new LinkedHashMap<>();
			edits.put(field, () -> Gui.type(field, 'x'));
			edits.put(area, () -> Gui.type(area, 'x'));
			edits.put(formatted, () -> formatted.setValue(2));
			edits.put(combo, () -> combo.setSelectedIndex(1));
			edits.put(check, check::doClick);
			edits.put(toggle, toggle::doClick);
			edits.put(radio, radio::doClick);
			// Even a plain button click is expected to count as a change.
			edits.put(button, button::doClick);
			edits.put(list, () -> list.setSelectedIndex(1));
			edits.put(table, () -> {
				// Edits the cell through its editor and stops editing, so the new value is
				// committed to the table as a user edit would be.
				table.editCellAt(0, 0);
				((JTextField) table.getEditorComponent()).setText("b");
				table.getCellEditor().stopCellEditing();
			});
			controller.addChangeListener(e -> changes.add(e.getSource()));
			for (Component c : edits.keySet()) {
				// Registered with true; the unwatched field below is registered with false, and
				// its edit leaves the controller unmodified.
				controller.registerComponent(c, true);
			}
			for (Map.Entry<Component, Runnable> edit : edits.entrySet()) {
				// Reset before each edit so each assertion sees only that one component's change.
				controller.setModified(false);
				changes.clear();
				edit.getValue().run();
				String name = edit.getKey().getClass().getSimpleName();
				assertTrue(name + " change not seen", controller.isModified());
				assertFalse(name + " change not notified", changes.isEmpty());
			}

			JTextField unwatched = new JTextField();
			controller.registerComponent(unwatched, false);
			controller.setModified(false);
			unwatched.setText("x");
			assertFalse(controller.isModified());
		});
	}

	@Test
	public void registeredModifiablesSetModifiedAndAreCleared() throws Exception {
		edt(() -> {
			JTree2 tree = new JTree2();
			JTable2 table = new JTable2();
			DefaultModifiable plain = new DefaultModifiable();
			controller.addChangeListener(e -> changes.add(e.getSource()));
			// The tree is registered twice, yet its one add leaves a single entry in changes, so a
			// repeated registration does not double the notice.
			for (Modifiable m : Arrays.<Modifiable>asList(tree, table, plain, tree)) {
				controller.registerModifiable(m);
			}

			tree.add(new NodeItem("n"));
			assertTrue(controller.isModified());
			// The event source recorded is the tree itself, not the controller.
			assertEquals(Arrays.asList(tree), changes);

			((JTable2Model) table.getModel()).addRow(new DefaultTableRowArray(new Object[] {"r"}));
			plain.setModified(true);
			// Setting the controller unmodified clears all three registered Modifiables; the count
			// of 3 covers every change event from the tree add, the new table row,
			// plain.setModified(true) and this clear together.
			controller.setModified(false);
			assertFalse(tree.isModified() || table.isModified() || plain.isModified());
			// an "unmodified" command does not set the controller modified
			assertFalse(controller.isModified());
			assertEquals(3, changes.size());
		});
	}

	@Test
	public void verifyContentsNamesTheFirstEmptyComponent() throws Exception {
		edt(() -> {
			JTextField name = new JTextField(5);
			List<ListItem> items = new ArrayList<>();
			items.add(new DefaultListItem(1, "Apple"));
			JLookupComboBox lookup = new JLookupComboBox(items);
			JComboBox<String> combo = new JComboBox<>(new String[] {"a"});
			// Index -1 leaves the combo with no selection, which counts as empty.
			combo.setSelectedIndex(-1);
			JTable table = new JTable(0, 1);
			JList<String> list = new JList<>();
			JFrame frame = Gui.show(name, lookup, combo, table, list);
			// The string is what verifyContents returns when this component is found empty.
			controller.registerComponent(name, true, false, false, true, "Name");
			controller.registerComponent(lookup, true, false, false, true, "Fruit");
			controller.registerComponent(combo, true, false, false, true, "Combo");
			controller.registerComponent(table, true, false, false, true, "Rows");
			controller.registerComponent(list, true, false, false, true, "List");

			// Components are checked in registration order and the first empty one is named: blank
			// text counts as empty, as do a lookup with no selected ID, a combo with no selection,
			// a table with no rows and a list with no items.
			assertEquals("Name", controller.verifyContents());
			name.setText("  ");
			assertEquals("Name", controller.verifyContents());
			name.setText("Joe");
			assertEquals("Fruit", controller.verifyContents());
			lookup.setSelectedID(1);
			assertEquals("Combo", controller.verifyContents());
			combo.setSelectedIndex(0);
			assertEquals("Rows", controller.verifyContents());
			table.setModel(new javax.swing.table.DefaultTableModel(1, 1));
			assertEquals("List", controller.verifyContents());
			list.setListData(new String[] {"x"});
			frame.pack();
			assertNull(controller.verifyContents());
		});
	}

	@Test
	public void removeTabMovesTheFocusOutOfATextArea() throws Exception {
		JTextField prev = new JTextField(5);
		JTextArea area = new JTextArea(2, 5);
		JTextField next = new JTextField(5);
		edt(() -> {
			Gui.show(prev, area, next);
			// Tab in the area moves focus to next and Shift+Tab to prev, and no tab character is
			// typed, as the empty text at the end shows.
			controller.removeTab(area, prev, next);
		});
		// Focus moves asynchronously, so each change is followed by polling the focus owner.
		Gui.focus(area);
		edt(() -> Gui.key(area, KeyEvent.VK_TAB, 0));
		Gui.waitFor(() -> Gui.focusOwner() == next);
		Gui.focus(area);
		edt(() -> Gui.key(area, KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK));
		Gui.waitFor(() -> Gui.focusOwner() == prev);
		assertEquals("", get(area::getText));
	}

	@Test
	public void selectAllOnFocusByKeyboardMouseOrBoth() throws Exception {
		JTextField tab = new JTextField("hello");
		JTextField mouse = new JTextField("hello");
		JTextField both = new JTextField("hello");
		JTextField away = new JTextField(5);
		edt(() -> {
			Gui.show(tab, mouse, both, away);
			// The second and third flags choose select-all on keyboard focus and on mouse focus:
			// tab selects only when focused without a click, mouse only on a click, both in either
			// case.
			controller.registerComponent(tab, false, true, false);
			controller.registerComponent(mouse, false, false, true);
			controller.registerComponent(both, false, true, true);
		});
		for (JTextField field : Arrays.asList(tab, mouse, both)) {
			Gui.focus(away);
			Gui.focus(field);
			// Focus given without a click selects all in tab and both but not in mouse.
			assertEquals(field != mouse, "hello".equals(get(field::getSelectedText)));

			Gui.focus(away);
			// A click at 2,2 inside the field focuses it; now mouse and both select all, but tab
			// does not.
			edt(() -> Gui.click(field, 2, 2));
			Gui.waitFor(() -> Gui.focusOwner() == field);
			assertEquals(field != tab, "hello".equals(get(field::getSelectedText)));
		}
	}

	@Test
	public void formattedFieldSelectsAllOnFocus() throws Exception {
		JFormattedTextField formatted = new JFormattedTextField(12345);
		JTextField away = new JTextField(5);
		edt(() -> {
			Gui.show(away, formatted);
			controller.registerComponent(formatted, false, true);
		});
		Gui.focus(away);
		Gui.focus(formatted);
		// Polled until the selection equals the whole text, so the test passes once the selection
		// catches up with the focus change.
		Gui.waitFor(() -> formatted.getText().equals(formatted.getSelectedText()));
	}
}
