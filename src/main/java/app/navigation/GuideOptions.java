/*
 * Collects the tab, page and location for opening the guide through chained setters, each of which
 * returns the same object.
 */
package app.navigation;

import app.guide.GuideTab;
import app.location.Location;

/**
 * How the process guide is opened: in which tab, on which page, at which location.
 */
public class GuideOptions {
    /**
     * All three fields stay null until their setter runs.
     */
    private GuideTab tab;
    private Integer page;
    private Location location;

    /**
     * Tab and page are always set together. A null page is stored as given, so readers must allow
     * for it.
     */
    public GuideOptions withTab(GuideTab tab, Integer page) {
        this.tab = tab;
        this.page = page;
        return this;
    }

    public GuideOptions at(Location location) {
        this.location = location;
        return this;
    }

    public GuideTab getTab() {
        return this.tab;
    }

    public Integer getPage() {
        return this.page;
    }

    public Location getLocation() {
        return this.location;
    }
}
