package com.quaterio.components.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

@Deprecated
public class WizardDialog extends JDialog {

	/** The return value of the <CODE>showWizard</CODE> method for the
	 * OK (Finish) response. */
	public static final int FINISHED = 1;
	/** The return value of the <CODE>showWizard</CODE> method for the
	 * Cancel response. */
	public static final int CANCELED = 2;

	/** The width of the stepContents */
	private static final int CONTENT_WIDTH = 200;
	/** The height of buttons */
	private static final int BUTTON_HEIGHT = 30;
	/** The height of the step titles */
	private static final int STEP_TITLE_HEIGHT = 30;

	/**
	 * Selection Type showing highlighted font.
	 * @see getSelectionType()
	 */
	public static final int SELECTION_TYPE_FONT = 10;

	/**
	 * Selection Type showing highlighted color.
	 * @see getSelectionType()
	 */
	public static final int SELECTION_TYPE_COLOR = 20;

	private Color selectionColor = Color.red;

	private boolean stepsVisible = true;

	private Frame parent = null;

	/**
	 * Creates new form WizardDialog
	 */
	public WizardDialog(Dialog parent, boolean modal, WizardController wizardController) {
		super(parent, modal);
		initDialog(wizardController);
	}

	/**
	 * Creates new form WizardDialog
	 */
	public WizardDialog(Frame parent, boolean modal, WizardController wizardController) {
		super(parent, modal);
		this.parent = parent;
		initDialog(wizardController);
	}

	/**
	 * Instantiates a new wizard dialog.
	 * @param parent the parent frame of this WizardDialog
	 * @param modal whether the dialog is modal
	 * @param allowFinishWithIndeterminate allows the wizard dialog to be finished
	 * if an indeterminate steps is present
	 */
	public WizardDialog(Frame parent, boolean modal, WizardController wizardController, boolean allowFinishWithIndeterminate) {
		this(parent, modal, wizardController);
		this.allowFinishWithIndeterminate = allowFinishWithIndeterminate;
	}

	/**
	 * Completes the initialization of the dialog
	 */
	public void initDialog(WizardController wizardController) {
		initComponents();

		/* Apply Possible User Updates */
		overviewPanel.setVisible(stepsVisible);

		/* Apply Panel Formatting */
		stepTitleLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		stepsLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		contentScrollPane.getViewport().setOpaque(false);
		contentList.setCellRenderer(new ContentsCellRenderer(this));
		init(wizardController);

		getRootPane().setDefaultButton(nextButton);
	}

	/**
	 * Reusable wizard initialization code
	 * @param wizardController the wizard controller
	 */
	public void init(WizardController wizardController) {
		wc = wizardController;
		wc.setWizardDialog(this);
		wc.setBaseFrame(parent);
		wc.addPropertyChangeListener(evt -> {
			if ("contentChanged".equals(evt.getPropertyName())) {
				generateContentList();
				if (isShowing())
					updateControls();
			}
		});
		setTitle(wc.getWizardTitle());
		setStepsBackgroundImage(wc.getStepsBackgroundImage());
		setWizardSize();
		helpButton.setVisible(wc.hasHelp());
		generateContentList();
	}

	/**
	 * returns the Dialog's parent frame, if one is not set, returns null.
	 */
	public Frame getBaseFrame() {
		return parent;
	}

	/**
	 * Sets the preferred wizard size.
	 */
	private void setWizardSize() {
		int width = wc.getPreferredStepSize().width;
		int height = wc.getPreferredStepSize().height;
		if (stepsVisible)
			setSize(width + CONTENT_WIDTH, height + BUTTON_HEIGHT + STEP_TITLE_HEIGHT);
		else
			setSize(width, height + BUTTON_HEIGHT + STEP_TITLE_HEIGHT);
	}

	private void generateContentList() {
		Iterator<WizardStep> itr = wc.getSteps().iterator();
		int i = 0;
		Object[] contentData = new Object[wc.getSteps().size()];
		hasIndeterminateStep = false;
		while(itr.hasNext()){
			i++;
			WizardStep step = itr.next();
			if (step instanceof IndeterminateStep)
				hasIndeterminateStep = true;
			contentData[i-1] = step.getStepContentTitle();
		}
		contentList.setListData(contentData);
		finishButton.setEnabled(!hasIndeterminateStep);
	}

	/**
	 * Builds the dialog's components and layout.
	 */
	private void initComponents() {
		overviewPanel = new com.quaterio.components.wizard.JWatermarkPanel();
		contentTitlePanel = new javax.swing.JPanel();
		stepsLabel = new javax.swing.JLabel();
		jSeparator2 = new javax.swing.JSeparator();
		contentItemsPanel = new javax.swing.JPanel();
		contentScrollPane = new javax.swing.JScrollPane();
		contentList = new javax.swing.JList<>();
		stepContentPanel = new javax.swing.JPanel();
		stepHeaderPanel = new javax.swing.JPanel();
		stepTitleLabel = new javax.swing.JLabel();
		jSeparator1 = new javax.swing.JSeparator();
		stepAreaPanel = new javax.swing.JPanel();
		stepPanel = new javax.swing.JPanel();
		instructionsTextArea = new javax.swing.JTextArea();
		buttonPanel = new javax.swing.JPanel();
		backButton = new javax.swing.JButton();
		nextButton = new javax.swing.JButton();
		finishButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		helpButton = new javax.swing.JButton();

		setTitle("Wizard");
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog();
			}
		});

		overviewPanel.setLayout(new java.awt.BorderLayout());

		overviewPanel.setBackground(UIManager.getColor("FBWizard.background"));
		overviewPanel.setBorder(new javax.swing.border.EtchedBorder());
		overviewPanel.setMinimumSize(new java.awt.Dimension(CONTENT_WIDTH, 10));
		overviewPanel.setPreferredSize(new java.awt.Dimension(CONTENT_WIDTH, 10));
		contentTitlePanel.setLayout(new java.awt.GridBagLayout());

		contentTitlePanel.setBackground(UIManager.getColor("FBWizard.background"));
		contentTitlePanel.setOpaque(false);
		stepsLabel.setText("Steps");
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
		contentTitlePanel.add(stepsLabel, gridBagConstraints);

		jSeparator2.setBackground(java.awt.Color.black);
		jSeparator2.setForeground(java.awt.Color.black);
		jSeparator2.setPreferredSize(new java.awt.Dimension(0, 1));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 10);
		contentTitlePanel.add(jSeparator2, gridBagConstraints);

		overviewPanel.add(contentTitlePanel, java.awt.BorderLayout.NORTH);

		contentItemsPanel.setLayout(new java.awt.GridBagLayout());

		contentItemsPanel.setBackground(UIManager.getColor("FBWizard.background"));
		contentItemsPanel.setOpaque(false);
		contentScrollPane.setBackground(UIManager.getColor("FBWizard.background"));
		contentScrollPane.setBorder(null);
		contentScrollPane.setForeground(UIManager.getColor("FBWizard.background"));
		contentScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		contentScrollPane.setOpaque(false);
		contentList.setOpaque(false);
		contentScrollPane.setViewportView(contentList);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
		contentItemsPanel.add(contentScrollPane, gridBagConstraints);

		overviewPanel.add(contentItemsPanel, java.awt.BorderLayout.CENTER);

		getContentPane().add(overviewPanel, java.awt.BorderLayout.WEST);

		stepContentPanel.setLayout(new java.awt.BorderLayout());

		stepHeaderPanel.setLayout(new java.awt.GridBagLayout());

		stepTitleLabel.setText("Step Title");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		stepHeaderPanel.add(stepTitleLabel, gridBagConstraints);

		jSeparator1.setBackground(java.awt.Color.black);
		jSeparator1.setForeground(java.awt.Color.black);
		jSeparator1.setPreferredSize(new java.awt.Dimension(0, 1));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 10);
		stepHeaderPanel.add(jSeparator1, gridBagConstraints);

		stepContentPanel.add(stepHeaderPanel, java.awt.BorderLayout.NORTH);

		stepAreaPanel.setLayout(new java.awt.GridBagLayout());

		stepPanel.setLayout(new java.awt.BorderLayout());

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
		stepAreaPanel.add(stepPanel, gridBagConstraints);

		instructionsTextArea.setEditable(false);
		instructionsTextArea.setLineWrap(true);
		instructionsTextArea.setWrapStyleWord(true);
		instructionsTextArea.setOpaque(false);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
		stepAreaPanel.add(instructionsTextArea, gridBagConstraints);

		stepContentPanel.add(stepAreaPanel, java.awt.BorderLayout.CENTER);

		getContentPane().add(stepContentPanel, java.awt.BorderLayout.CENTER);

		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		buttonPanel.setBorder(new javax.swing.border.EtchedBorder());
		backButton.setText("< Back");
		backButton.setToolTipText("Shows the previous step.");
		ActionListener backActionListener = evt -> backButtonActionPerformed();
		backButton.addActionListener(backActionListener);

		KeyStroke backKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_B,java.awt.event.InputEvent.CTRL_DOWN_MASK);
		backButton.registerKeyboardAction(backActionListener, backKeyStroke,
				  javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		buttonPanel.add(backButton);

		nextButton.setText("Next >");
		nextButton.setToolTipText("Shows the next step.");
		ActionListener nextActionListener = evt -> nextButtonActionPerformed();
		nextButton.addActionListener(nextActionListener);

		KeyStroke nextKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N,java.awt.event.InputEvent.CTRL_DOWN_MASK);
		nextButton.registerKeyboardAction(nextActionListener, nextKeyStroke,
				  javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		buttonPanel.add(nextButton);

		finishButton.setText("Finish");
		finishButton.setToolTipText("Completes the wizard.");
		ActionListener finishActionListener = evt -> finishButtonActionPerformed();
		finishButton.addActionListener(finishActionListener);

		KeyStroke finishKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F,java.awt.event.InputEvent.CTRL_DOWN_MASK);
		finishButton.registerKeyboardAction(finishActionListener, finishKeyStroke,
				  javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		buttonPanel.add(finishButton);

		cancelButton.setText("Cancel");
		cancelButton.setToolTipText("Closes the wizard without saving.");
		ActionListener cancelActionListener = evt -> cancelButtonActionPerformed();
		cancelButton.addActionListener(cancelActionListener);

		KeyStroke cancelKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE,0);
		cancelButton.registerKeyboardAction(cancelActionListener, cancelKeyStroke,
				  javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
		buttonPanel.add(cancelButton);

		helpButton.setText("Help");
		helpButton.addActionListener(evt -> helpButtonActionPerformed());
		buttonPanel.add(helpButton);

		getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

		pack();
	}

	private void backButtonActionPerformed() {
		// back action
		wc.setLastAction(WizardController.ACTION_BACK);
		prevStep();
	}

	private void nextButtonActionPerformed() {
		do{
			// next action
			wc.setLastAction(WizardController.ACTION_NEXT);
		}while(nextStep() && wc.getCurrentStep().shouldSkip());
	}

	private void finishButtonActionPerformed() {
		// finish action
		wc.setLastAction(WizardController.ACTION_FINISH);

		// try to walk to the end of the wizard
		while(wc.hasNext())
			if (!nextStep())
				return;

		// Is Currently Selected Step Valid... Skip Normal Validation Because Validation Happens in changeStep(int)!
		if (!changeStep(WizardController.ACTION_FINISH))
			return;

		finishedPressed = true;
		closeDialog();
	}

	private void cancelButtonActionPerformed() {
		// cancel action
		wc.setLastAction(WizardController.ACTION_CANCEL);
		finishedPressed = false;
		closeDialog();
	}

	private void helpButtonActionPerformed() {
		// help action
		wc.setLastAction(WizardController.ACTION_HELP);
		wc.getCurrentStep().showHelp();
	}

	/** Closes the dialog */
	private void closeDialog() {
		if (finishedPressed) {
			// Complete the wizard and check validation
			wc.finish();
			if (!wc.isWizardValid()) {
				if (wc.getInvalidReason() != null && !wc.getInvalidReason().isEmpty())
					JOptionPane.showMessageDialog(this, wc.getInvalidReason(), "Wizard Error", JOptionPane.ERROR_MESSAGE);
				finishedPressed = false;
				return;
			}
		} else {
			wc.cancel();
		}
		wc.destroy();
		setVisible (false);
		dispose();
	}

	/**
	 * performs logic and validation to make sure the step can be hidden.
	 * If step is not valid and is unable to be hidden, false
	 * if error occurs, an error message is displayed, and the step is not hidden.
	 * @param verify true if you want to verify the currently visible step before hiding it
	 */
	private boolean hideStep(boolean verify) {
		WizardStep currentStep = wc.getCurrentStep();

		if (verify && !currentStep.isStepValid()) {
			if (currentStep.getInvalidStepReason() != null && !currentStep.getInvalidStepReason().isEmpty()) {
				JOptionPane.showMessageDialog(WizardDialog.this, currentStep.getInvalidStepReason(), "Step Error", JOptionPane.ERROR_MESSAGE);
			}else
				System.out.println("WARNING: Step Validation Failed... No Message (setInvalidStepReason(String message) not set in this WizardStep)");
			return false;
		}

		switch(wc.getLastAction()){
			case WizardController.ACTION_BACK:
				currentStep.onBack();
				break;
			case WizardController.ACTION_NEXT:
			case WizardController.ACTION_FINISH:
				currentStep.onNext();
				break;
		}
		currentStep.onHide();
		wc.hidingStep(currentStep);
		return true;
	}

	/**
	 * Performs logic for switching between steps.
	 * @param action the action which is initialize, backward, forward, and finish
	 * @see WizardController
	 */
	public boolean changeStep(int action) {
		WizardStep newStep = null;
		WizardStep oldStep = wc.getCurrentStep();

		switch(action) {
			case WizardController.ACTION_INIT:
				wc.firstStep();
				newStep = wc.getCurrentStep();
				if (newStep.shouldSkip()){
					nextButtonActionPerformed();
					newStep = wc.getCurrentStep();
				}
				break;
			case WizardController.ACTION_BACK:
				if (wc.hasPrev() && hideStep(false)) {
					wc.prevStep();
					newStep = wc.getCurrentStep();
					finishedPressed = false;
				} else {
					return false;
				}

				break;
			case WizardController.ACTION_NEXT:
				if (wc.hasNext() && hideStep(true)) {
					wc.nextStep();
					newStep = wc.getCurrentStep();
				} else {
					return false;
				}

				break;
			case WizardController.ACTION_FINISH:
				boolean successHidingStep = hideStep(true);
				newStep = null;

				/* Fire Property Change Event */
				wc.stepChanged(oldStep, newStep);

				return successHidingStep;
		}

		if (newStep != null) {
			wc.showingStep(newStep);

			/* Updating UI */
			stepPanel.removeAll();
			stepPanel.add(wc.getCurrentStep(), BorderLayout.CENTER);
			stepPanel.updateUI();
			updateControls();
			newStep.onShow();
			repaint();
		}

		/* Fire Property Change Event */
		wc.stepChanged(oldStep, newStep);

		return true;
	}

	/**
	 * show the next step in the wizard.
	 */
	private boolean nextStep() {
		return changeStep(WizardController.ACTION_NEXT);
	}

	/**
	 * show the previous step in the wizard.
	 */
	private boolean prevStep() {
		return changeStep(WizardController.ACTION_BACK);
	}

	/**
	 * Updates the <CODE>Next</CODE> and <CODE>Previous</CODE> , and <CODE>Finish<CODE>
	 * buttons and the step title appearances and labels.
	 */
	private void updateControls() {
		WizardStep currentStep = wc.getCurrentStep();

		if (currentStep.isNextButtonEnabled())
			nextButton.setEnabled(wc.hasNext());
		else
			nextButton.setEnabled(false);

		if (currentStep.isBackButtonEnabled())
			backButton.setEnabled(wc.hasPrev());
		else
			backButton.setEnabled(false);

		if (currentStep.isHelpButtonEnabled())
			helpButton.setEnabled(wc.hasHelp());
		else
			helpButton.setEnabled(false);

		if (hasIndeterminateStep && !allowFinishWithIndeterminate)
			finishButton.setEnabled(false);
		else
			finishButton.setEnabled(currentStep.isFinishButtonEnabled());

		cancelButton.setEnabled(currentStep.isCancelButtonEnabled());

		if (wc.hasNext())
			getRootPane().setDefaultButton(nextButton);
		else
			getRootPane().setDefaultButton(finishButton);

		stepTitleLabel.setText(currentStep.getStepTitle());

		String instructions = currentStep.getStepInstructions();

		if (instructions.isEmpty())
			instructionsTextArea.setVisible(false);
		else {
			instructionsTextArea.setText(instructions);
			instructionsTextArea.setVisible(true);
		}

		selectedConentItem(wc.getCurrentStepNum());
	}

	public void selectedConentItem(int i) {
		i = i - 1;
		contentList.ensureIndexIsVisible(i);
		contentList.setSelectedIndex(i);
	}

	/**
	 * returns the selection type that indicates step content item selections.
	 * @see WizardDialog.SELECTION_TYPE_COLOR
	 * @see WizardDialog.SELECTION_TYPE_FONT
	 */
	public int getSelectionType(){
		return SELECTION_TYPE_FONT;
	}

	/**
	 * returns the color used to indicate step content item selections.
	 */
	public Color getSelectionColor() {
		return selectionColor;
	}

	/**
	 * Shows the wizard dialog box and returns the state in which the
	 * wizard was closed: with the finish button or with the cancel button or the 'x'.
	 * @return either <CODE>WizardDialog.FINISHED</CODE> or <CODE>WizardDialog.CANCELED</CODE>
	 */
	public int showWizard() {
		int success = FINISHED;
		setVisible(true);

		// Anything other than finish counts as canceled
		if (!finishedPressed)
			success = CANCELED;

		return success;
	}

	private javax.swing.JButton backButton;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JButton cancelButton;
	private javax.swing.JPanel contentItemsPanel;
	private javax.swing.JList contentList;
	private javax.swing.JScrollPane contentScrollPane;
	private javax.swing.JPanel contentTitlePanel;
	private javax.swing.JButton finishButton;
	private javax.swing.JButton helpButton;
	private javax.swing.JTextArea instructionsTextArea;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JButton nextButton;
	private com.quaterio.components.wizard.JWatermarkPanel overviewPanel;
	private javax.swing.JPanel stepAreaPanel;
	private javax.swing.JPanel stepContentPanel;
	private javax.swing.JPanel stepHeaderPanel;
	private javax.swing.JPanel stepPanel;
	private javax.swing.JLabel stepTitleLabel;
	private javax.swing.JLabel stepsLabel;

	private WizardController wc = null;

	/**
	 * The finish pressed variable, set to true when the wizard finish button is
	 * pressed. This allows us to use the same procedure to close the wizard for
	 * both finish and cancel commands, but to distinguish between them when we
	 * check to see if the wizard actually finished.
	 */
	private boolean finishedPressed = false;
	private boolean setVisibleAlreadyCalled = false;
	private boolean hasIndeterminateStep = false;
	private boolean allowFinishWithIndeterminate;

	/**
	 * Overridden so the first step is shown when the wizard is shown.
	 */
	public void show() {
		if (!setVisibleAlreadyCalled)
			changeStep(WizardController.ACTION_INIT);
		super.show();
	}

	/**
	 * Overridden so the first step is shown when the wizard is made visible.
	 */
	public void setVisible(boolean b) {
		setVisibleAlreadyCalled = true;
		if (b) {
			changeStep(WizardController.ACTION_INIT);
			super.setVisible(true);
		} else {
			super.setVisible(false);
		}
	}

	/**
	 * Sets whether or not the steps panel is visible.
	 * @param stepsVisible
	 */
	public void setStepsVisible(boolean stepsVisible) {
		this.stepsVisible = stepsVisible;
		overviewPanel.setVisible(stepsVisible);
		setWizardSize();
	}

	private static class ContentsCellRenderer extends JPanel implements ListCellRenderer {

		private WizardDialog owner;

		private JLabel numberingLabel = new JLabel();
		private JTextArea contentTextArea = new JTextArea();

		public ContentsCellRenderer(WizardDialog owner) {
			super(new BorderLayout());

			this.owner = owner;

			contentTextArea.setOpaque(false);
			contentTextArea.setEditable(false);
			contentTextArea.setLineWrap(true);
			contentTextArea.setWrapStyleWord(true);
			contentTextArea.setFont(UIManager.getFont ("Label.font"));

			numberingLabel.setHorizontalAlignment(JLabel.LEFT);
			numberingLabel.setVerticalAlignment(JLabel.TOP);
			numberingLabel.setFont(contentTextArea.getFont());
			numberingLabel.setOpaque(false);

			numberingLabel.setPreferredSize(new Dimension(25, 0));

			add(numberingLabel, BorderLayout.WEST);

			int textWidth = 160;
			textWidth = textWidth - numberingLabel.getWidth();
			Insets textInsets = contentTextArea.getInsets();
			contentTextArea.setSize(textWidth,
					textInsets.top + textInsets.bottom + 1);

			add(contentTextArea, BorderLayout.CENTER);

			setOpaque(false);

			/* Put Padding Around Panel */
			setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			numberingLabel.setText(Integer.toString(index + 1) + ".");

			/* Set Default Colors */
			numberingLabel.setForeground(UIManager.getColor("TextField.foreground"));


			/* Apply Selection Style */
			switch(owner.getSelectionType()){
				case SELECTION_TYPE_COLOR:
					/* Selected Step Style */
					if (index == owner.wc.getCurrentStepNum() - 1) {
						contentTextArea.setForeground(owner.getSelectionColor());
						numberingLabel.setForeground(owner.getSelectionColor());
					}
					/* Other Steps */
					else {
						contentTextArea.setForeground(UIManager.getColor("TextField.foreground"));
						numberingLabel.setForeground(UIManager.getColor("TextField.foreground"));
					}
					break;
				case SELECTION_TYPE_FONT:
				default:
					/* Selected Step Style */
					if (index == owner.wc.getCurrentStepNum() - 1) {
						contentTextArea.setFont(contentTextArea.getFont().deriveFont(
								Font.BOLD));
						numberingLabel.setFont(numberingLabel.getFont().deriveFont(
								Font.BOLD));
					} else {
						contentTextArea.setFont(contentTextArea.getFont().deriveFont(
								Font.PLAIN));
						numberingLabel.setFont(numberingLabel.getFont().deriveFont(
								Font.PLAIN));
					}
					break;
			}

			contentTextArea.setText((String)value);
			contentTextArea.setForeground(UIManager.getColor("TextField.foreground"));

			/* Accessibility Labels */
			getAccessibleContext().setAccessibleName(
					"Content Item " + Integer.toString(index + 1));
			getAccessibleContext().setAccessibleDescription(
					(String) value);

			return this;
		}
	}

	/**
	 * Enable or disable the back button.
	 * @param b
	 */
	public void setBackEnabled(boolean b) {
		backButton.setEnabled(b);
	}

	/**
	 * Enable or disable the cancel button.
	 * @param b
	 */
	public void setCancelEnabled(boolean b) {
		cancelButton.setEnabled(b);
	}

	/**
	 * Enable or disable the finish button.  Calls to enable the finish button
	 * will be ignored if there is at least one IndeterminateStep in the wizard.
	 * @param b
	 */
	public void setFinishEnabled(boolean b) {
		if (!hasIndeterminateStep)
			finishButton.setEnabled(b);
	}

	/** Sets the background image for the step panel's background */
	public void setStepsBackgroundImage(Image image) {
		if (image != null)
			overviewPanel.setImage(image);
	}

	/**
	 * This method destroys the wizard and disposes it.
	 * Use this method when destroying the wizard,
	 * for example at the program's termination.
	 */
	public static void cleanupWizard(WizardDialog dlgWizard) {
		if (dlgWizard != null) {
			dlgWizard.setStepsBackgroundImage(null);
			dlgWizard.dispose();
		}
	}
}
