/*
 * Only forwards text and size to TextIcon, so an instance behaves exactly as one.
 */
package app.icons;

/**
 * Starts a {@link TextIcon} of the text at the font size; its setters finish it.
 */
public class TextIconBuilder extends TextIcon {
    public TextIconBuilder(String text, float size) {
        super(text, size);
    }
}
