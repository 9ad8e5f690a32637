/*
 * Each constant stores an untranslated label and passes it to Messages.get on every getLabel call,
 * so the text is never cached.
 */
package app.datatable;

/**
 * How the models of a view are structured: in their directory tree, or as one flat list.
 */
public enum ViewStructure
{
    directory("Directory"),
    flat("Flat");

    private final String label;

    ViewStructure(String label)
    {
        this.label = label;
    }

    /** The localized label. */
    public String getLabel()
    {
        return app.i18n.Messages.get(this.label);
    }
}
