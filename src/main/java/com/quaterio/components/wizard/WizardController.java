package com.quaterio.components.wizard;

import com.quaterio.util.ComponentController;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Deprecated
public abstract class WizardController {

	/** Value indicating that the wizard is validating or refreshing from the previous action. */
	public final static int ACTION_NONE = 1;
	/** Value indicating that the wizard is initializing. */
	public final static int ACTION_INIT = 10;
	/** Value indicating that the wizard was previous called. */
	public final static int ACTION_BACK = 20;
	/** Value indicating that the wizard next called. */
	public final static int ACTION_NEXT = 30;
	/** Value indicating that the wizard finish button clicked.  The last step should finish the wizard. */
	public final static int ACTION_FINISH = 40;
	/** Value indicating that the wizard was canceled. */
	public final static int ACTION_CANCEL = 50;
	/** Value indicating help was shown. */
	public final static int ACTION_HELP = 60;

	/** List of WizardSteps for this wizard. */
	private List<WizardStep> steps = new ArrayList<WizardStep>();
	
	/** Specifies the current position of the step in the list of steps
	 * This must always be between 0 and stepCount
	 */
	private int currentPosition = 0;
	
	/** Preferred dimensions for the steps */
	private Dimension preferredStepSize = new Dimension(500,400);
	
	/** If help is available */
	private boolean hasHelp = false;
	
	/** Reference to the frame where this wizard is running */ 
	private Frame baseFrame = null;
	
	private ComponentController componentController;
	
	/** Property change support for the wizard controller */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	
	private WizardStep indeterminateStep;
	
	private int lastAction = ACTION_NONE;
	
	private String invalidReason;
	
	private WizardDialog wizardDialog;
	
	public WizardController()
	{
		super();
		componentController = new ComponentController();
		
	}
	
	public abstract String getWizardTitle();
	

	/**
	 * Called when a wizard step is changed
	 * @param newStep
	 * @param oldStep
	 */
	public void stepChanged(WizardStep oldStep, WizardStep newStep)
	{
	}
	
	public boolean isWizardValid()
	{
		return true;
	}
	
	public abstract void finish();
	
	public abstract void cancel();
	
	/** Add a step to this Wizard */
	public void addStep(WizardStep step)
	{
		steps.add(step);
		setupStep(step);
		
	}
	
	/** Add a step to this Wizard */
	public void addStep(WizardStep step, int index)
	{
		steps.add(index, step);
		setupStep(step);
		
	}
	
	
	/** Setup a step so that it works properly with this wizard */
	private void setupStep(WizardStep step)
	{
		step.setWizardDialog(getWizardDialog());
		step.setBaseFrame(baseFrame);
		step.setComponentController(componentController);
	}
	
	// Information on displaying a checking status 
	public void addIndeterminateStep()
	{
		if(indeterminateStep == null)
			indeterminateStep = new IndeterminateStep();
		// If the step is already here, return!
		if(contains(indeterminateStep))
			return;
		// Add the step
		addStep(indeterminateStep);
	}
	
	public void removeIndeterminateStep()
	{
		if(indeterminateStep == null)
			return;

		// Remove the step
		removeStep(indeterminateStep);
	}
	
	public boolean removeStep(WizardStep step)
	{
		return steps.remove(step);
	}
	
	public Object removeStep(int index)
	{
		return steps.remove(index);
	}
	
	public abstract void showingStep(WizardStep step);
	
	public abstract void hidingStep(WizardStep step);
	
	public void removeAllSteps()
	{
		steps.clear();
	}

	public boolean isEmpty()
	{
		return steps.isEmpty();
	}
	
	public boolean contains(WizardStep step)
	{
		return steps.contains(step);
	}

	/** Get the current step number
	 * @return int for step (1 to N)
	 */
	public int getCurrentStepNum()
	{
		return currentPosition + 1;
	}
	
	/** Get the current step
	 * @return the WizardStep at the current position
	 */
	public WizardStep getCurrentStep()
	{
		if (steps.size() == 0)
		{
			System.out.println("WARNING:  There are no steps in this Wizard.  Make sure there have been steps added.");
		}
		
		return steps.get(currentPosition);
	}
	
	public void setCurrentStep(WizardStep step)
	{
		boolean found = false;
		
		for (int i = 0; i < this.steps.size() && !found; i++)
		{
			WizardStep s = steps.get(i);
			if (step == s)
			{
				currentPosition = i;
				found = true;
			}
				
		}
		
	}
	
	/** indicate to move up a step
	 */
	public WizardStep nextStep()
	{
		if (currentPosition < steps.size()-1)
		{
			currentPosition++;
		}
		return getCurrentStep(); 
	}

	public WizardStep prevStep()
	{
		if (currentPosition > 0)
		{
			currentPosition--;
		}
		return getCurrentStep(); 
	}
	
	public boolean hasNext()
	{
		if (currentPosition < steps.size()-1)
			return true;
		else
			return false;
	}
	
	public boolean hasPrev()
	{
		if (currentPosition > 0)
			return true;
		else
			return false;
	}
	

	/** move to the first step
	 */
	public WizardStep firstStep()
	{
		currentPosition = 0;
		return getCurrentStep(); 
	}

	/** move to the last step
	 */
	private WizardStep lastStep()
	{
		currentPosition = steps.size()-1;
		return getCurrentStep(); 
	}
	
	/**
	 * @return Returns the hasHelp.
	 */
	public boolean hasHelp() {
		return hasHelp;
	}

	public Dimension getPreferredStepSize() {
		return preferredStepSize;
	}

	/**
	 * 
	 * @param preferredStepSize
	 */
	public void setPreferredStepSize(Dimension preferredStepSize) {
		this.preferredStepSize = preferredStepSize;
	}

	/**
	 * @param i step number, starting at 1
	 * @return WizardStep
	 */
	public WizardStep getStep(int i) {
		return steps.get(i - 1);
	}
	
	/**
	 * @return Returns the steps.
	 */
	public List<WizardStep> getSteps() {
		return steps;
	}

	/**
	 * @param steps The steps to set.
	 */
	public void setSteps(List steps) {
		this.steps = steps;
	}

	/**
	 * @return Returns the baseFrame.
	 */
	public Frame getBaseFrame() {
		return baseFrame;
	}

	/**
	 * @param baseFrame The baseFrame to set.
	 */
	public void setBaseFrame(Frame baseFrame) {
		this.baseFrame = baseFrame;
	}
 
	/**
	 * @param l
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		propertyChangeSupport.addPropertyChangeListener(l);
	}
	
	public void fireContentChanged()
	{
        // Fire the PropertyChangeEvent
        propertyChangeSupport.firePropertyChange("contentChanged", new Integer(0), new Integer(1));
	}

	public int getLastAction()
	{
		return lastAction;
	}
	
	protected void setLastAction(int lastAction)
	{
		this.lastAction = lastAction;
	}
	
	public String getInvalidReason()
	{
		return invalidReason;
	}
	
	public void setInvalidReason(String invalidReason)
	{
		this.invalidReason = invalidReason;
	}
	
	public WizardDialog getWizardDialog()
	{
		return wizardDialog;
	}

	public void setWizardDialog(WizardDialog wizardDialog)
	{
		this.wizardDialog = wizardDialog;
		
		Iterator<WizardStep> it = steps.iterator();
		while(it.hasNext())
		{
			WizardStep step = it.next();
			step.setWizardDialog(wizardDialog);
		}
	}
	
	protected void destroy()
	{
		onDestroy();
		
		Iterator<WizardStep> it = steps.iterator();
		while(it.hasNext())
		{
			WizardStep step = it.next();
			step.onDestroy();
		}
	}
	
	public void onDestroy()
	{
		// call to tell the wizard we're destroyed
	}
	public Image getStepsBackgroundImage()
	{
		return null;
	}
	public void setStepsBackgroundImage(Image image)
	{
		wizardDialog.setStepsBackgroundImage(image);
	}
}
