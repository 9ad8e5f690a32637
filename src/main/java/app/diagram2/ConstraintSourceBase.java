package app.diagram2;

import app.datatable.DiagramElement;

/**
 * the source constraint of some constraints
 */
public abstract class ConstraintSourceBase extends ConstraintSource {
    /** create for a title text */
    public ConstraintSourceBase(String title) {
        super(title);
    }
    
    /** get the element of my folder when it is a ConstraintFactory */
    @Override
    public final DiagramElement getSourceElement() {
        DiagramElement dge = null;
        app.etl.ModelFolder cxf = this.getOwnerFolder();
        // The result is null when there is no owner folder or the owner folder is not a
        // ConstraintFactory.
        if(cxf instanceof ConstraintFactory) {
            dge = cxf.getDiagramElement();
        }
        return dge;
    }
}
