/*
 * Orders StoryMapEntry objects by their element's display name, for sorting collections of
 * entries.
 */
package userstory.map;

import java.util.Comparator;

class ItemNameComparator implements Comparator {
    // Entries without a name sort before named ones; names compare case-insensitively.
    public int compareByName(StoryMapEntry element0, StoryMapEntry element1) {
        int retVal = 0;
        String name0 = element0.getElement().getDisplayName();
        String name1 = element1.getElement().getDisplayName();
        // Null and empty names count as equal, so two unnamed entries give 0; for example ""
        // against "b" gives -1, and "B" against "a" gives a positive value.
        if (name0 == null || name0.length() == 0)
            if (name1 == null || name1.length() <= 0)
                retVal = 0;
            else
                retVal = -1;
        else if (name1 == null || name1.length() == 0)
            retVal = 1;
        else
            retVal = name0.compareToIgnoreCase(name1);
        return retVal;
    }

    @Override
    public int compare(Object objectName0, Object objectName1) {
        // Arguments of any other type fail with ClassCastException.
        return compareByName((StoryMapEntry) objectName0, (StoryMapEntry) objectName1);
    }
}
