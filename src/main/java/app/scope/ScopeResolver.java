/*
 * Stateless mapping from stored codes to scopes. Any code other than 1 to 4, including negatives,
 * gives None.
 */
package app.scope;

/**
 * Turns the scope code a matrix stores into a {@link Scope}: 0 none (row and column have their
 * own scopes), 1 project, 2 diagrams, 3 models/packages, 4 process steps.
 */
public final class ScopeResolver {

	private ScopeResolver() {
	}

	public static Scope resolve(int scope) {
		switch (scope) {
		case 1:
			return Scope.Project;
		case 2:
			return Scope.Diagrams;
		case 3:
			return Scope.ModelPackages;
		case 4:
			return Scope.EaProcessSteps;
		default:
			return Scope.None;
		}
	}

	/** The scope of an element matrix, which has one scope for rows and columns alike. */
	public static Scope resolveElementScope(int scope) {
		// Delegates unchanged to resolve, so element matrices map codes the same way as other
		// matrices.
		return resolve(scope);
	}
}
