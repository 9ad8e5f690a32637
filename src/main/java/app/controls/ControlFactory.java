/*
 * One method turns a story editor into a toolbar component for it.
 */
package app.controls;

import javax.swing.JComponent;

import app.storymap.StoryEditor;

/**
 * Makes a control that a story editor adds to its toolbar.
 */
public interface ControlFactory {

    JComponent createControl(StoryEditor editor);
}
