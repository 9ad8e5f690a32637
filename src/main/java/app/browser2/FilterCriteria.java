/*
 * Filters task maps by member, milestone, project and tag ids. Each of member, milestone and
 * project must match on its own, while tags pass when any single tag matches. The setters store
 * the caller's arrays themselves, so later edits to those arrays change the filter.
 */
package app.browser2;

import java.util.Collection;
import java.util.Map;

/**
 * What the task view shows: the ids of the members, tags, milestones and projects that a task must
 * match. A null or empty array leaves that field unfiltered.
 */
public class FilterCriteria {
    int[] memberIds;
    int[] tagIds;
    int[] milestoneIds;
    int[] projectIds;

    public int[] getMemberIds() {
        return this.memberIds;
    }

    public void setMemberIds(int[] ids) {
        this.memberIds = ids;
    }

    public int[] getTagIds() {
        return this.tagIds;
    }

    public void setTagIds(int[] ids) {
        this.tagIds = ids;
    }

    public int[] getMilestoneIds() {
        return this.milestoneIds;
    }

    public void setMilestoneIds(int[] ids) {
        this.milestoneIds = ids;
    }

    public int[] getProjectIds() {
        return this.projectIds;
    }

    public void setProjectIds(int[] ids) {
        this.projectIds = ids;
    }

    /**
     * Whether a task (a map of memberId, tagIds, milestoneId and projectId) passes every field of
     * the criteria: its member, milestone and project among the chosen ones, and one of its tags
     * among the chosen tags.
     */
    public boolean matches(Map<String, Object> task) {
        if (!matchesOne(this.memberIds, task.get("memberId")) || !matchesOne(this.milestoneIds, task.get("milestoneId"))
                || !matchesOne(this.projectIds, task.get("projectId"))) {
            return false;
        }
        // With no tag filter set, the other three fields decide the result alone.
        if (this.tagIds == null || this.tagIds.length == 0) {
            return true;
        }
        Object tags = task.get("tagIds");
        // When a tag filter is set, a task whose tagIds value is missing or is not a Collection
        // never passes.
        if (tags instanceof Collection) {
            for (Object tag : (Collection<?>) tags) {
                if (matchesOne(this.tagIds, tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matchesOne(int[] ids, Object value) {
        if (ids == null || ids.length == 0) {
            return true;
        }
        // Values are compared through intValue, so a Long 4 matches id 4, and a Double 4.7 also
        // matches id 4. With memberIds {3, 4}, a task whose memberId is missing fails, because a
        // null value is not a Number.
        if (value instanceof Number) {
            for (int id : ids) {
                if (id == ((Number) value).intValue()) {
                    return true;
                }
            }
        }
        return false;
    }
}
