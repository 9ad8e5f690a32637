/*
 * Edits a FilterCriteria's id arrays for members, tags, milestones and projects, each setter
 * replacing one field whole. Setting the projects also trims the chosen milestones to those whose
 * project is among the new ones, looking each milestone up in the host passed in or, when that is
 * null, in the filter context's host.
 */
package app.filter;

import java.util.ArrayList;
import java.util.List;

import com.vp.task.model.TWKMilestoneLookup;

import app.bridge.ProjectContext;
import app.browser2.FilterCriteria;

/**
 * Edits one set of filter criteria: each setter replaces the ids of one field.
 */
public class TaskFilter {
    private final FilterCriteria criteria;
    private final FilterContext context;

    /**
     * Wraps the given criteria; a null one starts empty.
     */
    public TaskFilter(FilterCriteria criteria, FilterContext context) {
        // A null criteria is replaced by a fresh one, so getCriteria never returns null.
        this.criteria = criteria != null ? criteria : new FilterCriteria();
        this.context = context;
    }

    public FilterCriteria getCriteria() {
        return this.criteria;
    }

    public int[] getMemberIds() {
        return this.criteria.getMemberIds();
    }

    public void setMemberIds(int[] ids) {
        this.criteria.setMemberIds(ids);
    }

    public int[] getTagIds() {
        return this.criteria.getTagIds();
    }

    public void setTagIds(int[] ids) {
        this.criteria.setTagIds(ids);
    }

    public int[] getMilestoneIds() {
        return this.criteria.getMilestoneIds();
    }

    public void setMilestoneIds(int[] ids) {
        this.criteria.setMilestoneIds(ids);
    }

    public int[] getProjectIds() {
        return this.criteria.getProjectIds();
    }

    /**
     * Sets the projects, and drops the chosen milestones that belong to none of them, since their
     * tasks can no longer show. No project chosen keeps every milestone.
     */
    public void setProjectIds(int[] ids, ProjectContext host) {
        this.criteria.setProjectIds(ids);
        int[] milestones = this.criteria.getMilestoneIds();
        // With no project chosen, or no milestones to check, the milestone list is left as it is.
        if (ids == null || ids.length == 0 || milestones == null) {
            return;
        }
        List<Integer> kept = new ArrayList<Integer>();
        for (int milestoneId : milestones) {
            // A milestone the host cannot find matches no project and is dropped. Example:
            // projects {3, 5} with milestones 10 (project 3) and 11 (project 7) leave {10}.
            TWKMilestoneLookup milestone = (host != null ? host : this.context.getHost()).getMilestone(milestoneId);
            for (int id : ids) {
                if (milestone != null && milestone.getProjectId() == id) {
                    kept.add(milestoneId);
                    // Stops at the first matching project, so a milestone is kept once even when
                    // the project ids repeat.
                    break;
                }
            }
        }
        // The surviving milestones keep their order; when none survive the array is empty, not
        // null.
        this.criteria.setMilestoneIds(kept.stream().mapToInt(Integer::intValue).toArray());
    }
}
