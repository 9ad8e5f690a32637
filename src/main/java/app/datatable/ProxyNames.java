/*
 * Builds qualified names by walking a chain of proxies upward.
 */
package app.datatable;

/**
 * Names built from chains of element proxies.
 */
public final class ProxyNames
{
    private ProxyNames()
    {
    }

    /** The nicknames from the outermost ancestor down to the proxy, joined by the separator. */
    public static String qualifiedName(ColumnElement proxy, String separator)
    {
        StringBuilder name = new StringBuilder();
        // Each nickname is prepended, so the outermost ancestor ends up first; for example, proxy
        // C under B under A with separator "." gives "A.B.C". A null proxy gives an empty string.
        for (ColumnElement current = proxy; current != null; current = current.getParentProxy()) {
            if (name.length() > 0)
                name.insert(0, separator);
            name.insert(0, current.getNickname());
        }
        return name.toString();
    }
}
