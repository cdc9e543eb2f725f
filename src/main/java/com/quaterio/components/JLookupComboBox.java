/*
 * An editable combo box that looks items up by integer ID and narrows its drop-down as the user
 * types. Data comes from a fixed list, or from a public method found by name and invoked
 * reflectively. fill loads that data into items and rebuilds the model, while narrowRefill swaps
 * in narrowModel holding only prefix matches. Listeners on the editor's text field drive
 * narrowing, completion, selection checks and refills. Programmatic model changes are wrapped in
 * the firingActionEvent, doAction and filling flags so they do not send action or item events back
 * to listeners.
 */
package com.quaterio.components;

import java.awt.Adjustable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.MutableComboBoxModel;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.text.JTextComponent;

@Deprecated
public class JLookupComboBox extends JComboBox {

    /**
     * When this is non-null, refill data comes from invoking it on refillMethodCaller with
     * refillMethodArgs; when null, localList is used.
     */
    private Method refillMethod;
    private Object refillMethodCaller;
    private Object[] refillMethodArgs;

    /**
     * When true, fill puts defaultItem (ID 0 unless replaced) at the front of items, and empty
     * text then selects it.
     */
    private boolean useDefaultItem = false;
    private ListItem defaultItem = new DefaultListItem(0, "");
    /**
     * When true, comboKeyTyped drops any character that would leave the text matching the start of
     * no item.
     */
    private boolean enforceItemFromCombo = true;
    private boolean narrowSelection = true;
    /**
     * Caps how many matches narrowRefill adds; the default item, when shown, is not counted.
     */
    private int maxItemsInNarrowedList = 20;

    /**
     * While this is false, the next setSelectedID reloads data first; requestRefill(false) clears
     * it to defer a reload.
     */
    private boolean filled = false;
    /**
     * This is true while fill rebuilds the model, and fireItemStateChanged drops item events
     * meanwhile.
     */
    private boolean filling = false;
    private boolean waiting = false;
    /**
     * When false, the overridden setSelectedIndex ignores all calls.
     */
    private boolean autoSelect = true;
    private boolean enable = isEnabled();
    /**
     * This is cleared around programmatic selection changes so fireActionEvent skips
     * checkSelection, which would otherwise re-resolve the editor text.
     */
    private boolean doAction = true;
    private boolean firePopup = true;
    /**
     * This is a re-entrancy guard: while it is true, fireActionEvent does nothing, which keeps
     * refills and key handling from notifying ActionListeners.
     */
    private boolean firingActionEvent = false;

    /**
     * Holds the full list from the last fill, including the default item when used, and is null
     * until the first fill. Lookups search this list, not the model, which may hold only the
     * narrowed subset.
     */
    private List<ListItem> items;

    /**
     * When true, an action event arriving while the editable popup is open is dropped after
     * checkSelection.
     */
    private boolean ignoreActionEventOnPopup = false;

    /**
     * narrowRefill reuses this model on each call; fill replaces it with a fresh model holding all
     * items.
     */
    private JLookupComboBoxModel narrowModel = new JLookupComboBoxModel();

    private List<ListItem> localList = new ArrayList<>();

    /**
     * Holds an ID passed to setSelectedID before it was loaded, which fill selects once data
     * containing it arrives. A value of -1 means nothing is pending.
     */
    private int requestedID = -1;

    private BasicComboPopup comboPopup = null;
    /**
     * Reaches the popup through the UI's accessible children (child 0 of the combo, then child 0
     * of the popup) to give its list an as-needed horizontal scroll bar for wide item text. It
     * does nothing if the look and feel exposes no BasicComboPopup or JScrollPane there.
     */
    private void resetPopupSize() {
        Accessible a = getUI().getAccessibleChild(this, 0);
        if (a != null && a instanceof BasicComboPopup) {
            comboPopup = (BasicComboPopup) a;
            a = comboPopup.getUI().getAccessibleChild(comboPopup, 0);
            if (a != null && a instanceof JScrollPane) {
                JScrollPane js = (JScrollPane) a;
                js.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                js.setHorizontalScrollBar(new JScrollBar(Adjustable.HORIZONTAL));
            }
        }
    }

    /**
     * Enter and Tab close the popup with firingActionEvent raised, so closing it sends no action
     * event; the key is still passed on afterwards.
     */
    public void processKeyEvent(KeyEvent e) {
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_TAB)) {
            firingActionEvent = true;
            firePopup = false;
            hidePopup();
            firePopup = true;
            firingActionEvent = false;
        }
        super.processKeyEvent(e);
    }

    /**
     * This key selection manager, for this combo's model, returns the first entry in items whose
     * text starts with the typed character, ignoring case. Other models fall back to the manager
     * it replaced, and constructing it installs it.
     */
    class Manager implements KeySelectionManager {
        KeySelectionManager oldManager;

        Manager() {
            // save the old one
            oldManager = getKeySelectionManager();

            // and set this one active
            setKeySelectionManager(this);
        }

        public int selectionForKey(char aKey, ComboBoxModel aModel) {
            if (aModel instanceof JLookupComboBoxModel) {
                    return findItemIndexByStringStart(String.valueOf(aKey));
            } else {
                return oldManager.selectionForKey(aKey, aModel);
            }
        }
    }

    /**
     * The key and focus listeners go on the editor's text field, where typing happens. The popup
     * is adjusted only after the super constructor has installed the UI.
     */
    public JLookupComboBox() {
        super(new JLookupComboBoxModel());
        setEditable(true);
        new Manager();

        // add listeners to the combobox editor
        getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                comboKeyReleased(evt);
            }

            public void keyTyped(KeyEvent evt) {
                comboKeyTyped(evt);
            }
        });
        getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent focusEvent) {
                comboFocusLost(focusEvent);
            }
        });
        resetPopupSize();
    }

    /**
     * A null list is ignored, leaving the combo empty.
     */
    public JLookupComboBox(List<ListItem> list) {
        this();
        setRefillData(list); // Also sets refillMethod to null
    }

    public void setData(List<ListItem> list) {
        setRefillData(list);
    }

    /**
     * A null list is ignored. Otherwise the list is kept by reference and the combo reloads at
     * once, so later changes to the list appear only after another refill.
     */
    public void setRefillData(List<ListItem> list) {
        if (list != null) {
            localList = list;
            refillMethod = null;
            requestImmediateRefill();
        }
    }

    /**
     * Returns the method's result when a refill method is set, and localList otherwise. Results
     * given as a List of two-element Object arrays {Integer id, value} become DefaultListItems,
     * but only the first array's shape is checked. For example, [{3,"Red"},{7,"Blue"}] becomes
     * items with IDs 3 and 7. Any exception inside, including those shape checks, is rethrown as
     * IllegalStateException naming the method.
     */
    private List<ListItem> getRefillData() {
        List<ListItem> refillData;
        if (refillMethod != null) {
            try {
                List<Object> returnedList = (List)refillMethod.invoke(refillMethodCaller, refillMethodArgs);
                if (returnedList.size() > 0 && returnedList.get(0) instanceof Object[]) {
                    // User returned a list of Object arrays.. lets apply ListItem
                    System.out.println("DEPRICATION WARNING!!!!  JLookupCombox now requires List<ListItem> for data.  Found List of Object[] in [" + getName() + "]");
                    Object[] firstRec = (Object[])returnedList.get(0);
                    if (firstRec.length != 2)
                        throw new IllegalStateException("Object[] does not contain 2 elements <Integer, Object> in [" + getName() + "]");
                    if (!(firstRec[0] instanceof Integer))
                        throw new IllegalStateException("Object[] first element is NOT an Integer object in [" + getName() + "]");
                    List<ListItem> newList = new ArrayList<ListItem>(returnedList.size());
                    for (Object element : returnedList) {
                        Object[] obj = (Object[]) element;
                        Integer id = (Integer)obj[0];
                        newList.add(new DefaultListItem(id, obj[1]));
                    }
                    refillData = newList;
                } else
                    refillData = (List<ListItem>) (List<?>) returnedList;
            } catch (Exception e) {
                throw new IllegalStateException("Unable to invoke refill method: " + refillMethod.getName());
            }
        } else {
            refillData = localList;
        }
        return refillData;
    }

    /**
     * Guards JComboBox's notification: nothing happens while firingActionEvent is set, and the
     * flag stays raised during notification so handlers that change the selection cause no nested
     * event. checkSelection runs first unless a programmatic selection cleared doAction.
     */
    protected void fireActionEvent() {
        if (!firingActionEvent) {
            firingActionEvent = true;
            ActionEvent e = null;
            // Guaranteed to return a non-null array
            Object[] listeners = listenerList.getListenerList();

            if (doAction)
                checkSelection();

            // If the user is in the polulst drop down and selects Enter on a selection
            //  the action event will be fired twice (once from the popup and once from
            //  the combo); we cant use the ActionList because that will fire when the
            //  text is changed :-(

            if (ignoreActionEventOnPopup && isPopupVisible() && isEditable()) {
                // The guard must be lowered on this early return, or every later event would be
                // dropped.
                firingActionEvent = false;
                return;
            }
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ActionListener.class) {
                    // Lazily create the event:
                    if (e == null) {
                        e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                getActionCommand());
                    }
                    ((ActionListener) listeners[i + 1]).actionPerformed(e);
                }

            }
            firingActionEvent = false;
        }
    }

    /**
     * Takes the first public method, inherited ones included, whose name matches ignoring case.
     * Overloads are not told apart by parameters. The method is only stored here; it is invoked on
     * the next fill, and a null methodCaller is reported as not found.
     */
    public void setRefillMethod(Object methodCaller, String methodName, Object[] methodArgs) {
        boolean found = false;
        try {
            Method[] methods = methodCaller.getClass().getMethods();
            for (Method method : methods) {
                if (method.getName().equalsIgnoreCase(methodName)) {
                    refillMethod = method;
                    found = true;
                    break;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not find refill method.");
        }
        if (!found)
            throw new IllegalArgumentException("Could not find refill method, or method is not public");

        this.refillMethodCaller = methodCaller;
        this.refillMethodArgs = methodArgs;
    }

    /**
     * Passing true for refill clears filled, so the overload below reloads data before looking up
     * the ID.
     */
    public void setSelectedID(int id, boolean refill) {
        if (refill)
            filled = false;
        setSelectedID(id);
    }

    /**
     * If the ID is not in items, this clears the editor and the selection and keeps the ID in
     * requestedID, so a later fill that brings it in selects it.
     */
    public void setSelectedID(int id) {
        // Do a refill that was requested for later
        if (!filled)
            fill();
        // Look up the index of the item with the given id and set it as the
        //  selected item; if it is not loaded yet, remember the id for the next fill
        int itemIndex = findItemIndexByID(id);
        if (itemIndex != -1) {
            requestedID = -1;
            setSelectedItem(items.get(itemIndex));
        } else {
            requestedID = id;
            setText("");
            super.setSelectedIndex(-1);
        }
    }

    /**
     * For a selected object that is not a ListItem, the result is the model index rather than an
     * ID.
     */
    public int getSelectedID() {
        Object item = getSelectedItem();
        if (item instanceof ListItem)
            return ((ListItem) item).getID();
        else
            return getSelectedIndex();
    }

    public void setSelectedItemByText(String text) {
        // Set the selection to an item whose text matches exactly.
        //  if it is not found, then nothing is done.
        //  If there are more than one such items, the first is selected.
        int itemIndex = findItemIndexByStringName(text);
        if (itemIndex != -1)
            setSelectedItem(items.get(itemIndex));
    }

    /**
     * doAction is cleared around the change so the resulting action event skips checkSelection,
     * which could otherwise resolve the editor text to a different item.
     */
    public void setSelectedItem(Object anObject) {
        doAction = false;
        super.setSelectedItem(anObject);
        doAction = true;
    }

    /**
     * All calls are ignored while autoSelect is false, including the -1 resets made by fill.
     */
    public void setSelectedIndex(int index) {
        // suppress actions
        if (autoSelect) {
            doAction = false;
            super.setSelectedIndex(index);
            doAction = true;
        }
    }

    /**
     * This calls the JComboBox version directly, so the resulting action event runs checkSelection
     * and autoSelect is not consulted.
     */
    public void setSelectedToFirstItem() {
        // does not change the list selected item if there are no entries
        if (getModel().getSize() > 0)
            super.setSelectedIndex(0);
    }

    /**
     * In an editable combo a found value is selected as an object. Otherwise the index in items is
     * used as a model index, and a missing value passes -1, which clears the selection.
     */
    public void setSelectedValue(Object value) {
        int itemIndex = findItemIndexByValue(value);
        if (itemIndex != -1 && isEditable()) {
            setSelectedItem(items.get(itemIndex));
        } else
            setSelectedIndex(itemIndex);
    }

    /**
     * The entry at the selected model index must be a ListItem, or the cast fails.
     */
    public Object getSelectedValue() {
        int i = getSelectedIndex();
        if (i < 0) {
            return null;
        } else {
            return ((ListItem) getItemAt(i)).getValue();
        }
    }

    private int findItemIndexByID(int id) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof ListItem && ((ListItem) item).getID() == id)
                    return i;
            }
        }
        return -1;
    }

    /**
     * ListItems match on value equality, and other entries match on text ignoring case, so "red"
     * finds "Red".
     */
    private int findItemIndexByValue(Object value) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof ListItem) {
                    if (((ListItem) item).getValue().equals(value))
                        return i;
                } else if (item.toString().toUpperCase(Locale.US).equals(value.toString().toUpperCase(Locale.US)))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Matches the whole text ignoring case, using US rules so the result does not depend on the
     * default locale; the first match wins.
     */
    private int findItemIndexByStringName(String name) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item.toString().toUpperCase(Locale.US).equals(name.toUpperCase(Locale.US)))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first item whose text starts with name, ignoring case; items must already be
     * filled.
     */
    private int findItemIndexByStringStart(String name) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item.toString().toUpperCase(Locale.US).startsWith(name.toUpperCase(Locale.US)))
                return i;
        }
        return -1;
    }

    /**
     * Matches by hashCode only, which for DefaultListItem is the ID. For example, an old item with
     * ID 5 maps to whichever new index holds ID 5.
     */
    private int findComboIndexByItem(Object obj) {
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItemAt(i);
            if (item.hashCode() == obj.hashCode())
                return i;
        }
        return -1;
    }

    /**
     * Remembers the requested state, but the component stays disabled while waiting is true.
     */
    public void setEnabled(boolean enabled) {
        enable = enabled;
        super.setEnabled(enabled && !waiting);
    }

    private void fill() {
        fill(true, true);
    }
    /**
     * Reloads data when getNewData is true, then always rebuilds the model from items, keeping the
     * editor text and selection where it can. Events are muted throughout, and the earlier
     * firingActionEvent value is restored at the end, so a fill started inside fireActionEvent
     * leaves that guard raised.
     */
    private void fill(boolean getNewData, boolean restoreSelection) {
        boolean wasFiringActionEvent = firingActionEvent;
        firePopup = false;
        firingActionEvent = true;
        filling = true;

        try {
            // The popup is hidden during the rebuild and reopened afterwards if it was showing.
            boolean restorePopup = isPopupVisible();
            hidePopup();

            // This is captured before removeAllItems empties the editor, so the text can be put
            // back.
            String originalText = getUnselectedText();

            Object selectedItem = getSelectedItem();

            if (getNewData) {
                // The items are cleared before fetching, so if getRefillData throws, the combo is
                // left empty.
                removeAllItems();
                List<ListItem> newData = getRefillData();
                // This is set even for empty data, so setSelectedID does not reload on every call.
                filled = true;
                if (newData != null && newData.size() > 0) {
                    if (useDefaultItem) {
                        items = new ArrayList<>();
                        items.add(defaultItem);
                        // This lands in the old model, which is replaced below by one built from
                        // items.
                        addItem(defaultItem);
                        items.addAll(newData);
                    } else {
                        // The returned list is shared with localList or the method's result, not
                        // copied.
                        items = newData;
                    }
                } else {
                    items = new ArrayList<>();
                }
            }
            // Now set/refresh the data model

            if (items != null) {
                // A fresh model is built each time, so any narrowed model from narrowRefill is
                // replaced by the full list.
                JLookupComboBoxModel model = new JLookupComboBoxModel();
                model.setData(items);
                // We need to make sure the SYSTEM selects the SAME item in the new Model
                model.setSelectedItem(getModel().getSelectedItem());
                setModel(model);
            }


            // The old item is located in the new model by hash. Typed text that was not a ListItem
            // and is now gone, or a blank item at index 0 while the user had typed something,
            // keeps the typed text instead. Otherwise that index is selected, and -1 clears it.
            if (restoreSelection && selectedItem != null) {
                int index = findComboIndexByItem(selectedItem);
                if ((index == -1 && !(selectedItem instanceof ListItem)) || (index == 0 && selectedItem.toString().isEmpty() && !originalText.isEmpty())) {
                    setText(originalText);
                } else {
                    setSelectedIndex(index);
                }
            } else if (originalText.length() == 0 && useDefaultItem && findItemIndexByID(0) != -1) {
                // With nothing selected, empty text and a default item loaded, ID 0 is selected
                // and its text highlighted so typing replaces it. filled is already true, so no
                // nested fill starts.
                setSelectedID(0);
                getEditor().selectAll();
            } else if (requestedID != -1) {
                // An ID requested before it was loaded is applied now.
                setSelectedID(requestedID);
            } else {
                // With nothing to restore, the selection is cleared and the typed text put back.
                setSelectedIndex(-1);
                setText(originalText);
            }

            filling = false;

            setPopupVisible(restorePopup);

            // Tells property listeners the reload has finished; old and new values differ, so the
            // event is delivered.
            firePropertyChange("filled", false, true);
        } finally {
            // Also when the refill fails; an action event in progress keeps its guard
            filling = false;
            firingActionEvent = wasFiringActionEvent;
            firePopup = true;
        }
    }

    public final void requestImmediateRefill() {
        requestRefill(true);
    }

    /**
     * Passing false for now only marks the data stale, and the reload happens on the next
     * setSelectedID.
     */
    public void requestRefill(boolean now) {
        if (now)
            fill();
        else
            filled = false;
    }

    /**
     * Fills narrowModel with up to maxItemsInNarrowedList items whose text starts with the typed
     * prefix, or all items when the prefix is empty. It then writes the prefix back with the first
     * match's remainder highlighted. For example, typing "ca" with items Cat and Car lists both,
     * and the editor shows "cat" with "t" selected.
     */
    private void narrowRefill() {
        firePopup = false;
        firingActionEvent = true;
        boolean restorePopup = isPopupVisible();
        hidePopup();
        if (narrowSelection && items != null && isEditable()) {
            String originalText = getUnselectedText();
            // The prefix is upper-cased once with US rules, and each item's text the same way
            // before startsWith.
            String prefix = originalText.toUpperCase(Locale.US);
            String highlightedSuffix = "";
            boolean exactMatchFound = false;
            boolean getAllItems = prefix.isEmpty();

            // Now set/refresh the data model
            narrowModel.setSelectedItem(getModel().getSelectedItem());
            setModel(narrowModel);
            // narrowModel is emptied first because it is reused across calls.
            removeAllItems();
            if (useDefaultItem && originalText.isEmpty())
                addItem(defaultItem);
            String itemText;
            int numItemsAdded = 0;
            for (int i = 0; i < items.size() && numItemsAdded < maxItemsInNarrowedList; i++) {
                Object item = items.get(i);
                itemText = item.toString().toUpperCase(Locale.US);
                if (getAllItems || itemText.startsWith(prefix)) {
                    // An exact match seen before any other match stops a suffix from being chosen,
                    // so typing a full name adds no completion.
                    if (itemText.equalsIgnoreCase(prefix))
                        exactMatchFound = true;
                    if (!exactMatchFound && highlightedSuffix.isEmpty()) { // only if the first
                        highlightedSuffix = item.toString().substring(prefix.length());
                    }
                    // The default item is added above only when the text is empty, and it never
                    // counts toward the limit.
                    if (item == defaultItem)
                        continue; // added above unless not wanted
                    addItem(item);
                    numItemsAdded++;
                }
            }
            // Empty text gets no completion, so the editor is just cleared.
            if (!originalText.isEmpty()) {
                setTextWithHighlight(originalText, highlightedSuffix);
            } else {
                setText("");
            }
        }
        setPopupVisible(restorePopup);
        firingActionEvent = false;
        firePopup = true;
    }


    /**
     * Returns the value for a ListItem, the raw entry otherwise, or null when the ID is not in
     * items.
     */
    public Object getValueByID(int id) {
        int index = findItemIndexByID(id);
        Object item = null;
        if (index != -1) {
            item = items.get(index);
            if (item instanceof ListItem) {
                return ((ListItem) item).getValue();
            }
        }
        return item;
    }

    /**
     * An editable combo reports the editor's text, which may match no item; a non-editable one
     * reports the selected item's text.
     */
    public String getText() {
        if (isEditable())
            return ((JTextComponent) getEditor().getEditorComponent()).getText();
        else
            return getSelectedItem() != null ? getSelectedItem().toString() : "";
    }

    /**
     * Returns null when nothing is highlighted or the editor is not a text component.
     */
    public String getSelectedText() {
        try {
            return ((JTextComponent) getEditor().getEditorComponent()).getSelectedText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the text without the inline completion: a highlight running to the end is cut off,
     * so "cat" with "t" selected gives "ca". A selection anywhere else stays part of the text.
     */
    private String getUnselectedText() {
        String full;
        if (isEditable()) {
            full = ((JTextComponent) getEditor().getEditorComponent()).getText();
            String selected = getSelectedText();
            // Only a selection at the end is the highlighted completion
            if (selected != null && ((JTextComponent) getEditor().getEditorComponent()).getSelectionEnd() == full.length()) {
                int startOfHighlighted = full.length() - selected.length();
                return full.substring(0, startOfHighlighted);
            }
        } else {
            Object selectedItem = getSelectedItem();
            if (selectedItem != null) {
                full = selectedItem.toString();
            } else {
                full = "";
            }
        }
        return full;
    }

    /**
     * The caret goes to the end and is then moved back to the prefix end, which leaves the suffix
     * selected so the next keystroke replaces it.
     */
    private void setTextWithHighlight(String prefix, String highlightedSuffix) {
        String fullText = prefix + highlightedSuffix;
        ((JTextComponent) getEditor().getEditorComponent()).setText(fullText);
        ((JTextComponent) getEditor().getEditorComponent()).setCaretPosition(fullText.length());
        ((JTextComponent) getEditor().getEditorComponent()).moveCaretPosition(prefix.length());
    }

    public void setText(String text) {
        ((JTextComponent) getEditor().getEditorComponent()).setText(text);
    }

    /**
     * Resolves the editor text to an item. With no highlight the text is matched as typed; with a
     * highlighted completion the full text is matched and the caret moved past it, which accepts
     * the completion. Text that matches no item leaves the selection unchanged, and an editable
     * combo then rebuilds its model from all of items, undoing any narrowing.
     */
    private void checkSelection() {
        String fullText;
        String selectedText = getSelectedText();
        if (selectedText == null || "null".equals(selectedText)) {
            setSelectedItemByText(getUnselectedText());
        } else {
            fullText = getText();
            setSelectedItemByText(fullText);
            ((JTextComponent) getEditor().getEditorComponent()).setCaretPosition(fullText.length());
        }
        if (isEditable())
            fill(false, true);
    }


    /**
     * checkSelection runs with firingActionEvent raised, so accepting the text on focus loss
     * notifies no ActionListeners.
     */
    public void comboFocusLost(FocusEvent focusEvent) {
        firePopup = false;
        firingActionEvent = true;
        checkSelection();
        super.processFocusEvent(focusEvent);
        firingActionEvent = false;
        firePopup = true;
    }

    /**
     * Returns the last index whose text starts with prefix, ignoring case, or -1.
     */
    private int findIndexStartingWith(String prefix) {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            String itemText = item.toString();
            if (itemText.toUpperCase(Locale.US).startsWith(prefix.toUpperCase(Locale.US)))
                index = i;
        }
        return index;
    }

    /**
     * Any character is consumed when the text before the completion plus that character starts no
     * item. For example, with items Cat and Dog, typing x after "c" is dropped. For key-typed
     * events AWT reports VK_UNDEFINED as the key code, so the character test is what decides.
     */
    public void comboKeyTyped(KeyEvent keyEvent) {
        if (enforceItemFromCombo) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.VK_DELETE:
                case KeyEvent.VK_PAGE_UP:
                case KeyEvent.VK_PAGE_DOWN:
                case KeyEvent.VK_END:
                case KeyEvent.VK_HOME:
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_UP:
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_BACK_SPACE:
                case KeyEvent.VK_TAB:
                case KeyEvent.VK_ENTER:
                case KeyEvent.VK_SHIFT:
                case KeyEvent.VK_CONTROL:
                case KeyEvent.VK_COPY:
                    // Process the above normally
                    break;
                default:
                    if (keyEvent.getKeyChar() != '\b') {
                        String newString = getUnselectedText() + keyEvent.getKeyChar();
                        int index = findIndexStartingWith(newString);
                        if (index < 0) {
                            // no item starts with the new text, so drop the key
                            keyEvent.consume();
                            return;
                        }
                    }
            }
        }
        super.processKeyEvent(keyEvent);
    }

    /**
     * Keys pressed with Alt or Control are only passed on. Backspace and Delete rebuild the full
     * list without restoring the selection. Tab and Enter resolve the text to an item and then
     * rebuild. Other keys narrow the list.
     */
    public void comboKeyReleased(KeyEvent keyEvent) {
        if (!keyEvent.isAltDown() && !keyEvent.isControlDown()) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.VK_PAGE_UP:
                case KeyEvent.VK_PAGE_DOWN:
                case KeyEvent.VK_END:
                case KeyEvent.VK_HOME:
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_UP:
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_DOWN:
                    break;
                case KeyEvent.VK_BACK_SPACE:
                case KeyEvent.VK_DELETE:
                    fill(false, false);
                    break;
                case KeyEvent.VK_TAB:
                case KeyEvent.VK_ENTER:
                    // Force selection, but none selected
                    // IMPORTANT:
                    // We need to set this flag to true so we don't fire the
                    //  action event twice!
                    firingActionEvent = true;
                    String selectedText = getSelectedText();
                    if (selectedText == null || "null".equals(selectedText))
                        setSelectedItemByText(getUnselectedText());
                    else
                        setSelectedItemByText(getText());
                    firingActionEvent = false;
                    if (isEditable())
                        fill(false, true);
                    break;
                case KeyEvent.VK_SHIFT:
                case KeyEvent.VK_CONTROL:
                case KeyEvent.VK_COPY:
                    //ignore
                    break;
                default:
                    narrowRefill();
                    // The popup is shown only when text remains and something matched, so clearing
                    // the field closes the list.
                    if (!getUnselectedText().isEmpty() && getItemCount() > 0) {
                        showPopup();
                    } else {
                        firePopup = false;
                        hidePopup();
                        firePopup = true;
                    }
                    break;
            }
        }
        super.processKeyEvent(keyEvent);
    }

    /**
     * removeAllItems calls this check, because only mutable models can be cleared.
     */
    void checkMutableComboBoxModel() {
        if (!(getModel() instanceof MutableComboBoxModel)) {
            throw new RuntimeException("Cannot use this method with a non-Mutable data model.");
        }
    }

    /**
     * Clears whichever model is current, either narrowModel or the one from the last fill. The
     * editor is emptied too, which is why fill and narrowRefill read the text beforehand.
     */
    public void removeAllItems() {
        checkMutableComboBoxModel();
        MutableComboBoxModel model = (MutableComboBoxModel) dataModel;
        int size = model.getSize();

        // Clear known models in one call instead of removing element by element
        if (model instanceof JLookupComboBoxModel) {
            ((JLookupComboBoxModel) model).removeAllElements();
        } else if (model instanceof DefaultComboBoxModel) {
            ((DefaultComboBoxModel) model).removeAllElements();
        } else {
            // Removing the element at index 0 size times empties the model, since each removal
            // shifts the rest down.
            for (int i = 0; i < size; ++i) {
                Object element = model.getElementAt(0);
                model.removeElement(element);
            }
        }

        if (isEditable()) {
            editor.setItem(null);
        }
    }

    public void setEnforceItemFromCombo(boolean enforceItemFromCombo) {
        this.enforceItemFromCombo = enforceItemFromCombo;
    }

    /**
     * The new item takes effect at the next fill or narrowing, while setDefaultItemText edits the
     * current item in place.
     */
    public void setDefaultItem(ListItem defaultItem) {
        this.defaultItem = defaultItem;
    }

    /**
     * The wrapper always gets ID 0, which is the ID fill uses to find and select the default item.
     */
    public void setDefaultListItem(Object defaultItem) {
        this.defaultItem = new DefaultListItem(0, defaultItem);
    }

    public void setDefaultItemText(String text) {
        defaultItem.setValue(text);
    }

    public void setUseDefaultItem(boolean useDefaultItem) {
        this.useDefaultItem = useDefaultItem;
    }

    /**
     * For an editable combo, returning true keeps JComboBox's own type-ahead from acting, since
     * narrowing and completion handle typed keys.
     */
    public boolean selectWithKeyChar(char keyChar) {
        if (!isEditable())
            return super.selectWithKeyChar(keyChar);
        else
            return true; // we handle this ourself
    }

    /**
     * Item events caused by model swaps during fill are dropped, so listeners see only selection
     * changes made outside a rebuild.
     */
    protected void fireItemStateChanged(ItemEvent e) {
        if (!filling)
            super.fireItemStateChanged(e);
    }
}
