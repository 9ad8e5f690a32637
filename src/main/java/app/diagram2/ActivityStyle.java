/*
 * Adds three plain properties to ShapeStyle: an int presentation option, an image path, and a flag
 * for overriding the appearance with a stereotype icon. Values are stored as given, with no
 * checks, and they default to 0, null and false.
 */
package app.diagram2;

/**
 * The look of an activity shape: how it is presented and the image it shows.
 */
public class ActivityStyle extends ShapeStyle {
    private int presentationOption;

    private String displayImagePath;

    private boolean overrideAppearanceWithStereotypeIcon;

    public int getPresentationOption() {
        return this.presentationOption;
    }

    public void setPresentationOption(int option) {
        this.presentationOption = option;
    }

    public String getDisplayImagePath() {
        return this.displayImagePath;
    }

    public void setDisplayImagePath(String path) {
        this.displayImagePath = path;
    }

    public boolean isOverrideAppearanceWithStereotypeIcon() {
        return this.overrideAppearanceWithStereotypeIcon;
    }

    public void setOverrideAppearanceWithStereotypeIcon(boolean override) {
        this.overrideAppearanceWithStereotypeIcon = override;
    }
}
