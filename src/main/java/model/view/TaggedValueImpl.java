/*
 * Captures a tagged value from an element proxy once, at construction: the name through the given
 * resolver, the numeric type from the "type" attribute or the TaggedValue default, and either a
 * string value or a referenced element's name. The getters return those fields; only
 * getEnumeration and getDefinition look elements up later, through resolveElement.
 */
package model.view;

import app.model.ModelRepository;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.meta.DefaultValues;
import app.proxy.AttributeReference;
import app.proxy.ElementProxy;
import app.proxy.ProxyAttribute;

class TaggedValueImpl implements TaggedValue {
  // Fields:
  private ElementProxy element;
  private String name;
  private int type;
  private String stringValue = null;
  private String valueReference = null;
  private ElementCache cache;
  private ModelRepository repository;
  final ModelFactory factory;
  
  // Constructors:
  TaggedValueImpl(ModelFactory factory, ElementProxy elm, NameResolver resolver,
                  ElementCache conCache, ModelRepository repository) {
      super();
      this.factory = factory;
      this.element = elm;
      this.cache = conCache;
      this.repository = repository;
  	  this.name = resolver.resolve(this.element);
      ProxyAttribute attr = this.element.getAttribute("type");
      this.type = attr != null ? attr.intValue() 
                            // default:
                            : ((Long) DefaultValues.getDefault("TaggedValue", "type")).intValue();
      attr = this.element.getAttribute(new StringBuffer("value").append("_string").toString());
      if (attr != null) {
          this.stringValue = attr.stringValue();
      }
      // The "value" attribute is consulted only when "value_string" gave nothing, so at most one
      // of stringValue and valueReference is set.
      if (this.stringValue == null) {
          attr = this.element.getAttribute("value");
          if (attr != null) {
              Object val = attr.getValue();
              // A proxy value is named through the same resolver as the tag itself, and an
              // attribute reference is resolved to a column element whose nickname is used. Other
              // value kinds leave valueReference null.
              if (val instanceof ElementProxy) {
                  valueReference = resolver.resolve((ElementProxy) val);
              } else if (val instanceof AttributeReference) { 
              	  AttributeReference avr = (AttributeReference) val;
				  if (avr != null) {
					  ColumnElement ce = repository.getProxyResolver().resolveReference(avr);
					  if (ce != null) {
					  	  valueReference = ce.getNickname(); 
					  }
				  }
              }
          }
      }
  }

  // Methods:

  @Override
  public String getValueReference() {
        return valueReference;
    };

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getStringValue() {
        return stringValue;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean hasValueReference() {
        return valueReference != null;
    }

    @Override
    public boolean hasStringValue() {
        return stringValue != null;
    }
    
    @Override
    public ModelNode getEnumeration() {
		return resolveElement("taggedValueEnumeration");
    }
    
    @Override
    public ModelNode getDefinition() {
    	return resolveElement("tagDefinition");
    }
    
    /**
     * Looks up the attribute's reference in the cache by id and type and wraps a hit as a
     * ReferenceElement. On a miss it falls back to the meta-model element found for that type
     * name, ignoring the id, and returns null if neither exists.
     */
    private ModelNode resolveElement(String attrName) {
        ModelNode rtv = null;
    	ProxyAttribute attr = this.element.getAttribute(attrName);
		if (attr != null) {
			AttributeReference av = attr.getReference();
			if (av != null) {
				ElementProxy elm = this.cache.findProxy(av.getId(), av.getType());
				if (elm != null) {
					rtv = new ReferenceElement(this.factory, elm, this.repository, this.cache);
				} else {
				    DiagramElement de = this.repository.getModelStore().findMetaModelElement(av.getType());
				    if (de != null) {
				        rtv = new ModelElement(this.factory, de, this.cache, this.repository);
				    } 
				}
		    }
	    }
    	return rtv;
    }
}
