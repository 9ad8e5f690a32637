/*
 * Re-checks the OK button whenever the source panel fires a "selectedTrapezoid" property change;
 * other property names are ignored.
 */
package app.renvofen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SourceTypeChangeListener implements PropertyChangeListener {
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if ("selectedTrapezoid".equals(e.getPropertyName())) {
            owner.refreshOkEnabled();
        }
    }

    SourceTypeChangeListener(ProcessPortSourceDialog owner) {
        this.owner = owner;
    }

    final ProcessPortSourceDialog owner;
}
