/*
 * Pairs a diagram's ownerId with an AccessRule for the user logged in now; of gives null when
 * there is no owner.
 */
package v.cpi;

import app.etl.Diagram;
import app.services.ServiceLocator;
import v.czo.AccessRule;

/**
 * The edit permission of a diagram that has an owner ("ownerId"): the owner may edit it.
 */
public final class PermissionHelper {
    private final String ownerId;

    private PermissionHelper(String ownerId) {
        this.ownerId = ownerId;
    }

    /** The helper of the diagram, or null when it has no owner. */
    public static PermissionHelper of(Diagram diagram) {
        String owner = diagram.getModelPropertyAsString("ownerId");
        // An empty owner string still gives a helper; isValidOwner is the check that rejects it.
        return owner == null ? null : new PermissionHelper(owner);
    }

    public static boolean isValidOwner(String ownerId) {
        return ownerId != null && !ownerId.isEmpty();
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    /** The rule of the user working now (the user logged in to the server). */
    public AccessRule getRule() {
        // With no application the user is null, so the rule allows no owner.
        String user = ServiceLocator.getInstance().getApplication() == null ? null
                : ServiceLocator.getInstance().getApplication().getProjectManager().getCurrentUser();
        return new AccessRule(user);
    }
}
