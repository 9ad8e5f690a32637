package app.datatable;

/**
 * What limits a custom property's values (the tagged value definition that declares it).
 */
public interface ValueConstraint
{
}
