/*
 * Renders members in the member popup by name, with a 24-pixel avatar fetched through the host's
 * task service using the member's id and name; it adds no further styling.
 */
package app.browser2;

import com.vp.task.model.TWKMemberLookup;

import java.awt.Component;

import javax.swing.Icon;

class MemberItemAdapter implements ItemRenderer<TWKMemberLookup> {
	final FilterPanel panel;

	MemberItemAdapter(FilterPanel panel) {
		this.panel = panel;
	}

	@Override
	public String getLabel(TWKMemberLookup item) {
		return item.getName();
	}

	@Override
	public Icon getIcon(TWKMemberLookup item) {
		return panel.host.getTaskService().getAvatarIcon(item.getId(), item.getName(), 24, null);
	}

	@Override
	public void configureRenderer(TWKMemberLookup item, Component comp) {

	}
}
