/*
 * Relays property change events from watched ancestor elements to the owning
 * BreakdownSynchronizer, which refreshes its label only for the "code" and "parentChanged" names.
 */
package v.breakdown;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ChildChangeListener implements PropertyChangeListener {
	final BreakdownSynchronizer owner;

	ChildChangeListener(BreakdownSynchronizer owner) {
		this.owner = owner;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		owner.onPropertyChanged(evt.getPropertyName());
	}
}
