/*
 * Wraps one story map diagram as an entry of the list and hands it back unchanged through
 * getElement.
 */
package userstory.map;

import app.etl.Diagram;

/**
 * One entry of the story map list: a story map diagram.
 */
class StoryMapEntry {
    private final Diagram element;

    StoryMapEntry(Diagram element) {
        this.element = element;
    }

    Diagram getElement() {
        return this.element;
    }
}
