package app.template;

/**
 * A process-map template: its type name and label, resolved for a service pack version.
 */
public interface TechnologyContext {

    /** The template name that diagrams made from it carry as their type name. */
    String getTypeName();

    /** The name shown for the template. */
    String getLabel();

    /** The id of this template's file for the given service pack version. */
    String forVersion(int servicePackVersion);
}
