package com.selvara.view;

/**
 * One row of VerticalStepView: the description, the text on its second line (time) and the state
 * ("COMPLETED", "PROCESSING", "DEFAULT" or "ONLYONE") that picks its colours and icon.
 */
public class StepModel {

    private String description;

    private String leftDescription;

    /**
     * This is a plain string and is not checked here. A value outside the four states is stored as
     * given.
     */
    private String currentState;

    /**
     * Any argument may be null; nothing in this class checks them.
     */
    public StepModel(String description, String leftDescription, String currentState) {
        this.description = description;
        this.leftDescription = leftDescription;
        this.currentState = currentState;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLeftDescription() {
        return leftDescription;
    }

    public void setLeftDescription(String leftDescription) {
        this.leftDescription = leftDescription;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }
}
