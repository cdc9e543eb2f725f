/*
 * Keeps a modified flag and notifies action listeners only when the flag actually changes, sending
 * an ActionEvent whose source is the owner and whose command is MODIFIED or NOT_MODIFIED. Add and
 * remove replace the listener array with a copy while holding a private lock. Notification reads
 * the array without that lock. The owner defaults to this instance.
 */
package com.quaterio.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Default implementation of the modifiable interface.
 *
 */
public class DefaultModifiable implements Modifiable {

    /**
     * Starts false, so calling setModified(false) on a new instance notifies nobody.
     */
    private boolean modified = false;

    private ActionListener[] listeners = new ActionListener[0];

    private Object owner;

    private final Object lock = new Object();

    /** Empty constructor. */
    public DefaultModifiable() { setOwner(this); }

    /** Constructor with an owner.
     * @param owner
     */
    public DefaultModifiable(Object owner) {
        super();
        setOwner(owner);
    }

    /* (non-Javadoc)
     * @see com.quaterio.util.Modifiable#addActionListener
     * (java.awt.event.ActionListener)
     */
    public void addActionListener(ActionListener listener) {
        if(listener == null) {
            return;
        }
        synchronized (lock) {
            final int count = listeners.length;
            for (ActionListener existing : listeners) {
                // Listeners equal to one already held are ignored, so each listener is registered
                // at most once.
                if (existing.equals(listener)) {
                    return;
                }
            }
            // Example: with two listeners, a three-slot copy keeps both and puts the new one at
            // index 2.
            ActionListener[] newListeners = new ActionListener[count + 1];
            System.arraycopy(listeners, 0, newListeners, 0, count);
            newListeners[count] = listener;
            listeners = newListeners;
        }
    }

    /* (non-Javadoc)
     * @see com.quaterio.util.Modifiable#removeActionListener
     * (java.awt.event.ActionListener)
     */
    public void removeActionListener(ActionListener listener) {
        if(listener == null) {
            return;
        }

        synchronized (lock) {
            int index = -1;
            final int count = listeners.length;
            for(int i = 0; i < count; i++) {
                // Only the first equal entry is taken, which is enough because add rejects
                // duplicates.
                if(listeners[i].equals(listener)) {
                    index = i;
                    break;
                }
            }
            if(index < 0) {
                return;
            }
            // Example: removing index 1 of three copies entries 0 and 2 into a two-slot array.
            ActionListener[] newListeners = new ActionListener[count - 1];
            int pos = 0;
            for(int i = 0; i < count; i++) {
                if(i != index) {
                    newListeners[pos++] = listeners[i];
                }
            }
            listeners = newListeners;
        }
    }

    /* (non-Javadoc)
     * @see com.quaterio.util.Modifiable#isModified()
     */
    public boolean isModified() {
        return modified;
    }

    /* (non-Javadoc)
     * @see com.quaterio.util.Modifiable#setModified(boolean)
     */
    public void setModified(boolean modified) {
        // Listeners see only real transitions, never a repeat of the current value.
        if(modified == isModified()) {
            return;
        }
        this.modified = modified;
        notifyListeners();
    }

    /**
     * Get the owner of this modifiable.
     * @return owner
     */
    public Object getOwner() {
        return owner;
    }

    /**
     * Set the owner of this modifiable.
     * @param owner
     */
    public void setOwner(Object owner) {
        this.owner = owner;
    }

    /**
     * Notifies all the action listeners that this
     * modifiable has been changed.
     */
    private void notifyListeners() {
        final String command =
            isModified() ? MODIFIED : NOT_MODIFIED;
        ActionEvent event =
            new ActionEvent(getOwner(), ActionEvent.ACTION_PERFORMED, command);
        // This pass uses the array it read, so listeners added or removed during it are not
        // reflected until the next change.
        for (ActionListener listener : listeners) {
            listener.actionPerformed(event);
        }
    }
}
