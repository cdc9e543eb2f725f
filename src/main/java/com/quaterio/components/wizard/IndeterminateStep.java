/*
 * A wizard step with an empty BorderLayout body whose titles and instructions all return the fixed
 * text "..."; onShow and onHide do nothing.
 */
package com.quaterio.components.wizard;

import java.awt.BorderLayout;

@Deprecated
public class IndeterminateStep extends WizardStep
{
	/**
	 * Constructor
	 */
	public IndeterminateStep()
	{
		super();
		initComponents();
	}

	/**
	 * Called by the constructor
	 */
	private void initComponents()
	{
		setLayout(new BorderLayout());
	}
	
	public void onShow()
	{
		
	}

	public void onHide()
	{
		
	}

	@Override
	public String getStepContentTitle() {
		return "...";
	}

	@Override
	public String getStepInstructions() {
		return "...";
	}

	@Override
	public String getStepTitle() {
		return "...";
	}

	@Override
	public boolean isStepValid() {
		// Always false, so this step never reports itself valid.
		return false;
	}

}
