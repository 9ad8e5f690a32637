/*
 * Marker subtype of WebModel that adds no methods.
 */
package app.welbevia;

public interface SyncWebModel
    extends WebModel
{

}
