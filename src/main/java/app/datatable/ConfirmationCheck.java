/*
 * A single-method callback, so it can be given as a lambda.
 */
package app.datatable;

/**
 * Asks the user to confirm a change; false leaves things as they are.
 */
public interface ConfirmationCheck
{
    boolean confirm();
}
