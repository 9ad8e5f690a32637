package app.columns;

import java.util.ArrayList;
import java.util.Collection;

import v.modelfilter.ModelFilter;

public class EntryList extends ArrayList<ColumnDefinition> {
    
            

    /**
     * Entries are matched with equals through indexOf, so an equal entry is merged into the listed
     * one rather than added twice.
     */
    public void mergeEntry(ColumnDefinition entry) {

        int index_ = indexOf(entry);
        if (index_ == -1) {
            add(entry);

        } else {
            // get the elements from entry, if there is none, skip
            // get the elements from the existing entry, if there is none, set it with elements from entry
            // merge unique elements to existing entry

            ModelFilter[] elements = entry.getEffectiveElements();
            // An incoming entry without elements leaves the existing entry unchanged.
            if (elements == null || elements.length <= 0) {
                return;
            }
            ColumnDefinition existing = get(index_);
            ModelFilter[] exist = existing.getEffectiveElements();
            if (exist == null || exist.length == 0) {
                existing.setPrimaryElements(elements);
            } else {

                // Existing elements keep their order, and new ones are appended only when not
                // already present by equals.
                Collection<ModelFilter> temp = new ArrayList<ModelFilter>();
                for (ModelFilter obj : exist) {
                    temp.add(obj);
                }
                for (ModelFilter obj : elements) {
                    if (!temp.contains(obj)) {
                        temp.add(obj);
                    }
                }

                ModelFilter[] all = temp.toArray(new ModelFilter[temp.size()]);
                existing.setPrimaryElements(all);
            }
        }
    }      
}
