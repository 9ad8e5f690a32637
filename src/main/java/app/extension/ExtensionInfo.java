/*
 * Immutable pair of a diagram type's name and the edition number it requires.
 */
package app.extension;

/**
 * A diagram type added to the web maps: its name and the edition it needs.
 */
public class ExtensionInfo {
    private final String name;
    private final int edition;

    public ExtensionInfo(String name, int edition) {
        this.name = name;
        this.edition = edition;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The primitive field is boxed on every call.
     */
    public Integer getEdition() {
        return Integer.valueOf(this.edition);
    }
}
