/*
 * Renders tags in the tag popup by name alone, with no icon and no extra styling.
 */
package app.browser2;

import com.vp.task.model.TWKTagLookup;

import java.awt.Component;

import javax.swing.Icon;

class TagItemAdapter implements ItemRenderer<TWKTagLookup> {
    final FilterPanel panel;

    TagItemAdapter(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public String getLabel(TWKTagLookup item) {
        return item.getName();
    }

    @Override
    public Icon getIcon(TWKTagLookup item) {
        return null;
    }

    @Override
    public void configureRenderer(TWKTagLookup item, Component comp) {

    }
}
