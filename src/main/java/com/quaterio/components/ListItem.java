/*
 * Declares getter and setter pairs for an integer ID and an Object value, and redeclares hashCode
 * and toString.
 */
package com.quaterio.components;

/**
 * <p/>
 * Base JList item.
 */
@Deprecated
public interface ListItem {

    public int getID();

    public void setID(int id);

    public Object getValue();

    public void setValue(Object value);

    /**
     * Every class already inherits hashCode and toString from Object, so redeclaring them here
     * does not force implementers to override them.
     */
    public int hashCode();

    public String toString();
}
