package transform.ui;

import app.datatable.ModelClass;

/**
 * A tuple of a "source" and a "target" {@link ModelClass model class}.
 */
public class SchemaPair {
    
    /**
     * The source model class.
     */
    public final ModelClass source;
    /**
     * The target model class.
     */
    public final ModelClass target;
    
    /**
     * Either side may be null; the constructor does not check.
     */
    public SchemaPair(ModelClass source, ModelClass target) {
        this.source = source;
        this.target = target;
    }
}
