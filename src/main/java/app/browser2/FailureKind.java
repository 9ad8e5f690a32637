package app.browser2;

/**
 * The kind of failure that causes a retry.
 **/
enum FailureKind {
	/**
	 * Crashed covers both a gone and an unresponsive renderer.
	 */
	Crashed,LoadFailed,LoadAborted;

}
