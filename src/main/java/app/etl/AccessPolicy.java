/*
 * Decides once, when forKey builds it, whether the diagram type registry supports the key's type;
 * the flag stays fixed even if the registry changes later.
 */
package app.etl;

import app.diagramtypes.DiagramTypeRegistry;

/**
 * Whether a kind of web map may be edited in this client: the types the diagram page edits may,
 * others are opened as a process client.
 */
public final class AccessPolicy {
    private final boolean allowed;

    private AccessPolicy(boolean allowed) {
        this.allowed = allowed;
    }

    public static AccessPolicy forKey(ProcessKey key) {
        return new AccessPolicy(DiagramTypeRegistry.getInstance().isSupported(key.getType()));
    }

    public boolean isAllowed() {
        return this.allowed;
    }
}
