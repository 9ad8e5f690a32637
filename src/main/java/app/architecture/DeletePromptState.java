/*
 * Mutable holder shared by the steps of one delete prompt session. The three-state accepted tells
 * not-yet-asked (null) apart from yes and no. The element list starts empty and is filled in
 * place, because the final field cannot be replaced.
 */
package app.architecture;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;

/**
 * The state of one delete prompt session: the answer given (null before the prompt was shown),
 * the quiet-delete settings to put back, and the elements suspended while it runs.
 */
public class DeletePromptState
{
    public Boolean accepted;
    public boolean quietElementDelete;
    public boolean quietDiagramDelete;
    public boolean quietRelationDelete;
    public boolean quietViewDelete;
    public boolean quietFileDelete;
    public final List<DiagramElement> suspendedElements = new ArrayList<DiagramElement>();
}
