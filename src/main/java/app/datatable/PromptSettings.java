/*
 * Holds five independent static flags, one per kind of delete, each with its own getter and
 * setter. The flags start false and are shared by every caller in the JVM; nothing here stores
 * them or synchronizes access.
 */
package app.datatable;

/**
 * The user's choice to delete elements, diagrams, relationships, views and files without being
 * asked first ("quiet" deletes). Off until set.
 */
public final class PromptSettings
{
    /**
     * Static booleans default to false, which is the "ask before deleting" state.
     */
    private static boolean quietElementDelete;
    private static boolean quietDiagramDelete;
    private static boolean quietRelationDelete;
    private static boolean quietViewDelete;
    private static boolean quietFileDelete;

    private PromptSettings()
    {
    }

    public static boolean isQuietElementDelete()
    {
        return quietElementDelete;
    }

    public static void setQuietElementDelete(boolean quiet)
    {
        quietElementDelete = quiet;
    }

    public static boolean isQuietDiagramDelete()
    {
        return quietDiagramDelete;
    }

    public static void setQuietDiagramDelete(boolean quiet)
    {
        quietDiagramDelete = quiet;
    }

    public static boolean isQuietRelationDelete()
    {
        return quietRelationDelete;
    }

    public static void setQuietRelationDelete(boolean quiet)
    {
        quietRelationDelete = quiet;
    }

    public static boolean isQuietViewDelete()
    {
        return quietViewDelete;
    }

    public static void setQuietViewDelete(boolean quiet)
    {
        quietViewDelete = quiet;
    }

    public static boolean isQuietFileDelete()
    {
        return quietFileDelete;
    }

    public static void setQuietFileDelete(boolean quiet)
    {
        quietFileDelete = quiet;
    }
}
