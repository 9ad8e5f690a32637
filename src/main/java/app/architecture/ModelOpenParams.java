/*
 * A mutable holder with no logic whose fields are written and read by different sides. Setters
 * cover the page's values: the root activity, the URLs, the scope, the variable, the editor look
 * and the default selection. Getters cover the listed models: kind, process ids, keys, process
 * step and the sprint and sprint team models. Only currentActivityId has both a setter and a
 * getter. Nothing is validated, so any field may be null, and the values' meaning is left to the
 * code that reads them.
 */
package app.architecture;

/**
 * What a page asks for when it opens a list model trapezoid, or when a process port's source is
 * chosen: the activities, scope and value sources of the list, how its editor looks, and the
 * process, sprint and sprint team models that the trapezoid lists.
 */
public class ModelOpenParams {
    private String rootActivityId;
    private String currentActivityId;
    private String valuesBaseUrl;
    private String scopeId;
    private String variableName;
    private String updatesBaseUrl;
    private String editorType;
    private String label;
    private String[] defaultSelection;
    private String initialCaption;
    /**
     * width is kept as a String, so its unit and format are left to whoever reads it.
     */
    private String width;
    private String kind;
    private String[] processIds;
    private String modelIdKey;
    private String listByKey;
    private String processStepId;
    /**
     * The sprint team and sprint models each come as an id plus a list-by string, each read
     * through its own getter.
     */
    private String sprintTeamModelId;
    private String sprintTeamModelListBy;
    private String sprintModelId;
    private String sprintModelListBy;
    private String listModelBy;

    public void setRootActivityId(String rootActivityId) {
        this.rootActivityId = rootActivityId;
    }

    public void setCurrentActivityId(String currentActivityId) {
        this.currentActivityId = currentActivityId;
    }

    /** The activity the page opens the list model trapezoid from. */
    public String getCurrentActivityId() {
        return currentActivityId;
    }

    public void setValuesBaseUrl(String valuesBaseUrl) {
        this.valuesBaseUrl = valuesBaseUrl;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public void setUpdatesBaseUrl(String updatesBaseUrl) {
        this.updatesBaseUrl = updatesBaseUrl;
    }

    public void setEditorType(String editorType) {
        this.editorType = editorType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The array is stored as passed, not copied, so later changes the caller makes to its elements
     * show through here.
     */
    public void setDefaultSelection(String[] defaultSelection) {
        this.defaultSelection = defaultSelection;
    }

    public void setInitialCaption(String initialCaption) {
        this.initialCaption = initialCaption;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Answers the stored array itself, so a caller that changes its elements changes this object's
     * state.
     */
    public String[] getProcessIds() {
        return processIds;
    }

    public String getModelIdKey() {
        return modelIdKey;
    }

    public String getListByKey() {
        return listByKey;
    }

    public String getProcessStepId() {
        return processStepId;
    }

    public String getSprintTeamModelId() {
        return sprintTeamModelId;
    }

    public String getSprintTeamModelListBy() {
        return sprintTeamModelListBy;
    }

    public String getSprintModelId() {
        return sprintModelId;
    }

    public String getSprintModelListBy() {
        return sprintModelListBy;
    }

    public String getListModelBy() {
        return listModelBy;
    }
}
