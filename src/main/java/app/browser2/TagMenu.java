/*
 * Tag popup whose commit replaces the filter's tag ids with those of every checked item, in menu
 * order, then calls applySelection. An empty selection stores an empty array.
 */
package app.browser2;

import com.vp.task.model.TWKTagLookup;

import java.util.List;

class TagMenu extends LookupPopupMenu<TWKTagLookup> {
    final FilterPanel panel;

    TagMenu(FilterPanel panel, TWKTagLookup[] allItems, TWKTagLookup[] checkedStates, ItemRenderer itemHandler) {
        super(allItems, checkedStates, itemHandler);
        this.panel = panel;
    }

    @Override
    protected void commit() {
        List<TWKTagLookup> selection = getSelectedItems();
        int[] ids = new int[selection.size()];
        for (int i = 0; i < selection.size(); i++) {
            ids[i] = selection.get(i).getId();
        }
        panel.filter.setTagIds(ids);
        panel.applySelection();
    }
}
