/*
 * Project popup whose commit replaces the filter's project ids with those of every checked item,
 * passes the host along to setProjectIds, then calls applySelection.
 */
package app.browser2;

import com.vp.task.model.TWKProjectLookup;

import java.util.List;

class ProjectMenu extends LookupPopupMenu<TWKProjectLookup> {
    final FilterPanel panel;

    ProjectMenu(FilterPanel panel, TWKProjectLookup[] allItems, TWKProjectLookup[] checkedStates, ItemRenderer itemHandler) {
        super(allItems, checkedStates, itemHandler);
        this.panel = panel;
    }

    @Override
    protected void commit() {
        List<TWKProjectLookup> selection = getSelectedItems();
        int[] ids = new int[selection.size()];
        for (int i = 0; i < selection.size(); i++) {
            ids[i] = selection.get(i).getId();
        }
        panel.filter.setProjectIds(ids, panel.host);
        panel.applySelection();
    }
}
