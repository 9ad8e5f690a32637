/*
 * Stand-in for the team server's task-manager data-transfer type TWKTagLookup (the server is not part of
 * this program): a plain bean, filled from the JSON that the team-server stand-in answers.
 */
package com.vp.task.model;

public class TWKTagLookup {
    private int id;
    private String name;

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
        return other instanceof TWKTagLookup && ((TWKTagLookup) other).id == this.id;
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
