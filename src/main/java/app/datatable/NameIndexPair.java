package app.datatable;

public class NameIndexPair
{
    private String name;

    /**
     * Getter of the property <tt>name</tt>
     * @return  Returns the name.
     */
    public String getName()
    {
        return name;
    }

    private int index;

    /**
     * Getter of the property <tt>index</tt>
     * @return  Returns the index.
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * There are no setters, so a pair never changes after construction.
     */
    NameIndexPair(String name, int index)
    {
        this.name = name;
        this.index = index;
    }
}
