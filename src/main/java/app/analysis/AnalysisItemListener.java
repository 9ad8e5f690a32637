/*
 * The callback that AnalysisItemEditor.open calls after a confirmed edit.
 */
package app.analysis;

import app.datatable.DiagramElement;

/**
 * Told when the analysis item editor has changed an item.
 */
public interface AnalysisItemListener
{
    void itemChanged(DiagramElement item);
}
