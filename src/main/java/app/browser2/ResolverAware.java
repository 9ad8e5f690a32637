package app.browser2;

/**
 * Implemented by objects that take a {@link PathResolver}.
 **/

public interface ResolverAware
{
	/**
	 * Supplies the resolver this object uses.
	 */
	void setResolver( PathResolver res );

}//end interface ResolverAware
