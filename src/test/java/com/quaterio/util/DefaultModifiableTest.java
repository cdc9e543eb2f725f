/*
 * Checks that DefaultModifiable fires an action event, with the constructor's owner as its source,
 * only when its modified state actually changes, that adding the same listener twice still
 * delivers each event once, and that a removed listener gets nothing more.
 */
package com.quaterio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DefaultModifiableTest {

	@Test
	public void notifiesOnlyWhenTheStateChanges() {
		Object owner = new Object();
		DefaultModifiable modifiable = new DefaultModifiable(owner);
		List<String> commands = new ArrayList<>();
		ActionListener listener = e -> {
			assertSame(owner, e.getSource());
			commands.add(e.getActionCommand());
		};
		modifiable.addActionListener(listener);
		modifiable.addActionListener(listener);

		modifiable.setModified(true);
		// A second true is no change and fires nothing, so only two commands are recorded.
		modifiable.setModified(true);
		modifiable.setModified(false);
		assertEquals("[modified, unmodified]", commands.toString());

		modifiable.removeActionListener(listener);
		modifiable.setModified(true);
		assertEquals(2, commands.size());
	}
}
