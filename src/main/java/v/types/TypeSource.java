/*
 * Supplies a chooser's candidate model types in place of the application's full list.
 */
package v.types;

/**
 * The model types a chooser may offer, in place of all the types the application knows.
 */
public interface TypeSource {
	String[] getModelTypes();
}
