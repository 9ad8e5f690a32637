/*
 * A web model that WebModelStore saves through the owner returned by getOwner.
 */
package app.welbevia;

public interface CompositeWebModel
    extends WebModel
{
    public WebModel getOwner();
}
