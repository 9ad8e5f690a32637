package app.template;

/**
 * A process-map template: its type name and label, resolved for a service pack version.
 */
public interface TechnologyContext {

    String getTypeName();

    String getLabel();
}
