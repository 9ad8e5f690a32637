package app.welbevia;

import app.i18n.Messages;
import app.datatable.DiagramElement;

public interface WebModel
    extends DiagramElement
{
    /** Progress text shown while web models are synced. */
    static String syncLabel = Messages.get("Sync. web models...");

    String getLabel();

    int getPosition();

    /**
     * A null alias with no matching card makes buildCardHolderMap create a new card.
     */
    String getAlias();

    void setPosition(int position);

    FieldSpec[] getFields();


    /** The position of the child among this model's children, or -1. */
    default int indexOfChild(DiagramElement child)
    {
        DiagramElement[] children = toChildrenArray();
        for (int i = 0; i < children.length; i++) {
            if (children[i] == child)
                return i;
        }
        return -1;
    }
}
