/*
 * A web model for a user story status whose position, stored as text in webmodelId, also serves as
 * its alias, and whose name, description and two colours can be changed. The update methods go
 * through WebModelStore and return a SyncResult, passing the current value as the previous one,
 * while the colour setters and getters use ModelFields directly.
 */
package app.datatable;

import java.awt.Color;

import app.alvotor.PropertyDefinitionSet;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.SyncResult;
import app.welbevia.WebModel;
import app.welbevia.WebModelStore;

public class UxUserStoryStatus extends UxUserStoryStatusBase implements WebModel
{
    public UxUserStoryStatus(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    @Override
    public String getLabel()
    {
        return "UxUserStoryStatus";
    }

    @Override
    public final int getPosition()
    {
        // Returns -1 when webmodelId holds no int value, and getAlias maps that to null; for
        // example, 3 gives the alias "3".
        return ModelFields.getIntField(this, UxStatusField.webmodelId, -1);
    }

    @Override
    public final String getAlias()
    {
        int position = getPosition();
        return position == -1 ? null : String.valueOf(position);
    }

    @Override
    public void setPosition(int position)
    {
        // Stores the position as text; getPosition reads it back as an int.
        ModelFields.setTextField(this, UxStatusField.webmodelId, String.valueOf(position), 5);
    }

    @Override
    public FieldSpec[] getFields()
    {
        return UxStatusField.values();
    }

    public final SyncResult updateName(String newValue)
    {
    	return WebModelStore.updateName(this, newValue);
    }

    public final SyncResult updateDescription(String newValue)
    {
    	return WebModelStore.updateDescription(this, newValue);
    }

    public final SyncResult updateBgColor(Color newValue)
    {
    	// The current colour is read before the store call, so the previous value passed is the
    	// colour in place when the update starts.
    	return WebModelStore.updateColorField(this, UxStatusField.bgColor, newValue, getBgColor());
    }

    public final void setBgColor(Color newValue)
    {
        // Writes the field directly and, unlike updateBgColor, produces no SyncResult.
        ModelFields.setColorField(this, UxStatusField.bgColor, newValue);
    }

    public final Color getBgColor()
    {
        return ModelFields.getColorField(this, UxStatusField.bgColor);
    }

    public final SyncResult updateFgColor(Color newValue)
    {
    	// Works like updateBgColor, but on the fgColor field.
    	return WebModelStore.updateColorField(this, UxStatusField.fgColor, newValue, getFgColor());
    }

    public final void setFgColor(Color newValue)
    {
        ModelFields.setColorField(this, UxStatusField.fgColor, newValue);
    }

    public final Color getFgColor()
    {
        return ModelFields.getColorField(this, UxStatusField.fgColor);
    }
}
