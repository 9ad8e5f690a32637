package app.browser2;

import java.io.File;

/**
 * Translates a path to a file in the local file system.
 * 
 * @see ResolverAware
 **/

public interface PathResolver
{

	/***
	 * Convert a path to the corresponding file object in the local
	 * file system.
	 * 
	 * @param path
	 *          - the path to translate.
	 * @return the resolved file.
	 */
	File resolve( File path );

}//end interface PathResolver
