package app.compare;

/**
 * The comparison that element differences are written for.
 */
public class CompareContext {
}
