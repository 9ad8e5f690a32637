/*
 * Static readers of three model properties of an artifact definition, each cast to its expected
 * type.
 */
package app.artifacts;

import app.datatable.ArtifactDefinition;
import app.datatable.DiagramElement;
import app.datatable.ScopeDiagramDefinition;

/**
 * Reads the scope of artifact definitions: its kind ("scopeKind"), the scope element of a set of
 * model elements ("scopeElement") and the scope diagram definition of an associated diagram
 * ("scopeDiagramDefinition").
 */
public final class ArtifactDefinitions
{
    private ArtifactDefinitions()
    {
    }

    public static ScopeKind getScopeKind(ArtifactDefinition definition)
    {
        String kind = definition.getModelPropertyAsString("scopeKind");
        // The stored string must match a ScopeKind constant name exactly, case included. A missing
        // or unmatched string, such as one that differs only in case, falls back to
        // ScopeKind.None.
        if (kind != null) {
            for (ScopeKind value : ScopeKind.values()) {
                if (value.name().equals(kind))
                    return value;
            }
        }
        return ScopeKind.None;
    }

    public static DiagramElement getScopeElement(ArtifactDefinition definition)
    {
        // The cast throws ClassCastException when the property refers to an element of another
        // type; a null reference is returned as null.
        return (DiagramElement) definition.getModelPropertyAsMetaModelElement("scopeElement");
    }

    public static ScopeDiagramDefinition getScopeDiagramDefinition(ArtifactDefinition definition)
    {
        // Same as getScopeElement: a null reference gives null, and an element of another type
        // fails the cast.
        return (ScopeDiagramDefinition) definition.getModelPropertyAsMetaModelElement("scopeDiagramDefinition");
    }
}
