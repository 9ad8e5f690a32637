package app.grid;

import java.util.ArrayList;

/**
 * An ordered list of unique strings merged from several ordered sources.
 */
public class UniqueStringList
{
    private final ArrayList<String> items = new ArrayList<String>();

    /**
     * Merge items into the list, keeping their relative order.
     *
     * @param source An ordered list of wanted items
     */
    public void addUniqueItems(String source[])
    {
        // start is the slot after the last matched item. Example: [a,c] merged with [a,b,c]
        // inserts b at 1, giving [a,b,c]. [x,a] puts x at 0, giving [x,a,c].
        int start = 0;
        for (String s : source) {
            int index = items.indexOf(s);
            if (index == -1) {
                items.add(start, s);
                index = items.indexOf(s);
            }
            start = index + 1;
        }
    }

    public String[] getItems()
    {
        return items.toArray(new String[items.size()]);
    }
}
