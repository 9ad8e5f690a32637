/*
 * A mutable TabDescriptor whose title, icon and content all start as null and are set one by one.
 * SideTab reads each of them once, when it builds its tabs from the descriptors.
 */
package app.view;

import java.awt.Component;

import javax.swing.Icon;

/**
 * A tab of a side tab, filled in by its setters.
 */
public class TabInfo implements TabDescriptor {
    private String title;
    private Icon icon;
    private Component content;

    @Override
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Icon getIcon() {
        return this.icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    @Override
    public Component getContent() {
        return this.content;
    }

    public void setContent(Component content) {
        this.content = content;
    }
}
