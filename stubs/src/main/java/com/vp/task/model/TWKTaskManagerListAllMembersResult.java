/*
 * Stand-in for the team server's task-manager reply to "list all members" (the server is not part
 * of this program): a plain bean holding the members.
 */
package com.vp.task.model;

import java.util.ArrayList;
import java.util.List;

public class TWKTaskManagerListAllMembersResult {
    private List<TWKMemberLookup> members = new ArrayList<TWKMemberLookup>();

    public List<TWKMemberLookup> getMembers() {
        return this.members;
    }

    public void setMembers(List<TWKMemberLookup> members) {
        this.members = members;
    }
}
