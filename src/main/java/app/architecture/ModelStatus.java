package app.architecture;

/**
 * The status of one model element shown on a web map: whether it is disabled, how many of its
 * items are completed, and what it is.
 */
public class ModelStatus {
    private final String id;
    private final boolean disable;
    private final int completed;
    private final int total;
    private final int version;
    private final boolean vpModel;
    private final boolean adHoc;
    private final String processStepId;

    public ModelStatus(String id, boolean disable, int completed, int total, int version, boolean vpModel, boolean adHoc, String processStepId) {
        this.id = id;
        this.disable = disable;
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
}
