package v.model;

/**
 * A change a table view makes to one of its row elements.
 */
public class ModelChange
{
}
