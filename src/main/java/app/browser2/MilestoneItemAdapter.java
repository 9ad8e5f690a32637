/*
 * Renders milestones in the milestone popup by name alone, with no icon and no extra styling.
 */
package app.browser2;

import com.vp.task.model.TWKMilestoneLookup;

import java.awt.Component;

import javax.swing.Icon;

class MilestoneItemAdapter implements ItemRenderer<TWKMilestoneLookup> {
    final FilterPanel panel;

    MilestoneItemAdapter(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public String getLabel(TWKMilestoneLookup item) {
        return item.getName();
    }

    @Override
    public Icon getIcon(TWKMilestoneLookup item) {
        return null;
    }

    @Override
    public void configureRenderer(TWKMilestoneLookup item, Component comp) {

    }
}
