/*
 * Manages a task's team members, each a "TeamMember" child holding a Friend and an int bit mask of
 * flags. Lookups scan those children. addFlags and removeFlags compute a new mask and pass it to
 * setFlags. setFlags writes the mask to WebModelStore first and changes the local child only when
 * the store reports no error. A returned SyncResult carries a store error; null means the change
 * was made or nothing needed doing.
 */
package app.team;

import java.util.ArrayList;
import java.util.Collection;

import app.datatable.Friend;
import app.datatable.DiagramElement;
import app.datatable.RoleEditor;
import app.datatable.IssueEditor;
import app.welbevia.SyncResult;
import app.welbevia.WebModel;
import app.welbevia.WebModelStore;

public class TeamMembers {
    
    public static Friend[] getMembersWithFlags(IssueEditor task, int flags) {
        Collection<Friend> members = new ArrayList();
        DiagramElement[] teamMembers = task.toChildrenArray("TeamMember");
        if (teamMembers != null) {
            for (DiagramElement element : teamMembers) {
                RoleEditor member = (RoleEditor)element;
                // A member qualifies if it holds any of the requested bits, not all of them: with
                // flags 0b0110, a member holding only 0b0100 is included.
                if ((member.getFlags() & flags) != 0) {
                    members.add(member.getFriend());
                }
            }
        }
        return members.toArray(new Friend[members.size()]);
    }
    
    public static RoleEditor findMember(IssueEditor task, Friend friend) {
        DiagramElement[] teamMembers = task.toChildrenArray("TeamMember");
        if (teamMembers != null) {
            for (DiagramElement element : teamMembers) {
                RoleEditor member = (RoleEditor)element;
                // Friends are compared by identity, so an equal but distinct Friend object is not
                // found.
                if (friend == member.getFriend()) {
                    return member;
                }
            }
        }
        return null;
    }

    public static SyncResult addFlags(IssueEditor task, Friend friend, int... flags) {
        RoleEditor member = TeamMembers.findMember(task, friend);
        int newFlags = 0;
        if (member != null) {
            newFlags = member.getFlags();
        }
        if (flags != null) {
            for (int flag : flags) {
                // A flag is added only when none of its bits is already set. For single-bit flags
                // this is a bitwise OR: mask 0b0101 with flags 2 and 4 becomes 0b0111.
                if ((newFlags & flag) == 0) {
                    newFlags += flag;
                }
            }
        }
        // When there is no member yet, setFlags is called even if the mask stayed 0, and it then
        // does nothing.
        if (member == null || newFlags != member.getFlags()) {
            return TeamMembers.setFlags(task, friend, newFlags);
        }
        return null;
    }
    
    public static SyncResult removeFlags(IssueEditor task, Friend friend, int... flags) {
        RoleEditor member = TeamMembers.findMember(task, friend);
        if (member == null) {
            return null;
        }
        int newFlags = member.getFlags();
        for (int flag : flags) {
            if ((newFlags & flag) != 0) {
                newFlags -= flag;
            }
        }
        if (newFlags != member.getFlags()) {
            return TeamMembers.setFlags(task, friend, newFlags);
        }
        return null;
    }
            
    public static SyncResult setFlags(IssueEditor task, Friend friend, int flags) {
        
        RoleEditor member = TeamMembers.findMember(task, friend);
        if (flags == 0) {
            if (member != null) {
                // A zero mask deletes the member from the store first and then locally, so a
                // failed store delete leaves the local member in place.
                SyncResult error = WebModelStore.deleteWebModels(new WebModel[] {member});
                if (error.hasError()) {
                    return error;
                }
                member.delete(null);
            }
            return null;
        } else {
            if (member == null) {
                // A new child is created and given the friend before the store is asked to update
                // its flags.
                member = (RoleEditor) task.createChild("TeamMember");
                member.setFriend(friend);
            } else {
                if (flags == member.getFlags()) {
                    return null;
                }
            }
            SyncResult error = member.updateFlags(flags);
            if (error.hasError()) {
                return error;
            }
            // The local mask changes only after the store update reported no error.
            member.setFlags(flags);
            return null;
        }
    }

}
