/*
 * Offers copied artifact ids under one String[] flavour; asking for any other flavour throws
 * UnsupportedFlavorException.
 */
package app.clipboard;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Artifacts on the clipboard: the ids of the artifacts copied, as a String[].
 */
public class ArtifactTransfer implements Transferable
{
    /** The flavour of copied artifact ids. */
    public static final DataFlavor flavor = new DataFlavor(String[].class, "Artifacts");

    private final String[] ids;

    public ArtifactTransfer(String[] ids)
    {
        // The array is copied here and again on every read, so neither the caller nor a paste
        // target can change the ids held; a null array fails here.
        this.ids = ids.clone();
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[]{flavor};
    }

    public boolean isDataFlavorSupported(DataFlavor f)
    {
        return flavor.equals(f);
    }

    public Object getTransferData(DataFlavor f) throws java.awt.datatransfer.UnsupportedFlavorException
    {
        if (!isDataFlavorSupported(f))
            throw new java.awt.datatransfer.UnsupportedFlavorException(f);
        return this.ids.clone();
    }
}
