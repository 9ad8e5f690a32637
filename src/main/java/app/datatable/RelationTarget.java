/*
 * Holds, in two final fields, a relation's element address and the project whose link table listed
 * it.
 */
package app.datatable;

import app.modeldata.ElementAddress;
import app.project.Project;

public class RelationTarget {
    public final ElementAddress ref;
    public final Project context;
    
    public RelationTarget(ElementAddress ref, Project context) {
        this.ref = ref;
        this.context = context;
    }    
}
