/*
 * Builds a JLookupComboBox of four items next to a plain text field in a shown frame before each
 * test, then drives it on the event thread through the Gui helpers and checks the results. Keys
 * are dispatched straight to the combo's editor component, so most tests need no real focus. The
 * tests cover filling from lists and refill methods, typing to narrow and complete, and selecting
 * by id, value or text. They also cover the static helpers for plain combo boxes. Every window is
 * disposed after each test, so each test starts from a fresh combo.
 */
package com.quaterio.components;

import static com.quaterio.Gui.edt;
import static com.quaterio.Gui.get;
import static com.quaterio.Gui.key;
import static com.quaterio.Gui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quaterio.Gui;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JLookupComboBoxTest {

	/**
	 * Rebuilt before each test, so no test sees state left by another.
	 */
	private JLookupComboBox combo;
	/**
	 * Typed keys go here rather than to the combo itself.
	 */
	private JTextComponent editor;
	/**
	 * A second focusable field, used only to move focus out of the combo.
	 */
	private JTextField other;

	@Before
	public void setUp() throws Exception {
		edt(() -> {
			// The ids are Apple 1, Apricot 2, Banana 3 and blueberry 4; the mixed case lets tests
			// show that "a" matches Apple and Apricot and "b" matches Banana and blueberry.
			combo = new JLookupComboBox(items("Apple", "Apricot", "Banana", "blueberry"));
			editor = (JTextComponent) combo.getEditor().getEditorComponent();
			other = new JTextField(5);
			Gui.show(combo, other);
		});
	}

	@After
	public void tearDown() throws Exception {
		Gui.disposeAll();
	}

	/** Items with the IDs 1, 2, ... */
	static List<ListItem> items(String... texts) {
		List<ListItem> list = new ArrayList<>();
		for (int i = 0; i < texts.length; i++) {
			// The ids start at 1, so items("y1", "y2") gives y2 the id 2, which is why
			// setSelectedID(2) later selects "y2".
			list.add(new DefaultListItem(i + 1, texts[i]));
		}
		return list;
	}

	/**
	 * Joins the combo's current items with commas, for example "Apple,Apricot" after narrowing, so
	 * one assert checks both order and count.
	 */
	private String shown() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < combo.getItemCount(); i++) {
			sb.append(i == 0 ? "" : ",").append(combo.getItemAt(i));
		}
		return sb.toString();
	}

	/**
	 * Public and looked up by name through setRefillMethod; the prefix comes from the args array
	 * passed there.
	 */
	public List<ListItem> loadItems(String prefix) {
		return items(prefix + "1", prefix + "2");
	}

	/**
	 * Rows of an Integer id and a text; id 6 maps to "six".
	 */
	public List<Object[]> loadArrays() {
		return Arrays.asList(new Object[] {5, "five"}, new Object[] {6, "six"});
	}

	public List<Object[]> loadBadArrays() {
		// The id is the String "5", not an Integer, so the refill is expected to fail.
		return Arrays.<Object[]>asList(new Object[] {"5", "five"});
	}

	@Test
	public void fillsFromListsAndRefillMethods() throws Exception {
		edt(() -> {
			assertEquals("Apple,Apricot,Banana,blueberry", shown());

			Object[] args = {"x"};
			// The args array is passed as is, so changing args[0] below changes what the next
			// refill loads.
			combo.setRefillMethod(this, "loadItems", args);
			combo.requestImmediateRefill();
			assertEquals("x1,x2", shown());

			// a refill asked for later is done by the next setSelectedID
			args[0] = "y";
			combo.setSelectedID(2, true);
			assertEquals("y1,y2", shown());
			assertEquals("y2", combo.getSelectedValue());
			args[0] = "z";
			// With false the refill is only requested: the items stay "y1,y2" until the next
			// setSelectedID performs it.
			combo.requestRefill(false);
			assertEquals("y1,y2", shown());
			combo.setSelectedID(1);
			assertEquals("z1,z2", shown());

			combo.setRefillMethod(this, "loadArrays", null);
			combo.requestImmediateRefill();
			assertEquals("five,six", shown());
			assertEquals("six", combo.getValueByID(6));

			combo.setUseDefaultItem(true);
			combo.setDefaultItemText("<none>");
			combo.setData(items("Cherry"));
			assertEquals("<none>,Cherry", shown());
			// The default item is placed first and carries id 0.
			assertEquals(0, ((ListItem) combo.getItemAt(0)).getID());
		});
	}

	@Test
	public void refillMethodRules() throws Exception {
		edt(() -> {
			try {
				// An unknown method name is rejected when set, while bad returned data is only
				// caught when a refill runs.
				combo.setRefillMethod(this, "noSuchMethod", null);
				fail("unknown method accepted");
			} catch (IllegalArgumentException expected) {
			}
			combo.setRefillMethod(this, "loadBadArrays", null);
			try {
				combo.requestImmediateRefill();
				fail("Object[] without an Integer id accepted");
			} catch (IllegalStateException expected) {
			}
		});
	}

	@Test
	public void typingNarrowsCompletesAndSelects() throws Exception {
		edt(() -> {
			type(editor, 'a');
			assertEquals("Apple,Apricot", shown());
			// The typed "a" is kept and completed to "apple", and the added "pple" is selected so
			// the next key replaces it.
			assertEquals("apple", editor.getText());
			assertEquals("pple", editor.getSelectedText());

			type(editor, 'p');
			type(editor, 'r');
			// No item starts with "aprz", so the "z" is dropped and the text stays "apricot".
			type(editor, 'z'); // no item starts with "aprz": dropped
			assertEquals("Apricot", shown());
			assertEquals("apricot", editor.getText());

			key(editor, KeyEvent.VK_ENTER, 0);
			// Enter selects Apricot (id 2) and restores the full list.
			assertEquals(2, combo.getSelectedID());
			assertEquals("Apple,Apricot,Banana,blueberry", shown());

			type(editor, 'B');
			key(editor, KeyEvent.VK_BACK_SPACE, 0);
			assertEquals("Apple,Apricot,Banana,blueberry", shown());
		});
	}

	@Test
	public void narrowedListHoldsAtMostTwentyItems() throws Exception {
		edt(() -> {
			// All 30 texts "Item0" to "Item29" match "i", so the item count shows the cap on the
			// narrowed list.
			String[] texts = new String[30];
			for (int i = 0; i < texts.length; i++) {
				texts[i] = "Item" + i;
			}
			combo.setData(items(texts));
			type(editor, 'i');
			assertEquals(20, combo.getItemCount());
		});
	}

	@Test
	public void leavingTheFieldSelectsTheTypedItem() throws Exception {
		// Not inside one edt block, because focus changes need the event thread to run between the
		// steps.
		Gui.focus(editor);
		edt(() -> type(editor, 'b'));
		Gui.focus(other);
		// Leaving the field picks Banana, id 3, the first item matching "b".
		assertEquals(3, (int) get(() -> combo.getSelectedID()));
	}

	@Test
	public void selectsByIdValueAndText() throws Exception {
		edt(() -> {
			assertEquals(-1, combo.getSelectedID());
			assertNull(combo.getSelectedValue());

			combo.setSelectedID(3);
			assertEquals(3, combo.getSelectedID());
			assertEquals("Banana", combo.getSelectedValue());

			combo.setSelectedValue("Apple");
			assertEquals(1, combo.getSelectedID());

			combo.setSelectedItemByText("BLUEBERRY");
			assertEquals(4, combo.getSelectedID());
			assertEquals("Apricot", combo.getValueByID(2));

			combo.setSelectedToFirstItem();
			assertEquals(1, combo.getSelectedID());

			// an id that is not loaded yet is selected by the next fill
			combo.setSelectedID(9);
			// Id 9 is not loaded yet, so nothing is selected now; the following setData that
			// brings id 9 selects it.
			assertEquals(-1, combo.getSelectedID());
			List<ListItem> more = items("Apple");
			more.add(new DefaultListItem(9, "Cherry"));
			combo.setData(more);
			assertEquals(9, combo.getSelectedID());
		});
	}

	@Test
	public void selectedValueIsThatOfTheSelectedItemWhileNarrowed() throws Exception {
		edt(() -> {
			type(editor, 'b');
			assertEquals(((ListItem) combo.getSelectedItem()).getValue(), combo.getSelectedValue());
		});
	}

	@Test
	public void plainComboHelpers() throws Exception {
		edt(() -> {
			JComboBox<ListItem> plain = new JComboBox<>(items("one", "two").toArray(new ListItem[0]));
			plain.setSelectedIndex(-1);
			// With no selection the helper returns -1.
			assertEquals(-1, DefaultListItem.getSelectedID(plain));
			DefaultListItem.selectListItem(plain, 2);
			assertEquals(2, DefaultListItem.getSelectedID(plain));
		});
	}
}
