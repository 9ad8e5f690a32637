package app.architecture;

/**
 * Kind of publication of a process version.
 */
public enum PublicationType {
}
