/*
 * Wraps an OptionsDocument and hands it out unchanged. It holds no other state.
 */
package app.view;

import v.config.OptionsDocument;

/**
 * The project's view options, as the matrix tables read them.
 */
public class ViewSettings {

    private final OptionsDocument options;

    public ViewSettings(OptionsDocument options) {
        this.options = options;
    }

    public OptionsDocument getOptions() {
        return options;
    }
}
