package v.model;

import app.datatable.MetaModelElement;

/**
 * An element whose children and their order are kept in the project, so that an undo record can
 * put them back.
 */
public interface PersistentElement extends MetaModelElement {
}
