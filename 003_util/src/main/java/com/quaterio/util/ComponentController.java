package com.quaterio.util;

import com.quaterio.components.JLookupComboBox;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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

@SuppressWarnings("unchecked")
public class ComponentController implements ActionListener, KeyListener, FocusListener, DocumentListener, ListSelectionListener, ItemListener, CellEditorListener {

	protected EventListenerList changeListenerList = new EventListenerList();

	// Selection modes passed to FocusCaret for selectAllOnTab/Click
	private final static int SELECT_MODE_TAB_ONLY = 10;
	private final static int SELECT_MODE_MOUSE_ONLY = 20;
	private final static int SELECT_MODE_TAB_MOUSE = 30;

	private boolean modified = false;
	private int placeHolder = 0;

	/**
	 * List of the Modifiable components that were register()ed by the user
	 */
	private List<Modifiable> mods = new ArrayList<Modifiable>();
	/**
	 * Collections that hold mappings from special use JTextAreas to other
	 * Components that should get the focus when tab or shift+tab is pressed
	 * in the JTextArea
	 */
	private Map<JTextArea, Component> nextComponents = new HashMap<JTextArea, Component>();
	private Map<JTextArea, Component> prevComponents = new HashMap<JTextArea, Component>();

	private Map<Integer, VerifiedComponent> verifiedComponents = new TreeMap<Integer, VerifiedComponent>();

	////////////////////////////////////////////////////////////////////////////////

	/**
	 * Register a Modifiable component with the controller. This controller will
	 * then monitor the component for changes and make the appropriate calls to
	 * isModified() and setModified();
	 * 
	 * @param m The component to register
	 */
	public void registerModifiable(Modifiable m) {
		Modifiable currentM;
		if (m == null)
			throw new IllegalArgumentException("Modifiable m cannot be null");
		// First check list to see if Modifiable has been registered. If not,
		// then register it.
		for (Iterator<Modifiable> iter = mods.iterator(); iter.hasNext();) {
			currentM = iter.next();
			if (currentM.equals(m))
				return;
		}
		mods.add(m);
		m.addActionListener(this);
	}

	/**
	 * Passed in component will have listeners for changes and focus. This
	 * generally allows for selecting all contents of component on tab focus.
	 * 
	 * @param component component to be registered with controller.
	 */
	public void registerComponent(Component component, boolean addModifyListener) {
		registerComponent(component, addModifyListener, false);
	}

	public void registerComponent(Component component, boolean addModifyListener, boolean selectAllOnTab) {
		registerComponent(component, addModifyListener, selectAllOnTab, false);
	}

	public void registerComponent(Component component, boolean addModifyListener, boolean selectAllOnTab, boolean selectAllOnMouseClick) {
		registerComponent(component, addModifyListener, selectAllOnTab, selectAllOnMouseClick, false, null);
	}

	public void registerComponent(Component component, boolean addModifyListener, boolean selectAllOnTab, boolean selectAllOnMouseClick, boolean verifyContent, String errorName) {
		if (component instanceof JFormattedTextField) {
			// FormattedTextField needs to detect changes in the committed
			// value rather than in the document.
			JFormattedTextField formattedField = (JFormattedTextField) component;

			if (addModifyListener) {
				formattedField.addPropertyChangeListener("value", new PropertyChangeListener() {
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						setModified(true);
						ComponentController.this.fireChangeEvent(formattedField.getDocument());
					}
				});
			}
			if (selectAllOnTab) {
				makeAutoSelect(formattedField);
			}
		} else if (component instanceof JTextComponent) {
			JTextComponent textComponent = (JTextComponent) component;

			if (addModifyListener) {
				textComponent.getDocument().addDocumentListener(this);
			}
			if (selectAllOnTab || selectAllOnMouseClick) {
				int selectionMode = 0;
				if (selectAllOnTab && selectAllOnMouseClick) {
					selectionMode = SELECT_MODE_TAB_MOUSE;
				} else if (selectAllOnTab) {
					selectionMode = SELECT_MODE_TAB_ONLY;
				} else {
					selectionMode = SELECT_MODE_MOUSE_ONLY;
				}

				textComponent.setCaret(new FocusCaret(selectionMode));
			}
		} else if (component instanceof JComboBox) {
			JComboBox comboBox = (JComboBox) component;
			if (addModifyListener) {
				comboBox.addItemListener(this);
			}
			if (selectAllOnTab || selectAllOnMouseClick) {
				// Select the editor's text when the combo box gains focus,
				// see focusGained()
				component.addFocusListener(this);
			}
		} else if (component instanceof JCheckBox) {
			JCheckBox checkBox = (JCheckBox) component;
			if (addModifyListener) {
				checkBox.addItemListener(this);
			}
		} else if (component instanceof JToggleButton) {
			JToggleButton toggleButton = (JToggleButton) component;
			if (addModifyListener) {
				toggleButton.addItemListener(this);
			}
		} else if (component instanceof JRadioButton) {
			JRadioButton radioButton = (JRadioButton) component;
			if (addModifyListener) {
				radioButton.addItemListener(this);
			}
		} else if (component instanceof JButton) {
			JButton button = (JButton) component;

			if (addModifyListener) {
				button.addActionListener(this);
			}
		} else if (component instanceof JList) {
			JList list = (JList) component;
			if (addModifyListener) {
				list.addListSelectionListener(this);
			}
		} else if (component instanceof JTable) {
			JTable table = (JTable) component;
			if (addModifyListener) {
				TableCellEditor tce = table.getCellEditor();
				if (tce != null) {
					tce.addCellEditorListener(this);
				} else {
					System.out.println("WARNING....  ComponentController could not register specified JTable [getCellEditor() returned null]");
				}
			}
		}

		if (verifyContent) {
			// These details for verifying data are only needed by the
			// component when it is ready to commit the data.
			verifiedComponents.put(placeHolder, new VerifiedComponent(component, errorName));
			placeHolder++;
		}

	}

	/**
	 * Make a text component select all its contents when it gains focus.
	 * 
	 * @param component component to set accordingly.
	 */
	public static void makeAutoSelect(Component component) {
		component.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent fe) {
				Date d = new Date();
				EventQueue evtq = Toolkit.getDefaultToolkit().getSystemEventQueue();
				evtq.postEvent(new KeyEvent(fe.getComponent(), KeyEvent.KEY_PRESSED, d.getTime(), 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED));
				evtq.postEvent(new KeyEvent(fe.getComponent(), KeyEvent.KEY_PRESSED, d.getTime(), KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
			}

			public void focusLost(FocusEvent e) {

			}
		});
	}

	/**
	 * Check that registered components with content verification return
	 * non-empty / sensible values.
	 * 
	 * @return String first name error for corresponding Component registered
	 *         with setting errorName, or null if no error.
	 */
	public String verifyContents() {
		for (VerifiedComponent vc : verifiedComponents.values()) {
			Component component = vc.getComponent();
			if (component instanceof JTextComponent) {
				JTextComponent textComponent = (JTextComponent) component;
				if (textComponent.getText().trim().isEmpty()) {
					textComponent.requestFocus();
					textComponent.selectAll();
					return vc.toString();
				}
			} else if (component instanceof JLookupComboBox) {
				JLookupComboBox lookupBox = (JLookupComboBox) component;
				if (lookupBox.getSelectedID() < 0) {
					return vc.toString();
				}
			} else if (component instanceof JComboBox) {
				@SuppressWarnings("rawtypes")
				JComboBox combo = (JComboBox) component;
				if (combo.getSelectedItem() == null) {
					combo.requestFocus();
					if (combo.isShowing())
						combo.showPopup();
					return vc.toString();
				}
			} else if (component instanceof JList) {
				JList list = (JList) component;
				if (list.getLastVisibleIndex() < 0) {
					return vc.toString();
				}
			} else if (component instanceof JTable) {
				JTable table = (JTable) component;
				if (table.getRowCount() < 0) {
					return vc.toString();
				}
			}
		}
		return null;
	}

	/**
	 * Remove the dreadful tab key traversal by making tabbing from previous to
	 * next components,
	 */
	public void removeTab(JTextArea textArea, Component prevComponent, Component nextComponent) {
		textArea.addKeyListener(this);
		nextComponents.put(textArea, nextComponent);
		prevComponents.put(textArea, prevComponent);
	}

	////////////////////////////////////////////////////////////////////////////////

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		if (actionEvent.getSource() instanceof Modifiable) {
			// Only a "modified" command from a Modifiable component sets the
			// modified flag.
			if (actionEvent.getActionCommand().equals("modified")) {
				setModified(true);
				this.fireChangeEvent(actionEvent.getSource());
			}
		} else {
			setModified(true);
			this.fireChangeEvent(actionEvent.getSource());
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
		this.fireChangeEvent(documentEvent.getDocument());
	}

	@Override
	public void insertUpdate(DocumentEvent documentEvent) {
		setModified(true);
		this.fireChangeEvent(documentEvent.getDocument());
	}

	@Override
	public void removeUpdate(DocumentEvent documentEvent) {
		setModified(true);
		this.fireChangeEvent(documentEvent.getDocument());
	}

	@Override
	public void keyPressed(KeyEvent keyEvent) {
		// This method is in place to remove typical keyboard traversal focus-ordering
		// on
		// tab events. It is registered with the ComponentController in the
		// removeTab() method
		Object component = keyEvent.getSource();
		if (component instanceof JTextArea && keyEvent.getKeyCode() == KeyEvent.VK_TAB) {
			if (keyEvent.getModifiers() == KeyEvent.SHIFT_MASK) {
				// Handle shift+tab to move to previous component.
				if (prevComponents.get(component) != null) {
					prevComponents.get(component).requestFocus();
				}
			} else {
				keyEvent.consume();
				if (nextComponents.get(component) != null) {
					nextComponents.get(component).requestFocus();
				}
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent keyEvent) {

	}

	@Override
	public void keyTyped(KeyEvent keyEvent) {
		setModified(true);
		this.fireChangeEvent(keyEvent.getSource());
	}

	@Override
	public void itemStateChanged(ItemEvent itemEvent) {
		setModified(true);
		this.fireChangeEvent(itemEvent.getSource());
	}

	////////////////////////////////////////////////////////////////////////////////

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

	/////////////////////////////////////////////////////////////////////////////////

	private class VerifiedComponent {
		private Component component;
		private String errorName;

		public VerifiedComponent(Component c, String error) {
			component = c;
			this.errorName = error;
		}

		public Component getComponent() {
			return component;
		}

		public String toString() {
			return errorName;
		}

		public String getError() {
			return errorName;
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent listSelectionEvent) {
		setModified(true);
		this.fireChangeEvent(listSelectionEvent.getSource());
	}

	@Override
	public void editingCanceled(ChangeEvent changeEvent) {
	}

	@Override
	public void editingStopped(ChangeEvent changeEvent) {
		setModified(true);
		this.fireChangeEvent(changeEvent.getSource());
	}

	/**************************************************************************
	 * ChangeListener stuff
	 * **************************************************************************
	 */

	public void addChangeListener(ChangeListener l) {
		changeListenerList.add(ChangeListener.class, l);
	}

	protected void fireChangeEvent(Object source) {
		Object[] listeners = changeListenerList.getListenerList();
		ChangeEvent e = null;

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				if (e == null) {
					e = new ChangeEvent(source);
				}
				((ChangeListener) listeners[i + 1]).stateChanged(e);
			}
		}
	}

}
