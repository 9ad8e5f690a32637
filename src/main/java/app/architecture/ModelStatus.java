/*
 * A plain status record, built whole through the public constructor or piecewise by a subclass
 * through the protected setters. The setters cover only the id, the disabled flag and the two
 * counts, so version, vpModel, adHoc and processStepId can be set only through the constructor.
 */
package app.architecture;

/**
 * The status of one model element shown on a web map: whether it is disabled, how many of its
 * items are completed, and what it is.
 */
public class ModelStatus {
    private String id;
    private boolean disable;
    private int completed;
    private int total;
    private int version;
    private boolean vpModel;
    private boolean adHoc;
    private String processStepId;

    /** A status filled in by a subclass. */
    protected ModelStatus() {
    }

    public ModelStatus(String id, boolean disable, int completed, int total, int version, boolean vpModel, boolean adHoc, String processStepId) {
        this.id = id;
        this.disable = disable;
        // The counts are stored as given, with no check that completed lies between 0 and total,
        // so a status of 7 of 5 is kept as is.
        this.completed = completed;
        this.total = total;
        this.version = version;
        this.vpModel = vpModel;
        this.adHoc = adHoc;
        this.processStepId = processStepId;
    }

    public String getId() {
        return id;
    }

    public boolean getDisable() {
        return disable;
    }

    public int getCompleted() {
        return completed;
    }

    public int getTotal() {
        return total;
    }

    public int getVersion() {
        return version;
    }

    public boolean getVpModel() {
        return vpModel;
    }

    public boolean getAdHoc() {
        return adHoc;
    }

    public String getProcessStepId() {
        return processStepId;
    }

    protected void setStatusId(String id) {
        this.id = id;
    }

    protected void setDisable(boolean disable) {
        this.disable = disable;
    }

    /**
     * Sets both counts together, so a subclass cannot change one without restating the other.
     */
    protected void setCounts(int completed, int total) {
        this.completed = completed;
        this.total = total;
    }
}
