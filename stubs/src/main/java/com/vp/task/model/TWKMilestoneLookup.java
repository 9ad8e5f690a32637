/*
 * Stand-in for the team server's task-manager data-transfer type TWKMilestoneLookup (the server is not part of
 * this program): a plain bean, filled from the JSON that the team-server stand-in answers.
 */
package com.vp.task.model;

public class TWKMilestoneLookup {
    private int id;
    private String name;
    private boolean isDefault;
    private int projectId;

    /** Whether this is one of the default buckets that every project has. */
    public boolean isDefault() {
        return this.isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /** The task-manager project the milestone belongs to. */
    public int getProjectId() {
        return this.projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Two lookups of one kind are equal when they have the same id. */
    @Override
    public boolean equals(Object other) {
        return other instanceof TWKMilestoneLookup && ((TWKMilestoneLookup) other).id == this.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
