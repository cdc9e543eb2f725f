package com.quaterio.util;

import java.awt.event.ActionListener;

/**
 * Specifies an object that can maintain some kind of "modified"-like state.  Intended
 * to be used to manage how an object maintains this property.  (usually used by ComponentController.)
 * <br>
 *
 */
public interface Modifiable {

    /** Modified string. */
    String MODIFIED = "modified";

    /** Not modified string. */
    String NOT_MODIFIED = "unmodified";


    /**
     * Adds an action listener.
     *
     * @param actionListener
     */
    void addActionListener(ActionListener actionListener);

    /**
     * Removes an action listener.
     *
     * @param actionListener
     */
    void removeActionListener(ActionListener actionListener);

    /**
     * @return true if this object was modified
     */
    boolean isModified();

    /**
     * Updates the modified state of this object.
     *
     * @param modified
     */
    void setModified(boolean modified);
}
