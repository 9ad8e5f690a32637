/*
 * Reads and writes one diagram's display options, one for each listed element type, each as a
 * named int property of the diagram element. Every getter and setter goes straight to the element
 * with no caching. A value set here is seen at once by any other reader of that property, and a
 * getter reflects changes made elsewhere. The options are independent, so setting one leaves the
 * others as they are.
 */
package diagram.model;

import app.datatable.DiagramElement;

/**
 * The presentation options of a diagram, kept as int properties of the diagram element
 * ("&lt;type&gt;DisplayOption"; 0 where none is set).
 */
public class ElementData {
    /**
     * The diagram element holding every option. Two ElementData made for the same element read and
     * write the same values.
     */
    private final DiagramElement diagram;

    public ElementData(DiagramElement diagram) {
        this.diagram = diagram;
    }

    /**
     * The key is the type's name in camel case followed by DisplayOption, and every pair below
     * follows the same scheme; adding a type means a getter and setter sharing one new key.
     */
    public int getApplicationCollaborationDisplayOption() {
        return diagram.getModelPropertyAsInt("applicationCollaborationDisplayOption");
    }

    /**
     * Stores the given int as is, with no range enforced here, so the matching getter returns
     * exactly the value set.
     */
    public void setApplicationCollaborationDisplayOption(int option) {
        diagram.setModelPropertyAsInt("applicationCollaborationDisplayOption", option);
    }

    public int getApplicationComponentDisplayOption() {
        return diagram.getModelPropertyAsInt("applicationComponentDisplayOption");
    }

    public void setApplicationComponentDisplayOption(int option) {
        diagram.setModelPropertyAsInt("applicationComponentDisplayOption", option);
    }

    public int getApplicationEventDisplayOption() {
        return diagram.getModelPropertyAsInt("applicationEventDisplayOption");
    }

    public void setApplicationEventDisplayOption(int option) {
        diagram.setModelPropertyAsInt("applicationEventDisplayOption", option);
    }

    /**
     * Each getter and its setter must use the identical key; a mismatch would store under one
     * property and read another.
     */
    public int getApplicationFunctionDisplayOption() {
        return diagram.getModelPropertyAsInt("applicationFunctionDisplayOption");
    }

    public void setApplicationFunctionDisplayOption(int option) {
        diagram.setModelPropertyAsInt("applicationFunctionDisplayOption", option);
    }

    public int getApplicationInteractionDisplayOption() {
        return diagram.getModelPropertyAsInt("applicationInteractionDisplayOption");
    }

    public void setApplicationInteractionDisplayOption(int option) {
        diagram.setModelPropertyAsInt("applicationInteractionDisplayOption", option);
    }

    public int getApplicationInterfaceDisplayOption() {
        return diagram.getModelPropertyAsInt("applicationInterfaceDisplayOption");
    }

    public void setApplicationInterfaceDisplayOption(int option) {
        diagram.setModelPropertyAsInt("applicationInterfaceDisplayOption", option);
    }

    public int getApplicationProcessDisplayOption() {
        return diagram.getModelPropertyAsInt("applicationProcessDisplayOption");
    }

    public void setApplicationProcessDisplayOption(int option) {
        diagram.setModelPropertyAsInt("applicationProcessDisplayOption", option);
    }

    public int getApplicationServiceDisplayOption() {
        return diagram.getModelPropertyAsInt("applicationServiceDisplayOption");
    }

    public void setApplicationServiceDisplayOption(int option) {
        diagram.setModelPropertyAsInt("applicationServiceDisplayOption", option);
    }

    /**
     * The business types follow the same scheme as the application ones. E.g. setting the business
     * actor option to 2 and reading it back gives 2, with every application option unchanged.
     */
    public int getBusinessActorDisplayOption() {
        return diagram.getModelPropertyAsInt("businessActorDisplayOption");
    }

    /**
     * Like every setter here, this writes the diagram element directly, so the change is in the
     * model as soon as the call returns.
     */
    public void setBusinessActorDisplayOption(int option) {
        diagram.setModelPropertyAsInt("businessActorDisplayOption", option);
    }

    public int getBusinessCollaborationDisplayOption() {
        return diagram.getModelPropertyAsInt("businessCollaborationDisplayOption");
    }

    public void setBusinessCollaborationDisplayOption(int option) {
        diagram.setModelPropertyAsInt("businessCollaborationDisplayOption", option);
    }

    public int getBusinessEventDisplayOption() {
        return diagram.getModelPropertyAsInt("businessEventDisplayOption");
    }

    public void setBusinessEventDisplayOption(int option) {
        diagram.setModelPropertyAsInt("businessEventDisplayOption", option);
    }

    public int getBusinessFunctionDisplayOption() {
        return diagram.getModelPropertyAsInt("businessFunctionDisplayOption");
    }

    public void setBusinessFunctionDisplayOption(int option) {
        diagram.setModelPropertyAsInt("businessFunctionDisplayOption", option);
    }

    public int getBusinessInterfaceDisplayOption() {
        return diagram.getModelPropertyAsInt("businessInterfaceDisplayOption");
    }

    public void setBusinessInterfaceDisplayOption(int option) {
        diagram.setModelPropertyAsInt("businessInterfaceDisplayOption", option);
    }

    public int getBusinessObjectDisplayOption() {
        return diagram.getModelPropertyAsInt("businessObjectDisplayOption");
    }

    public void setBusinessObjectDisplayOption(int option) {
        diagram.setModelPropertyAsInt("businessObjectDisplayOption", option);
    }

    public int getBusinessProcessDisplayOption() {
        return diagram.getModelPropertyAsInt("businessProcessDisplayOption");
    }

    public void setBusinessProcessDisplayOption(int option) {
        diagram.setModelPropertyAsInt("businessProcessDisplayOption", option);
    }

    public int getBusinessRoleDisplayOption() {
        return diagram.getModelPropertyAsInt("businessRoleDisplayOption");
    }

    public void setBusinessRoleDisplayOption(int option) {
        diagram.setModelPropertyAsInt("businessRoleDisplayOption", option);
    }

    public int getBusinessServiceDisplayOption() {
        return diagram.getModelPropertyAsInt("businessServiceDisplayOption");
    }

    public void setBusinessServiceDisplayOption(int option) {
        diagram.setModelPropertyAsInt("businessServiceDisplayOption", option);
    }

    /**
     * Location is the one option outside the application and business groups; it is stored the
     * same way.
     */
    public int getLocationDisplayOption() {
        return diagram.getModelPropertyAsInt("locationDisplayOption");
    }

    public void setLocationDisplayOption(int option) {
        diagram.setModelPropertyAsInt("locationDisplayOption", option);
    }
}
