/*
 * Allows an owner id equal to the stored current user; a null owner, or a null current user,
 * allows nothing.
 */
package v.czo;

/**
 * Who may edit a diagram: its owner alone.
 */
public class AccessRule {
    private final String currentUser;

    public AccessRule(String currentUser) {
        this.currentUser = currentUser;
    }

    /** Whether the owner is the user working now. */
    public boolean allows(String ownerId) {
        return ownerId != null && ownerId.equals(this.currentUser);
    }
}
