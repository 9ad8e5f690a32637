/*
 * Renders projects in the project popup by name alone, with no icon and no extra styling.
 */
package app.browser2;

import com.vp.task.model.TWKProjectLookup;

import java.awt.Component;

import javax.swing.Icon;

class ProjectItemAdapter implements ItemRenderer<TWKProjectLookup> {
    final FilterPanel panel;

    ProjectItemAdapter(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public String getLabel(TWKProjectLookup item) {
        return item.getName();
    }

    @Override
    public Icon getIcon(TWKProjectLookup item) {
        return null;
    }

    @Override
    public void configureRenderer(TWKProjectLookup item, Component comp) {

    }
}
