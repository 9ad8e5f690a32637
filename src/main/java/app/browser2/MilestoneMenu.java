/*
 * Milestone popup whose commit merges the menu's checks into the filter's existing milestone ids
 * instead of replacing them, so ids for milestones absent from milestoneList survive. The result
 * is written back and applied through the owning panel.
 */
package app.browser2;

import com.vp.task.model.TWKMilestoneLookup;

import java.util.ArrayList;
import java.util.List;

class MilestoneMenu extends LookupPopupMenu<TWKMilestoneLookup> {
    final FilterPanel owner;
    final List milestoneList;

    MilestoneMenu(FilterPanel panel, TWKMilestoneLookup[] allItems, TWKMilestoneLookup[] checkedStates, ItemRenderer itemHandler, List l) {
        super(allItems, checkedStates, itemHandler);
        owner = panel;
        milestoneList = l;
    }

    @Override
    protected void commit() {
        List<TWKMilestoneLookup> selection = getSelectedItems();
        List<Integer> ids = new ArrayList();

        //Start with existing milestone filters
        if (owner.filter.getMilestoneIds() != null) {
            int[] existingFilters = owner.filter.getMilestoneIds();
            for (int i : existingFilters) {
                ids.add(i);
            }
        }

        //Merge items in menu by adding any newly checked (or re-checked) and removing any just unchecked; do nothing for any not shown
        for (TWKMilestoneLookup nextItem : (List<TWKMilestoneLookup>)milestoneList) {
            if (!selection.contains(nextItem)) {
                // The Integer cast makes remove match by value rather than by index.
                ids.remove((Integer)nextItem.getId());
            } else if (!ids.contains(nextItem.getId())) {
                ids.add(nextItem.getId());
            }
        }

        int[] idsArray = new int[ids.size()];
        for (int i = 0; i < idsArray.length; i++) {
            idsArray[i] = ids.get(i);
        }
        owner.filter.setMilestoneIds(idsArray);
        owner.applySelection();
    }
}
