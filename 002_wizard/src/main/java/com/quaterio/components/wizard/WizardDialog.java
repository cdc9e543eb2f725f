package com.quaterio.components.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * A dialog that displays the wizard.
 * <p>
 * This dialog contains the graphical elements of the wizard.
 * It handles Back, Next, and Finish Events.</p>
 * @see com.quaterio.components.wizard.WizardController
 * @see com.quaterio.components.wizard.WizardStep
 * @see com.quaterio.components.wizard.IndeterminateStep
 */
@Deprecated
public class WizardDialog extends javax.swing.JDialog {
    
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
    
    
    /** Determines whether the Steps panel is visible or not.*/
    private boolean stepsVisible = true;
    
    private Frame parent = null;
    
    private boolean allowFinishWithIndeterminate;
    
    /** The wizard controller for this dialog */
    private WizardController wc = null;
    
    /** set to true if the finish button was pressed */
    private boolean finishedPressed = false;
    
    private boolean hasIndeterminateStep = false;
    
    /**
     * Instantiates a new wizard dialog.
     * @param parent the parent dialog of this WizardDialog
     * @param modal whether the dialog is modal
     */
    public WizardDialog(java.awt.Dialog parent, boolean modal, WizardController wizardController) {
        super(parent, modal);
        initDialog(wizardController);
    }
    
    /**
     * Instantiates a new wizard dialog.
     * @param parent the parent frame of this WizardDialog
     * @param modal whether the dialog is modal
     */
    public WizardDialog(java.awt.Frame parent, boolean modal, WizardController wizardController) {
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
    public WizardDialog(java.awt.Frame parent, boolean modal, WizardController wizardController, boolean allowFinishWithIndeterminate) {
        this(parent, modal, wizardController);
        this.allowFinishWithIndeterminate = allowFinishWithIndeterminate;
    }
    
    /** reusable initialization routine */
    public void initDialog(WizardController wizardController) {
        initComponents();
        
        overviewPanel.setVisible(stepsVisible);

        
        stepTitleLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        stepsLabel.setFont(new Font("Dialog", Font.BOLD, 12));

        
        contentScrollPane.getViewport().setOpaque(false);
        contentList.setCellRenderer(new ContentsCellRenderer(this));
        
        init(wizardController);
        
        // The Next button is the default.
        getRootPane().setDefaultButton(nextButton);
    }
    
    
    /**
     * Reusable wizard initialization code
     * @param wizardController the wizard controller
     */
    public void init(WizardController wizardController) {
        this.wc = wizardController;
        
        wc.setWizardDialog(this);
        wc.setBaseFrame(parent);
        
        wc.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("contentChanged"))
                    generateContentList();
            }
        });
        
        setTitle(wc.getWizardTitle()); //sets  the wizard title
        
        setStepsBackgroundImage(wc.getStepsBackgroundImage());
        
        setWizardSize();
        
        helpButton.setVisible(wc.hasHelp()); // if it doesnt have help, hide
        

        generateContentList();
    }
    
    
    /**
     * returns the Dialog's parent frame, if one is not set, returns null.
     */
    public Frame getBaseFrame() {
        return this.parent;
    }
    
    
    
    /**
     * Sets the preferred wizard size.
     */
    private void setWizardSize(){
        int width = wc.getPreferredStepSize().width;
        int height = wc.getPreferredStepSize().height;
        
        // if steps panel is visible, accomodate for its width.
        if (stepsVisible)
            setSize(width + CONTENT_WIDTH, height + STEP_TITLE_HEIGHT + BUTTON_HEIGHT);
        else
            setSize(width, height + STEP_TITLE_HEIGHT + BUTTON_HEIGHT);
        
    }
    
    private void generateContentList() {
        Iterator itr = wc.getSteps().iterator();
        
        int i=0;
        
        Object[] contentData = new Object[wc.getSteps().size()];
        
        hasIndeterminateStep = false;   // reset the flag
        
        while(itr.hasNext()) {
            i++;
            WizardStep step = ((WizardStep)itr.next());
            if (step instanceof IndeterminateStep) {
                hasIndeterminateStep = true;
            }
            
            contentData[i-1] = step.getStepContentTitle();
        }
        
        contentList.setListData(contentData);
        
        finishButton.setEnabled(!hasIndeterminateStep);
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        overviewPanel = new JWatermarkPanel();
        contentTitlePanel = new javax.swing.JPanel();
        stepsLabel = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        contentItemsPanel = new javax.swing.JPanel();
        contentScrollPane = new javax.swing.JScrollPane();
        contentList = new javax.swing.JList();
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
        
        overviewPanel.setBackground(java.awt.Color.white);
        overviewPanel.setBorder(new javax.swing.border.EtchedBorder());
        overviewPanel.setMinimumSize(new java.awt.Dimension(CONTENT_WIDTH, 10));
        overviewPanel.setPreferredSize(new java.awt.Dimension(CONTENT_WIDTH, 10));
        contentTitlePanel.setLayout(new java.awt.GridBagLayout());
        
        contentTitlePanel.setBackground(java.awt.Color.white);
        contentTitlePanel.setOpaque(false);
        stepsLabel.setText("Steps");
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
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
        
        contentItemsPanel.setBackground(java.awt.Color.white);
        contentItemsPanel.setOpaque(false);
        contentScrollPane.setBackground(java.awt.Color.white);
        contentScrollPane.setBorder(null);
        contentScrollPane.setForeground(java.awt.Color.white);
        contentScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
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
        ActionListener backActionListener = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButtonActionPerformed();
            }
        };
        backButton.addActionListener(backActionListener);
        KeyStroke backKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.ALT_DOWN_MASK);
        backButton.registerKeyboardAction(backActionListener, backKeyStroke,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        buttonPanel.add(backButton);
        
        nextButton.setText("Next >");
        nextButton.setToolTipText("Shows the next step.");
        ActionListener nextActionListener = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextButtonActionPerformed();
            }
        };
        nextButton.addActionListener(nextActionListener);
        KeyStroke nextKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.ALT_DOWN_MASK);
        nextButton.registerKeyboardAction(nextActionListener, nextKeyStroke,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        buttonPanel.add(nextButton);
        
        finishButton.setText("Finish");
        finishButton.setToolTipText("Completes the wizard.");
        ActionListener finishActionListener = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                finishButtonActionPerformed();
            }
        };
        finishButton.addActionListener(finishActionListener);
        KeyStroke finishKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.ALT_DOWN_MASK);
        finishButton.registerKeyboardAction(finishActionListener, finishKeyStroke,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        buttonPanel.add(finishButton);
        
        cancelButton.setText("Cancel");
        cancelButton.setToolTipText("Closes the wizard without saving.");
        ActionListener cancelActionListener = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed();
            }
        };
        cancelButton.addActionListener(cancelActionListener);
        KeyStroke cancelKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        cancelButton.registerKeyboardAction(cancelActionListener, cancelKeyStroke,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        buttonPanel.add(cancelButton);
        
        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed();
            }
        });
        
        buttonPanel.add(helpButton);
        
        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
        
        pack();
    }
    
    
    private void backButtonActionPerformed() {
        wc.setLastAction(20); // back action
        prevStep();
        
    }
    
    private void nextButtonActionPerformed() {
        do {
            wc.setLastAction(30); // next action
        }
        while (nextStep() && wc.getCurrentStep().shouldSkip());
    }
    
    private void finishButtonActionPerformed() {
        wc.setLastAction(40); // finish action
        
        // iterate to next step if last
        while (wc.hasNext()) {
            if (!nextStep())
                return;  // never even get to last step
        }
        
        if (!changeStep(40))
            return;  // exit silently.
        
        finishedPressed = true;
        closeDialog();
    }
    
    private void cancelButtonActionPerformed() {
        wc.setLastAction(50); // cancel action
        finishedPressed = false;
        closeDialog();
    }
    
    private void helpButtonActionPerformed() {
        wc.setLastAction(60); // help action
        
        wc.getCurrentStep().showHelp();
    }
    
    /** Closes the dialog */
    private void closeDialog() {
        if (finishedPressed) {
            wc.finish();
            if (!wc.isWizardValid()) {
                JOptionPane.showMessageDialog(this, wc.getInvalidReason(), "Wizard Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else {
            wc.cancel();
        }
        
        wc.destroy();   // final method to destroy variables, reset values.
        setVisible(false);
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
            if (currentStep.getInvalidStepReason() != null && !currentStep.getInvalidStepReason().equals(""))
                JOptionPane.showMessageDialog(this, currentStep.getInvalidStepReason(), "Step Error", JOptionPane.ERROR_MESSAGE);
            else
                System.out.println("WARNING: Step Validation Failed... No Message (setInvalidStepReason(String message) not set in this WizardStep)");
                
            
            return false;
        }
        
        
        // a new step is being shown trigger the on back or on next event
        // based on the last step action
        switch (wc.getLastAction()) {
            case 20: // back
                currentStep.onBack();
                break;
                
            case 30: case 40: // next, finish
                currentStep.onNext();
                break;
                
            default:
                break; // do nothing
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
    private boolean changeStep(int action) {
        WizardStep newStep = null;
        WizardStep oldStep = wc.getCurrentStep();
        
        switch (action) {
            
            case 10: // initialize
                wc.firstStep();
                newStep = wc.getCurrentStep();
                
                // skip the first step if it asks to be skipped
                if (newStep.shouldSkip()) {
                    nextButtonActionPerformed();
                    newStep = wc.getCurrentStep();
                }
                
                break;
                
            case 20: // back
                if (wc.hasPrev() && hideStep(false)) {
                    wc.prevStep();
                    newStep = wc.getCurrentStep();
                } else {
                    return false;
                }
                break;
                
            case 30: // next
                if (wc.hasNext() && hideStep(true)) {
                    wc.nextStep();
                    newStep = wc.getCurrentStep();
                } else {
                    return false;
                }
                break;
                
            case 40: // finish
                boolean successHidingStep = hideStep(true);
                newStep = null;  // Tip: Return null on STEP CHANGED event to indicate that this is a finish action.
                
                wc.stepChanged(oldStep, newStep);
                
                return (successHidingStep);
        }
        
        // setup the new step, if newStep is not null
        if (newStep != null) {
            wc.showingStep(newStep);
            stepPanel.removeAll();
            stepPanel.add(wc.getCurrentStep(), BorderLayout.CENTER);
            stepPanel.updateUI();
            updateControls();
            
            newStep.onShow();
            
            repaint();
        }
        
        wc.stepChanged(oldStep, newStep);
        
        return true;
    }
    
    
    /**
     * show the next step in the wizard.
     */
    private boolean nextStep() {
        return changeStep(30);
    }
    
    /**
     * show the previous step in the wizard.
     */
    private boolean prevStep() {
        return changeStep(20);
    }
    
    
    /**
     * Updates the <CODE>Next</CODE> and <CODE>Previous</CODE> , and <CODE>Finish<CODE>
     * buttons and the step title appearances and labels.
     */
    private void updateControls() {
        // Update buttons...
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
        
        
        
        if (hasIndeterminateStep && !allowFinishWithIndeterminate) {
            finishButton.setEnabled(false);
        } else {
            finishButton.setEnabled(currentStep.isFinishButtonEnabled());
        }
        
        cancelButton.setEnabled(currentStep.isCancelButtonEnabled());
        
        if (wc.hasNext())
            getRootPane().setDefaultButton(nextButton);
        else
            getRootPane().setDefaultButton(finishButton);
        
        
        
        // Update the step message...
        stepTitleLabel.setText(currentStep.getStepTitle());
        String instructions = currentStep.getStepInstructions();
        
        if (instructions.equals(""))
            instructionsTextArea.setVisible(false);
        else {
            instructionsTextArea.setText(currentStep.getStepInstructions());
            instructionsTextArea.setVisible(true);
        }
        
        selectedConentItem(wc.getCurrentStepNum());
    }
    
    
    public void selectedConentItem(int index) {
        
        index--;  // do to the fact that the step count starts at 1
        
        contentList.ensureIndexIsVisible(index);
        contentList.setSelectedIndex(index);
        
    }
    
    
    /**
     * returns the selection type that indicates step content item selections.
     * @see WizardDialog.SELECTION_TYPE_COLOR
     * @see WizardDialog.SELECTION_TYPE_FONT
     */
    public int getSelectionType() {
        return WizardDialog.SELECTION_TYPE_FONT;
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
        
        this.setVisible(true);
        
        if (!finishedPressed)
            success = CANCELED;
        
        return (success);
    }
    
    private boolean setVisibleAlreadyCalled = false;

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
    
    public void show() {
        if (!setVisibleAlreadyCalled) {
            this.changeStep(10);
        }
        super.show();
    }
    
    public void setVisible(boolean visible) {
        setVisibleAlreadyCalled = true;
        if (visible) {
            this.changeStep(10);
            super.setVisible(true);
        } else {
            super.setVisible(false);
        }
    }
    
    /**
     * Sets the view of the steps panel. The view of the steps panel can be
     * hidden or shown.
     * @param visible set to true (default) if you want the panel shown,
     * false if you want the panel hidden.
     */
    public void setStepsVisible(boolean visible) {
        stepsVisible = visible;
        overviewPanel.setVisible(stepsVisible);
        setWizardSize();
    }
    
    
    private static class ContentsCellRenderer extends JPanel implements ListCellRenderer {
        
        private WizardDialog owner;  // owner of this cell renderer.
        
        private JLabel numberingLabel = new JLabel();
        private JTextArea contentTextArea = new JTextArea();
        
        public ContentsCellRenderer(Object owner) {
            super(new BorderLayout());
            
            this.owner = (WizardDialog)owner;
            
            contentTextArea.setOpaque(false);
            contentTextArea.setEditable(false);
            contentTextArea.setLineWrap(true);
            contentTextArea.setWrapStyleWord(true);
            contentTextArea.setFont(UIManager.getFont("Label.font"));
            
            
            numberingLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            numberingLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
            numberingLabel.setFont(contentTextArea.getFont());
            numberingLabel.setOpaque(false);
            numberingLabel.setPreferredSize(new Dimension(25, 0)); // 25 is the width
            
            add(numberingLabel, BorderLayout.WEST);
            
            int textWidth = CONTENT_WIDTH - 40;
            
            textWidth -= numberingLabel.getWidth();
            Insets textInsets = contentTextArea.getInsets();
            
            contentTextArea.setSize(textWidth, textInsets.top + textInsets.bottom + 1);
            
            add(contentTextArea, BorderLayout.CENTER);
            
            
            setOpaque(false);
            setBorder(BorderFactory.createEmptyBorder(2,5,2,5));
        }
        
        public Component getListCellRendererComponent(
                JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            
            numberingLabel.setText(Integer.toString(index+1) + ".");
            
            numberingLabel.setForeground(owner.getForeground());
            
            switch (owner.getSelectionType()) {
                
                case WizardDialog.SELECTION_TYPE_COLOR:
                    if (index == owner.wc.getCurrentStepNum() - 1) {
                        contentTextArea.setForeground(owner.getSelectionColor());
                        numberingLabel.setForeground(owner.getSelectionColor());
                    } else {
                        contentTextArea.setForeground(Color.black);
                        numberingLabel.setForeground(Color.black);
                    }
                    break;
                    
                default:
                    if (index == owner.wc.getCurrentStepNum() - 1) {
                        contentTextArea.setFont(contentTextArea.getFont().deriveFont(Font.BOLD));
                        numberingLabel.setFont(numberingLabel.getFont().deriveFont(Font.BOLD));
                    } else {
                        contentTextArea.setFont(contentTextArea.getFont().deriveFont(Font.PLAIN));
                        numberingLabel.setFont(numberingLabel.getFont().deriveFont(Font.PLAIN));
                    }
                    break;
                    
            }
            

            
            contentTextArea.setText((String)value);
            contentTextArea.setForeground(owner.getForeground());
            
            
            // Accessibility support
            getAccessibleContext().setAccessibleName("Content Item " + Integer.toString(index+1));
            getAccessibleContext().setAccessibleDescription((String)value);
            
            return(this);
        }
    }
    
    /**
     * Enables the <CODE>Back</CODE> button.
     * @param enabled Set to true to enable the button and false to disable it.
     */
    public void setBackEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
    }
    
    /**
     * Enables the <CODE>Cancel</CODE> button.
     * @param enabled Set to true to enable the button and false to disable it.
     */
    public void setCancelEnabled(boolean enabled) {
        cancelButton.setEnabled(enabled);
    }
    
    
    /**
     * Enables the <CODE>Finish</CODE> button.
     * @param enabled Set to true to enable the button and false to disable it.
     */
    public void setFinishEnabled(boolean enabled) {
        if (!hasIndeterminateStep)
            finishButton.setEnabled(enabled);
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
            
            dlgWizard.dispose();  // dispose the dialog
        }
    }
    
}
