package com.quaterio.util;

import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

/**
 * The focus caret selects all text in the component when the component gains focus,
 * depending on the selection mode. <BR>
 * Usage: JTextField.setCaret(new FocusCaret(SELECT_MODE_TAB_ONLY));
 */
public class FocusCaret extends DefaultCaret {

	public static final int DEFAULT_BLINK_RATE = 750;

    /* Selection mode for the caret (which mimics the behavior of focus listeners... no need for both
     * Default is value is SELECT_MODE_TAB_ONLY:
     */
    public static final int SELECT_MODE_TAB_ONLY = 10;
	public static final int SELECT_MODE_MOUSE_ONLY = 20;
	public static final int SELECT_MODE_TAB_MOUSE = 30;

	/**
	 * Flag identifying if the component was just "re-entered"
	 */
	private boolean wasNotFocused = true;

	/**
	 * Component references
	 */
	private JTextComponent component = null;

	/**
	 * Mode for selecting (used on the tab / mouse action
	 */
    private int selectionMode = SELECT_MODE_TAB_ONLY;

	/**
	 * Set when the mouse requested the focus
	 */
	private boolean mouseRequestedFocus = false;

	/**
	 * Constructor.
	 * @param selectionMode
	 */
	public FocusCaret(int selectionMode) {
		this.selectionMode = selectionMode;
	}

	/*
	 * @see javax.swing.text.DefaultCaret#install(javax.swing.text.JTextComponent)
	 */
	@Override
	public void install(JTextComponent c) {

		setBlinkRate(DEFAULT_BLINK_RATE);
		this.component = c;
		super.install(c);
	}

	/*
	 * @see javax.swing.text.DefaultCaret#focusGained(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusGained(FocusEvent e) {
		super.focusGained(e);
		wasNotFocused = false;

			switch (selectionMode) {
				case SELECT_MODE_TAB_ONLY:
					if (!mouseRequestedFocus) {
						component.selectAll();
					}
					break;

				case SELECT_MODE_MOUSE_ONLY:
					if (mouseRequestedFocus) {
						component.selectAll();
					}
					break;

				case SELECT_MODE_TAB_MOUSE:
                    component.selectAll();
                    break;

                default:
					if (!mouseRequestedFocus) {
						component.selectAll();
                    }
                    break;
			}

		mouseRequestedFocus = false;
	}

	/*
	 * A mouse press that gained no focus must not count for the next focus gain.
	 * @see javax.swing.text.DefaultCaret#focusLost(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusLost(FocusEvent e) {
		mouseRequestedFocus = false;
		super.focusLost(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		mouseRequestedFocus = true;

		super.mousePressed(e);
	}

	/**
	 * Ignores single left clicks on an already focused component; other clicks get the default handling.
	 * @see javax.swing.text.DefaultCaret#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent e) {

		if (e.isConsumed() || wasNotFocused) {
			return;
		}

		// single left click:  just return and do nothing (we do not want to select all)
		if (SwingUtilities.isLeftMouseButton(e)) {
			if (e.getClickCount() == 1) {
				return;
			}
		}

		// otherwise use the default handling
		mouseRequestedFocus = true;
		super.mouseClicked(e);

	}

	@Override
	public void mouseEntered(MouseEvent e) {
		wasNotFocused = !component.hasFocus();
	}

	public void setSelectionMode(int selectionMode){
		this.selectionMode = selectionMode;
	}

}
