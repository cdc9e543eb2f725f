package com.quaterio.util;

import com.quaterio.components.JLookupComboBox;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * ComponentController is used help to maintain a list of modifiable components (components that cause a "modify" state).
 * Registered components get this controller added as their listener, so the modified state is changed automatically
 * and registered change listeners are notified.
 * To use this as a state change listener:  Register the component using registerComponent() and add a ChangeListener
 * with addChangeListener().
 *
 */
public class ComponentController implements
		ActionListener, KeyListener, FocusListener, DocumentListener, ListSelectionListener, ItemListener, CellEditorListener {

	/*
	 * List of objects to listen for changes to.  Implemented as a listenerList so that more than one listener may be added.
	 * This functionality is good for when a component is changed it may introduce the need to enabled other functions...
	 */
	protected EventListenerList changeListenerList = new EventListenerList();

	private static final int SELECT_MODE_TAB_ONLY = 10;
	private static final int SELECT_MODE_MOUSE_ONLY = 20;
	private static final int SELECT_MODE_TAB_MOUSE = 30;

	/**
	 * boolean maintaining variable if SOMETHING changed
	 */
	private boolean modified = false;
	private int verifiedCount = 0;

	/**
	 * maintains a list of objects to monitor for changes...
	 */
	private List<Modifiable> mods = new ArrayList<Modifiable>();

	/**
	 * Constructor.
	 */
	public ComponentController() {
	}

	/**
	 * Registers component to check if modified.
	 * @param m the object/component to register
	 */
	public void registerModifiable(Modifiable m) {
		if (m == null) {
			throw (new IllegalArgumentException("Modifiable m cannot be null"));
		}

		// check to make sure the object is not already registered.
		for (Modifiable existingM : mods) {
			if (existingM.equals(m)) {
				return;
			}
		}

		// take in the modifiable component and add an action listener
		mods.add(m);
		m.addActionListener(this);
	}

	/**
	 * Registers components to check modified status.
	 * <BR>
	 * @param component
	 * @param addModifyListener
	 */
	public void registerComponent(Component component, boolean addModifyListener) {
		registerComponent(component, addModifyListener, false);
	}

	public void registerComponent(Component component, boolean addModifyListener, boolean selectAllOnTab) {
		registerComponent(component, addModifyListener, selectAllOnTab, false);
	}

	public void registerComponent(Component component, boolean addModifyListener,
	                              boolean selectAllOnTab, boolean selectAllOnMouseClick) {

		registerComponent(component, addModifyListener, selectAllOnTab, selectAllOnMouseClick, false, null);
	}

	/**
	 * Registers components to check modified status.
	 * <BR><BR>
	 * @param component
	 * @param addModifyListener
	 * @param selectAllOnTab			boolean if to select all on tab (NOT MOUSE INITIATED!!!!)
	 */
	public void registerComponent(Component component, boolean addModifyListener,
	                              boolean selectAllOnTab, boolean selectAllOnMouseClick,
	                              boolean verifyContent, String errorName) {

		if (component instanceof JFormattedTextField) {
			final JFormattedTextField jtc = (JFormattedTextField) component;

			// add change listener (i.e. calendar ... or other formatted fields)
			if (addModifyListener) {
				jtc.addPropertyChangeListener("value", new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						setModified(true);
						fireChangeEvent(jtc.getDocument());
					}
				});
			}

			// add a focus listener to auto-select the contents
			if (selectAllOnTab) {
				makeAutoSelect(jtc);
			}

		} else if (component instanceof JTextComponent) {

			JTextComponent jtc = (JTextComponent) component;

			// add a change listener
			if (addModifyListener) {
				jtc.getDocument().addDocumentListener(this);
			}

			// install a caret that selects all on focus
			if (selectAllOnTab || selectAllOnMouseClick) {
				int selectionMode = 0;

				if (selectAllOnTab && selectAllOnMouseClick) {
					selectionMode = FocusCaret.SELECT_MODE_TAB_MOUSE;
				} else if (selectAllOnTab) {
					selectionMode = FocusCaret.SELECT_MODE_TAB_ONLY;
				} else {
					selectionMode = FocusCaret.SELECT_MODE_MOUSE_ONLY;
				}
				jtc.setCaret(new FocusCaret(selectionMode));
			}

		} else if (component instanceof JComboBox) {

			// add a combo box listener
			if (addModifyListener) {
				((JComboBox) component).addItemListener(this);
			}

			// add a combo box listener... for the case when in TAB mode
			if (selectAllOnTab || selectAllOnMouseClick) {
				component.addFocusListener(this);
			}

		} else if (component instanceof JCheckBox) {
			// add the item listener
			if (addModifyListener) {
				((JCheckBox) component).addItemListener(this);
			}

		} else if (component instanceof JRadioButton) {
			// add the item listener
			if (addModifyListener) {
				((JRadioButton) component).addItemListener(this);
			}

		} else if (component instanceof JToggleButton) {
			// add the item listener
			if (addModifyListener) {
				((JToggleButton) component).addItemListener(this);
			}

		} else if (component instanceof JButton) {

			// add action listener to the button so we can control the state
			if (addModifyListener) {
				((JButton) component).addActionListener(this);
			}

		} else if (component instanceof JList) {

			// add a list selection listener
			if (addModifyListener) {
				((JList) component).addListSelectionListener(this);
			}

		} else if (component instanceof JTable) {

			// add a cell editor listener
			if (addModifyListener) {
				TableCellEditor tce = ((JTable) component).getDefaultEditor(Object.class);
				if (tce != null) {
					tce.addCellEditorListener(this);
				} else {
					System.out.println("WARNING....  ComponentController could not register specified JTable "
							+ "[getCellEditor() returned null]");
				}
			}

		}

		if (verifyContent) {
			// add the component and the name reported when it is empty
			verifiedComponents.put(verifiedCount, new VerifiedComponent(component, errorName));
			verifiedCount++;
		}
	}

	/**
	 * Make a text component select all its contents when it gains focus.
	 * 
	 * @param component component to set accordingly.
	 */
	public static void makeAutoSelect(Component component) {

		component.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent fe) {
				Date date = new Date();

				// post HOME, then SHIFT+END, to select the whole contents
				EventQueue evtq = Toolkit.getDefaultToolkit().getSystemEventQueue();
				evtq.postEvent(new KeyEvent(fe.getComponent(), KeyEvent.KEY_PRESSED, date.getTime(),
						0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED));
				evtq.postEvent(new KeyEvent(fe.getComponent(), KeyEvent.KEY_PRESSED, date.getTime(),
						InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
			}

			@Override
			public void focusLost(FocusEvent e) {
			}
		});
	}

	/*
	 * A registered component together with the name returned when it is empty.
	 */
	private class VerifiedComponent {

		private Component component;
		private String errorName;

		// two params:  1)component, 2)name of component...
		public VerifiedComponent(Component c, String error) {
			component = c;
			errorName = error;
		}

		public Component getComponent() {
			return (component);
		}

		@Override
		public String toString() {
			return (errorName);
		}

		public String getError() {
			return (errorName);
		}
	}
	/* the list of verified components, keyed by registration order
	 *  always increment, never decrement...
	 */
	private Map<Integer, VerifiedComponent> verifiedComponents = new TreeMap<Integer, VerifiedComponent>();

	/**
	 * Checks if the registered components have content.
	 * @return a string describing the first empty component found, or null if none is empty
	 */
	public String verifyContents() {

		for (VerifiedComponent vc : verifiedComponents.values()) {

			Component component = vc.getComponent();

			// check the contents
			if (component instanceof JTextComponent) {
				JTextComponent jtc = (JTextComponent) component;
				if (jtc.getText().trim().isEmpty()) {
					// select the component
					jtc.requestFocus();
					jtc.selectAll();
					return (vc.toString());
				}
			} else if (component instanceof JLookupComboBox) { // this one must go first before combo box... (extends JComboBox)
				JLookupComboBox jBox = (JLookupComboBox) component;
				if (jBox.getSelectedID() < 0) {
					return (vc.toString());
				}

			} else if (component instanceof JComboBox) {
				JComboBox jCombo = (JComboBox) component;
				if (jCombo.getSelectedItem() == null) {
					// select the component
					jCombo.requestFocus();
					if (jCombo.isShowing()) {
						jCombo.showPopup();
					}
					return (vc.toString());
				}

			} else if (component instanceof JList) {
				JList jList = (JList) component;
				if (jList.getLastVisibleIndex() < 0) {
					return (vc.toString());
				}

			} else if (component instanceof JTable) {
				JTable jTable = (JTable) component;
				if (jTable.getRowCount() <= 0) {
					return (vc.toString());
				}
			}
		}

		return (null);
	}
	/*
	 * Handling of <tab>, <shift><tab> in text areas
	 */

	/**
	 *  the text areas to listen to.
	 */
	private Map<JTextArea, Component> nextComponents = new HashMap<JTextArea, Component>();
	private Map<JTextArea, Component> prevComponents = new HashMap<JTextArea, Component>();

	/**
	 * Makes <tab> and <shift><tab> in the specified text area move the focus instead of inserting a tab.
	 * @param textArea      the text area to register the listener to
	 * @param prevComponent the component to focus on when <shift><tab> was entered.
	 * @param nextComponent the component to focus on next when the <tab> key was entered.
	 */
	public void removeTab(JTextArea textArea, Component prevComponent, Component nextComponent) {
		textArea.addKeyListener(this);

		nextComponents.put(textArea, nextComponent);
		prevComponents.put(textArea, prevComponent);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		if (actionEvent.getSource() instanceof Modifiable) {
			if (actionEvent.getActionCommand().equals(Modifiable.MODIFIED)) {
				setModified(true);
				fireChangeEvent(actionEvent.getSource());
			}
		} else {
			setModified(true);
			fireChangeEvent(actionEvent.getSource());
		}
	}

	@Override
	public void focusGained(FocusEvent focusEvent) {
		Object source = focusEvent.getSource();
		if (source instanceof JComboBox) {
			JComboBox combo = (JComboBox) source;
			if (combo.isEditable()) {
				combo.getEditor().selectAll();
			}
		}
	}

	@Override
	public void focusLost(FocusEvent focusEvent) {
	}

	@Override
	public void changedUpdate(DocumentEvent documentEvent) {
		setModified(true);
		fireChangeEvent(documentEvent.getDocument());
	}

	@Override
	public void insertUpdate(DocumentEvent documentEvent) {
		setModified(true);
		fireChangeEvent(documentEvent.getDocument());
	}

	@Override
	public void removeUpdate(DocumentEvent documentEvent) {
		setModified(true);
		fireChangeEvent(documentEvent.getDocument());
	}

	@Override
	public void keyPressed(KeyEvent keyEvent) {
		Object component = keyEvent.getSource();

		if ((component instanceof JTextArea) && (keyEvent.getKeyCode() == KeyEvent.VK_TAB)) {
			if (keyEvent.getModifiers() == InputEvent.SHIFT_MASK) {
				if (prevComponents.get(component) != null) {
					prevComponents.get(component).requestFocus();
				}
				keyEvent.consume();
				return;
			}

			keyEvent.consume();

			if (nextComponents.get(component) != null) {
				nextComponents.get(component).requestFocus();
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent keyEvent) {
	}

	@Override
	public void keyTyped(KeyEvent keyEvent) {
		setModified(true);
		fireChangeEvent(keyEvent.getSource());
	}

	@Override
	public void itemStateChanged(ItemEvent itemEvent) {
		setModified(true);
		fireChangeEvent(itemEvent.getSource());
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {

		if (modified == false) {
			for (Modifiable mod : mods) {
				mod.setModified(false);
			}
		}

		this.modified = modified;
	}

	/*
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent listSelectionEvent) {
		setModified(true);
		fireChangeEvent(listSelectionEvent.getSource());
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.CellEditorListener#editingCanceled(javax.swing.event.ChangeEvent)
	 */
	@Override
	public void editingCanceled(ChangeEvent changeEvent) {
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.CellEditorListener#editingStopped(javax.swing.event.ChangeEvent)
	 */
	@Override
	public void editingStopped(ChangeEvent changeEvent) {
		setModified(true);
		fireChangeEvent(changeEvent.getSource());
	}
	/*
	 * Listeners
	 */

	/**
	 * Registers a change listener on this controller.
	 * @param changeListener
	 */
	public void addChangeListener(ChangeListener changeListener) {
		changeListenerList.add(ChangeListener.class, changeListener);
	}

	/**
	 * Fires a change listener.
	 *
	 * @param source
	 */
	protected void fireChangeEvent(Object source) {
		Object[] listeners = changeListenerList.getListenerList();
		ChangeEvent changeEvent = null;

		for (int iCount = listeners.length - 2;
		     iCount >= 0;
		     iCount -= 2) {

			if (listeners[iCount] == ChangeListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(source);
				}
				((ChangeListener) listeners[iCount + 1]).stateChanged(changeEvent);
			}
		}
	}
}
