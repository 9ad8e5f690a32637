/*
 * Record type that also carries an alias as well as its name.
 */
package app.database;

/**
 * A record that has an alias besides its name.
 */
public interface Described {
	String getAlias();
}
