/*
 * Collects the elements refused during one batch and shows a single license dialog for them when
 * LicenseGuard's outermost endBatch calls flush.
 */
package app.architecture;

import java.awt.Component;
import java.util.LinkedHashSet;

import app.datatable.DiagramElement;

class PendingPrompts {
    private final LinkedHashSet<PendingPrompt>	pending				= new LinkedHashSet<PendingPrompt>();

    public PendingPrompts() {
    }

    /**
     * PendingPrompt keeps Object equality, so each call adds a new entry; duplicates of one
     * element are merged in flush.
     */
    public void enqueue(Component parentUI, DiagramElement subject) {
        pending.add(new PendingPrompt(this, parentUI, subject));
    }

    public void flush() {
        if (!pending.isEmpty()) {
            PendingPrompt[] prompts = pending.toArray(new PendingPrompt[pending.size()]);
            Component parentUI = null;
            LinkedHashSet<DiagramElement> models = new LinkedHashSet<DiagramElement>();
            for (PendingPrompt element : prompts) {
                // The first entry whose component is showing parents the dialog; if none is
                // showing, parentUI stays null and showLicenseRequired shows nothing.
                if (parentUI == null && element.component != null && element.component.isShowing()) {
                    parentUI = element.component;
                }
                if (!models.contains(element.model)) {
                    models.add(element.model);
                }
            }
            LicenseGuard.showLicenseRequired(parentUI, models.toArray(new DiagramElement[models.size()]));
        }
    }
}
