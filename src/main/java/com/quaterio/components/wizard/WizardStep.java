package com.quaterio.components.wizard;

import com.quaterio.util.ComponentController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JPanel;

/**
 * Represents a step in a wizard.
 *
 */
@Deprecated
public abstract class WizardStep extends JPanel {

	/**
	 * Reference to the containing WizardDialog
	 */
	private WizardDialog wizardDialog;

	/**
	 * The base frame of this application.
	 */
	private Frame baseFrame = null;

	/**
	 * Reference to ComponentController used by base dialog
	 */
	private ComponentController componentController;

	private String invalidStepReason;

	/**
	 * @return text describing the step title.
	 */
	public abstract String getStepTitle();

	/**
	 * @return text describing the step contents.
	 */
	public abstract String getStepContentTitle();

	/**
	 * @return text describing the step instructions.
	 */
	public abstract String getStepInstructions();

	/**
	 * Back button enabled state.
	 */
	private boolean backButtonEnabled = true;

	/**
	 * Finish button enabled state.
	 */
	private boolean finishButtonEnabled = true;

	/**
	 * Cancel button enabled state.
	 */
	private boolean cancelButtonEnabled = true;

	/**
	 * Constructor.
	 */
	public WizardStep() {
		initComponents();
	}

	/**
	 * @return true if the step is complete
	 */
	public abstract boolean isStepValid();

	/**
	 * Displays the help screen for this step.
	 */
	public void showHelp() {
	}

	/**
	 * Called when this step is about to be shown.
	 */
	public void onShow() {
	}


	/**
	 * Called when this step is about to hide.
	 */
	public void onHide() {
	}

	/**
	 * Called before the 'next' wizard step.
	 */
	public void onNext() {
	}

	/**
	 * Called before a 'back' step.
	 */
	public void onBack() {
	}

	/**
	 * Called if a wizard is canceled or its work was successfully completed.
	 */
	public void onDestroy() {
	}

	/**
	 * This method is called by the constructor to initialize the components.
	 */
	private void initComponents() {
		this.setLayout(new BorderLayout());
	}

	public String getInvalidStepReason() {
		return invalidStepReason;
	}

	public void setInvalidStepReason(String invalidStepReason) {
		this.invalidStepReason = invalidStepReason;
	}


	public void setInvalidStepReason(String invalidStepReason, Component comp) {
		this.invalidStepReason = invalidStepReason;
		if (comp != null) {
			comp.requestFocus();
		}
	}

	public Frame getBaseFrame() {
		return baseFrame;
	}

	/**
	 * Set the base frame.
	 * @param baseFrame
	 */
	public void setBaseFrame(Frame baseFrame) {
		this.baseFrame = baseFrame;
	}

	public ComponentController getComponentController() {
		if (componentController == null) {
			System.out.println("WARNING!!!! Miss-use of ComponentController:  ComponentController can not be retrieved in the constructor of a WizardStep (try the onShow() method).");
		}

		return componentController;
	}

	public void setComponentController(ComponentController componentController) {
		this.componentController = componentController;
	}

	public WizardDialog getWizardDialog() {
		if (wizardDialog == null) {
			System.out.println("WARNING!!!  step.getWizardDialog() is being called prior to the step being added to the controller. (wizard Dialog == null)");
		}
		return wizardDialog;
	}

	/**
	 * Provides access to the containing WizardDialog.
	 * @param wizardDialog
	 */
	public void setWizardDialog(WizardDialog wizardDialog) {
		this.wizardDialog = wizardDialog;
	}

	public boolean isBackButtonEnabled() {
		return backButtonEnabled;
	}


	public void setBackButtonEnabled(boolean backButtonEnabled) {
		this.backButtonEnabled = backButtonEnabled;

		if (wizardDialog == null) {
			throw (new IllegalStateException("WizardDialog == null.  Cannot assign button enabled till WizardDialog is instantiated.  (place enable button methods in onShow() method)"));
		}

		wizardDialog.setBackEnabled(backButtonEnabled);
	}

	public boolean isNextButtonEnabled() {
		return true;
	}

	public boolean isFinishButtonEnabled() {
		return finishButtonEnabled;
	}

	public void setFinishButtonEnabled(boolean finishButtonEnabled) {
		this.finishButtonEnabled = finishButtonEnabled;

		if (wizardDialog == null) {
			throw (new IllegalStateException("WizardDialog == null.  Cannot assign button enabled till WizardDialog is instantiated.  (place enable button methods in onShow() method)"));
		}

		wizardDialog.setFinishEnabled(finishButtonEnabled);
	}

	public boolean isCancelButtonEnabled() {
		return cancelButtonEnabled;
	}

	public void setCancelButtonEnabled(boolean cancelButtonEnabled) {
		this.cancelButtonEnabled = cancelButtonEnabled;

		if (wizardDialog == null) {
			throw (new IllegalStateException("WizardDialog == null.  Cannot assign button enabled till WizardDialog is instantiated.  (place enable button methods in onShow() method)"));
		}

		wizardDialog.setCancelEnabled(cancelButtonEnabled);
	}

	public boolean isHelpButtonEnabled() {
		return true;
	}

	/**
	 * @return true for the wizard to skip this step and go to the next step.
	 */
	public boolean shouldSkip() {
		return false;
	}

}
