/*
 * Shares one instance that passes a model type to IconProvider and returns the display name it
 * gives back.
 */
package app.etl;

import app.icons.IconProvider;

/**
 * The names of model types as shown to the user.
 */
public class NameResolver {

    private static final NameResolver instance = new NameResolver();

    public static NameResolver getInstance() {
        return instance;
    }

    public String getTypeDisplayName(String type) {
        return IconProvider.getInstance().getDisplayName(type);
    }
}
