/*
 * Member popup whose commit replaces the filter's member ids with those of every checked item, in
 * menu order, then calls applySelection. An empty selection stores an empty array, not null.
 */
package app.browser2;

import com.vp.task.model.TWKMemberLookup;

import java.util.List;

class MemberMenu extends LookupPopupMenu<TWKMemberLookup> {
    final FilterPanel panel;

    MemberMenu(FilterPanel panel, TWKMemberLookup[] allItems, TWKMemberLookup[] checkedStates, ItemRenderer itemHandler) {
        super(allItems, checkedStates, itemHandler);
        this.panel = panel;
    }

    @Override
    protected void commit() {
        List<TWKMemberLookup> selection = getSelectedItems();
        int[] ids = new int[selection.size()];
        for (int i = 0; i < selection.size(); i++) {
            ids[i] = selection.get(i).getId();
        }
        panel.filter.setMemberIds(ids);
        panel.applySelection();
    }
}
