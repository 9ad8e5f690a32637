/*
 * An immutable pair of picture sources. Either field may be null, and ElementRef builds one only
 * when at least one is set.
 */
package app.datatable;

/**
 * The picture an element ref shows: an image file chosen for it, or else an icon resource.
 */
public class ElementImage
{
    /** The path of the image file, or null. */
    public final String iconFile;

    /** The class path of the icon resource, or null. */
    public final String iconResource;

    public ElementImage(String iconFile, String iconResource)
    {
        this.iconFile = iconFile;
        this.iconResource = iconResource;
    }
}
