/*
 * Orders members by name with String.compareTo, which is case-sensitive, so "Zoe" sorts before
 * "adam". The Object overload casts and delegates.
 */
package app.browser2;

import com.vp.task.model.TWKMemberLookup;

import java.util.Comparator;

class MemberNameComparator implements Comparator {
	final FilterPanel panel;

	MemberNameComparator(FilterPanel panel) {
		this.panel = panel;
	}

	public int compare(TWKMemberLookup member1, TWKMemberLookup member2) {
		return member1.getName().compareTo(member2.getName());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compare((TWKMemberLookup) o1, (TWKMemberLookup) o2);
	}
}
