package app.browser2;

/**
 * Callback whose invocation returns no value.
 **/

abstract public class VoidCallback extends NamedJsCallback {

	/**
	 * Always returns null after running execute.
	 */
	final public Object invoke( Object... args ) {
		execute( args );
		return null;
	}
	
	abstract protected void execute( Object...args );

}
