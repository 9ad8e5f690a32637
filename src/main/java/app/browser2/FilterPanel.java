/*
 * Lets the user narrow a task view by member, tag, milestone and project. The panel shows a member
 * list above a toolbar, and refresh redraws both. It holds the current TaskFilter, built over a
 * FilterContext that lives as long as the panel. open loads all members once into membersById,
 * then setFilter wraps the given criteria and refreshes. Each menu factory builds a checkable
 * popup seeded from the filter's current ids, and each menu's commit writes ids back into filter
 * and calls applySelection, which refreshes and hands the criteria and the view's display mode to
 * the host.
 */
package app.browser2;

import com.vp.task.model.TWKMemberLookup;
import com.vp.task.model.TWKMilestoneLookup;
import com.vp.task.model.TWKProjectLookup;
import com.vp.task.model.TWKTagLookup;
import com.vp.task.model.TWKTaskManagerListAllMembersResult;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import app.bridge.ProjectContext;
import app.filter.FilterContext;
import app.filter.TaskFilter;
import app.service.ServiceException;
import app.support.ErrorLogger;
import app.ui.Dialogs;

public class FilterPanel extends JPanel {
    ProjectContext host;
    TaskFilter filter;
    private MemberListPanel memberPanel;
    private ToolbarPanel bottomPanel;
    /**
     * Maps member id to lookup and is filled by open; it stays null until a load succeeds.
     */
    HashMap<Integer, TWKMemberLookup> membersById;
    FilterContext filterState;

    public FilterPanel(ProjectContext host) {
        super(new BorderLayout());
        this.host = host;
        add(memberPanel = new MemberListPanel(this), BorderLayout.CENTER);
        add(bottomPanel = new ToolbarPanel(this), BorderLayout.SOUTH);
        // Created once per panel and shared by every TaskFilter made in setFilter.
        filterState = new FilterContext(host);
    }

    public void setFilter(FilterCriteria currentFilter) {
        // Replaces the previous filter. It must run before any menu is built, because the menus
        // read their checked ids from it.
        filter = new TaskFilter(currentFilter, filterState);
        refresh();
    }

    private void refresh() {
        memberPanel.refresh();
        bottomPanel.refresh();
    }

    /**
     * Called by each menu's commit after it updates filter. The panel refreshes first so it shows
     * the new ids before the host reapplies them.
     */
    final void applySelection() {
        refresh();
        host.applyFilter(filter.getCriteria(), host.getTaskView().getDisplayMode());
    }

    /**
     * Lists every loaded member sorted by name, and relies on open having filled membersById. A
     * selected id with no loaded member becomes a null entry in the checked array, and a null id
     * list leaves nothing checked.
     */
    final JPopupMenu createMemberMenu() {
        Collection c = membersById.values();
        TWKMemberLookup[] allMembers = (TWKMemberLookup[]) c.toArray(new TWKMemberLookup[c.size()]);
        Arrays.sort(allMembers, new MemberNameComparator(this));
        int[] filterMembers = filter.getMemberIds();
        TWKMemberLookup[] selectedMembers = new TWKMemberLookup[filterMembers == null? 0 : filterMembers.length];
        for (int i = 0; i < selectedMembers.length; i++) {
            selectedMembers[i] = membersById.get(filterMembers[i]);
        }
        return new MemberMenu(this, allMembers, selectedMembers, new MemberItemAdapter(this));
    }

    final JPopupMenu createTagMenu() {
        // Tags come from the host in its own order, and checked entries are looked up by id
        // through the host.
        List allTags = host.getTags();
        int[] filterTags = filter.getTagIds();
        TWKTagLookup[] selectedMembers = new TWKTagLookup[filterTags == null? 0 : filterTags.length];
        for (int i = 0; i < selectedMembers.length; i++) {
            selectedMembers[i] = host.getTag(filterTags[i]);
        }
        return new TagMenu(this,
            (TWKTagLookup[]) allTags.toArray(new TWKTagLookup[allTags.size()]),
            selectedMembers,
            new TagItemAdapter(this));
    }

    //Move all the default buckets to the end
    final JPopupMenu createMilestoneMenu() {
        // Works on a copy so the host's list is left untouched. A default item moves to the end
        // unless every item from it onward is default, and i steps back to revisit the shifted
        // slot, so relative order is kept. For example, [D1, A, D2, B] becomes [A, D2, B, D1],
        // then [A, B, D1, D2], and then the loop stops.
        List milestones = new ArrayList(host.getMilestones());

        for (int i = 0; i < milestones.size(); i++) {
            TWKMilestoneLookup nextItem = (TWKMilestoneLookup) milestones.get(i);
            if (nextItem.isDefault()) {
                boolean allRestDefault = true;
                for (int j = i; j < milestones.size() && allRestDefault; j++) {
                    if (!((TWKMilestoneLookup) milestones.get(j)).isDefault()) {
                        allRestDefault = false;
                    }
                }
                if (allRestDefault) {
                    break;
                } else {
                    milestones.remove(i);
                    milestones.add(nextItem);
                    i--;
                }
            }
        }

        int[] filterMilestones = filter.getMilestoneIds();
        TWKMilestoneLookup[] selectedMilestones = new TWKMilestoneLookup[filterMilestones == null? 0 : filterMilestones.length];
        for (int i = 0; i < selectedMilestones.length; i++) {
            selectedMilestones[i] = host.getMilestone(filterMilestones[i]);
        }
        // The reordered list is passed twice: once as the menu items and once as the list that
        // MilestoneMenu merges against on commit.
        return new MilestoneMenu(this, (TWKMilestoneLookup[])milestones.toArray(new TWKMilestoneLookup[milestones.size()]),
            selectedMilestones, new MilestoneItemAdapter(this),milestones);
    }

    final JPopupMenu createProjectMenu() {
        int[] filterProjs = filter.getProjectIds();
        TWKProjectLookup[] selectedProjects = new TWKProjectLookup[filterProjs == null? 0 : filterProjs.length];
        for (int i = 0; i < selectedProjects.length; i++) {
            selectedProjects[i] = host.getProject(filterProjs[i]);
        }
        // Projects come straight from the host, and checked entries are looked up by id.
        return new ProjectMenu(this, host.getProjects(),
            selectedProjects,
            new ProjectItemAdapter(this));
    }

    public void open(FilterCriteria currentFilter) {
        // Members are fetched once and cached. If the service returns null or throws, membersById
        // stays null and the next open tries again; a failure is logged and shown to the user.
        if (membersById == null) {
            try {
                TWKTaskManagerListAllMembersResult allmembers = host.getTaskService().listAllMembers(host.getAccount());
                if (allmembers != null) {
                    membersById = new HashMap<Integer, TWKMemberLookup>();
                    for (TWKMemberLookup member : (List<TWKMemberLookup>) (List) allmembers.getMembers()) {
                        membersById.put(member.getId(), member);
                    }
                }
            } catch (ServiceException e) {
                ErrorLogger.log(e);
                Dialogs.showMessage(this, e.getMessage(), "Tasifier", 0);
            }
        }
        setFilter(currentFilter);
        setVisible(true);
    }
}
