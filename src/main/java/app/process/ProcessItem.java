/*
 * Adapts a process element's state to ModelStatus: each setter forwards to an inherited status
 * field. x and y are kept here so that either count setter can pass both counts to setCounts
 * together.
 */
package app.process;

import app.architecture.ModelStatus;

/**
 * The status of one element of a process as a web map shows it: its id, whether it is locked
 * (disabled on the map), and its completed and total step counts (the x and y of the item). An
 * element the map names but the project does not hold is a placeholder at (-1, -1).
 */
public class ProcessItem extends ModelStatus {
    private boolean placeholder;
    private int x;
    private int y;

    public void setId(String id) {
        this.setStatusId(id);
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    /** The completed count. */
    public void setX(int x) {
        this.x = x;
        // Both counts go each time: setX(2) then setY(5) ends with counts 2 and 5, the first call
        // briefly giving 2 and 0.
        this.setCounts(this.x, this.y);
    }

    /** The total count. */
    public void setY(int y) {
        this.y = y;
        this.setCounts(this.x, this.y);
    }

    public void setLocked(boolean locked) {
        this.setDisable(locked);
    }
}
