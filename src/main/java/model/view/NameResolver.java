/*
 * Resolves an element proxy to a name string, as used for tagged value names.
 */
package model.view;

import app.proxy.ElementProxy;

interface NameResolver {
	String resolve(ElementProxy elm);
}
