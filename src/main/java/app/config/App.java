/*
 * Holds fixed application-wide constants; the private constructor keeps the class from being
 * instantiated.
 */
package app.config;

/**
 * Settings of the application as a whole.
 */
public final class App
{
    /** The id of the query that opens a table of one model type. */
    public static final Integer TABLE_QUERY_ID = Integer.valueOf(16);

    /** Whether tables of generic models (and DiagramMme rows) are offered. */
    public static final boolean GENERIC_MODELS_ENABLED = true;

    private App()
    {
    }
}
