/*
 * Builds the list of expression providers the application offers.
 */
package app.expression;

import java.util.ArrayList;

/**
 * The expression providers of the application.
 */
public final class ExpressionProviders
{
    private ExpressionProviders()
    {
    }

    public static ArrayList all()
    {
        // A new raw list on every call, so a caller can change its copy without affecting the next
        // caller.
        ArrayList providers = new ArrayList();
        providers.add(new ValueExpressionProvider());
        return providers;
    }
}
