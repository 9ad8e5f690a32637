package app.diagram.sysml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.datatable.DiagramElement;

/**
 * Abstract class that serves as a base implementation for classes which provide 
 * attribute sub-items for Classifiers in <code>DiagramEditor</code>. Implements the 
 * <code>ItemProvider</code> interface.
 * @see ItemProvider
 */
abstract class AttributeProviderBase extends ItemProviderBase {

  final DiagramEditor owner;

  AttributeProviderBase(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public Iterator<DiagramElement> children(DiagramElement model) {
    Iterator<DiagramElement> result = null;
  	// Nothing is collected when the provider is disabled. children then returns null, as it also
  	// does when no attribute matched.
  	if (isEnabled()) {
  	  ArrayList<DiagramElement> col = new ArrayList<DiagramElement>(50);
    	// The filter checks each attribute's column model type and kind. isRecursive is passed as
    	// the collect flag.
    	TreeBuilder.collect(new AttributeFilter(this), new HashSet(10), model, col, isRecursive());
      if (col.isEmpty() == false) {
        result = col.iterator();
  	  }
  	}
    return result;
  }

  /*
  *  Returns true if an attribute of the given kind belongs to this provider.
  */
  protected abstract boolean matchesKind(int kind);

  /*
  *  Passed to TreeBuilder.collect when the sub-items are gathered.
  */
  protected abstract boolean isRecursive();
  
  /*
  *  Returns true if sub-items are to be collected at all.
  */
  protected abstract boolean isEnabled();
  
  /*
  *  The model type that an attribute's column must have to be accepted.
  */
  protected abstract String getModelType();
}
