/*
 * Wraps one diagram element as a model node and turns node queries into calls on it.
 * Property-based methods expect the Property to be a PropertyImpl, unwrap its model property and
 * cast it to the kind the method needs, so the isX type tests should guard the matching getters.
 * Related elements, children and collection members are wrapped in new ModelElement or
 * factory-made nodes that share this element's factory, cache and repository. Collection-returning
 * methods mostly return null, not an empty array, when there is nothing to return.
 */
package model.view;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.ModelRepository;
import app.datatable.BooleanProperty;
import app.datatable.CollectionProperty;
import app.datatable.ColumnElement;
import app.datatable.CompositeElement;
import app.datatable.DiagramElement;
import app.datatable.ElementReferenceProperty;
import app.datatable.ElementValueProperty;
import app.datatable.EnumValueProperty;
import app.datatable.IntegerProperty;
import app.datatable.MetaElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaElementListProperty;
import app.datatable.MetaElementListValue;
import app.datatable.ModelProperty;
import app.datatable.ModelStore;
import app.datatable.ProxyNames;
import app.datatable.ReferenceProperty;
import app.datatable.ReferenceTarget;
import app.datatable.RelatableElement;
import app.datatable.RelationshipElement;
import app.datatable.SingleElementProperty;
import app.datatable.TagValueProperty;
import app.datatable.TaggedValueElement;
import app.datatable.ViewReference;
import app.datatable.ViewSource;
import app.etl.IdentifiedElement;
import app.path.ModelPaths;
import app.proxy.ElementProxy;

/**
* Wraps a DiagramElement of the model as a ModelNode.
*/
public class ModelElement implements ModelNode {
  // Fields:
  private DiagramElement model;
  /**
   * Shared with every wrapper created here, and used by getViews to reuse classifier views by id.
   */
  private ElementCache cache;
  private ModelRepository repository;
  final ModelFactory factory;

  @Override
  public ClassifierView[] getViews() {
         // Yields null when the element has no views or none could be resolved, never an empty
         // array.
         ClassifierView[] result = null;
         int viewCount = model.modelViewCount();
         if (viewCount > 0) {
             Iterator iter = model.modelViewIterator();
             if (iter != null) {
                 ArrayList alist = new ArrayList(viewCount);
                 while (iter.hasNext()) {
                     ViewReference vp = (ViewReference) iter.next();
                     ViewSource viewElm = vp.getViewElement();
                     // Views that are not identified elements, or that have no id, are skipped
                     // because the cache is keyed by id.
                     if (viewElm instanceof IdentifiedElement) {
                         IdentifiedElement ie = (IdentifiedElement) viewElm;
                         String id = ie.getId();
                         if (id != null) {
                             ClassifierView cv = cache.getView(id);
                             // On a cache miss the view is created and stored; a null result is
                             // not stored, so creation is attempted again on the next call.
                             if (cv == null) {
                                 cv = cache.createView(ie);
                                 if (cv != null) {
                                     cache.putView(id, cv);
                                 }
                             }
                             if (cv != null) {
                                 alist.add(cv);
                             }
                         }
                     }
                 }
                 int acount = alist.size();
                 if (acount > 0) {
                     // toArray with a correctly sized array returns that same array filled, so the
                     // cast to ClassifierView[] holds.
                     result = (ClassifierView[]) alist.toArray(new ClassifierView[acount]);
                 }
             }
         }
         return result;
     }

  @Override
  public boolean hasStereotype(Stereotype stereotype) {
         boolean result = false;
         // Matches by nickname first, then by architecture: an element without an architecture
         // matches only a stereotype without one, otherwise both architectures must be equal. For
         // a stereotype named "entity" with architecture "web", an element "entity"/"web" matches,
         // while "entity" with an empty architecture does not. The loop stops at the first match.
         MetaElementCollection coll = model.getModelPropertyAsMetaModelElementCollection("stereotypes");
         if (coll != null) {
             Iterator iter = coll.metaModelElementIterator();
             if (iter != null) {
                 String archiName = stereotype.getArchitectureName();
                 String name = stereotype.getName();
                 while (!result && iter.hasNext()) {
                     MetaElement elm = (MetaElement) iter.next();
                     if (name.equals(elm.getNickname())) {
                         String archName = elm.getArchitectureName();
                         if (archName == null || archName.length() == 0) {
                             if (archiName == null || archiName.length() == 0) {
                                 result = true;
                             }
                         } else if (archName.equals(archiName)) {
                             result = true;
                         }
                     }
                 }
             }
         }
         return result;
     }

  /**
   * Stores the arguments as given; most methods dereference the wrapped element directly, and only
   * getModelRepository checks it for null.
   */
  ModelElement(ModelFactory factory, DiagramElement elm,
               ElementCache conCache, ModelRepository repository) {
    this.factory = factory;
    model = elm;
    cache = conCache;
    this.repository = repository;
  }

  /**
  * Returns the model type of the element.
  * @return model type
  */
  @Override
  public String getType() {
		return
model.getModelType();
  }


	/**
	* Get the nickname of the element.
	* @return nickname of the element
	*/
  @Override
  public String getNickname() {
		return model.getNickname();
  }

  /**
   * Returns the class of the model property behind the given Property.
   * @param prop a Property
   * @return java.lang.Class of the given property's model property
   */
  @Override
  public Class getValueClass(Property prop) {
      // Returns the runtime class of the underlying model property object, which tells the
      // property kind rather than the type of its value.
      return ((PropertyImpl) prop).getModelProperty().getClass();
  }

  @Override
  public String[] getStereotypeNames(Property prop) {
      String[] result = null;
      // Requires a MetaElementListValue property; the array is sized from the collection's count
      // and filled with member nicknames in iteration order, and stays null for a missing or empty
      // collection.
      MetaElementCollection coll = ((MetaElementListValue) ((PropertyImpl) prop).getModelProperty()).getValue();
      if (coll != null) {
          int count = coll.metaModelElementCount();
          if (count > 0) {
              result = new String[count];
              int i = 0;
              Iterator iter = coll.metaModelElementIterator();
              while (iter.hasNext()) {
                  DiagramElement elm = (DiagramElement) iter.next();
                  result[i++] = elm.getNickname();
              }
          }
      }
      return result;
  }

  /**
  * Gets the value of an enumeration property as a string.
  */
  @Override
  public String getEnumValue(Property prop) {
      EnumValueProperty enumProp = (EnumValueProperty) ((PropertyImpl) prop).getModelProperty();
      return enumProp.getEnumValue();
  }

  /**
  * Gets the value of a tag property as a string.
  */
  @Override
  public String getTagValue(Property prop) {
      TagValueProperty tagProp = (TagValueProperty) ((PropertyImpl) prop).getModelProperty();
      return tagProp.getTagValue();
  }

  @Override
  public TaggedValue[] getTaggedValues() {
      TaggedValue[] result = null;
      // Only children of kind "TaggedValue" under the "taggedValues" composite are counted and
      // wrapped, each in a TaggedValueAdapter sharing this element's factory, cache and
      // repository; null when there are none.
      DiagramElement tvs = (DiagramElement) model.getModelPropertyAsCompositeMetaModelElement("taggedValues");
      if (tvs != null) {
          int count = tvs.childrenCount("TaggedValue");
          if (count > 0) {
              result = new TaggedValue[count];
              int i = 0;
              Iterator iter = tvs.childIterator("TaggedValue");
              while (iter.hasNext()) {
                  TaggedValueElement tve = (TaggedValueElement) iter.next();
                  result[i++] = new TaggedValueAdapter(this.factory, tve, cache, repository);
              }
          }
      }
      return result;
  }

	/**
	* Gets the name of the referenced meta-model element.
	*/
  @Override
  public String getReferenceName(Property prop) {
      ElementValueProperty refProp = (ElementValueProperty) ((PropertyImpl) prop).getModelProperty();
      return refProp.getMetaModelElementValue().getNickname();
  }

	/**
	* Resolves the meta-model element referenced by the given property.
	* @return the ModelElement that is referenced, or null
	*/
  @Override
  public ModelNode getReferencedElement(Property prop) {
      ElementValueProperty refProp = (ElementValueProperty) ((PropertyImpl) prop).getModelProperty();
      DiagramElement elm = refProp.getMetaModelElementValue();
      // Each call builds a new wrapper; null when the property holds no element.
      return elm == null ? null : new ModelElement(this.factory, elm, cache, repository);
  }

  /**
  * Gets the string of a text property.
  */
  @Override
  public String getTextValue(Property prop) {
    // Intended for reference properties whose value is text; see isText.
    ElementValueProperty p = (ElementValueProperty) ((PropertyImpl) prop).getModelProperty();
    return p.getTextValue();
  }

  @Override
  public boolean hasProperty(String name) {
    // Tests presence only; no Property wrapper is created.
    ModelProperty prop = this.model.getModelPropertyByName(name);
    return prop != null;
  }

  /** 
   * Whether the given property of this element is of an enumeration type.
   */
  @Override
  public boolean isEnumeration(Property prop) {
    // These instanceof tests decide which typed getter applies: getEnumValue, getTagValue and
    // getReferenceName cast without checking and throw ClassCastException when the matching test
    // is false.
    ModelProperty p = ((PropertyImpl) prop).getModelProperty();
    return p instanceof EnumValueProperty;
  }

	/**
	* Returns if the property of this ModelElement has a tag on it.
	*/
  @Override
  public boolean isTagged(Property prop) {
    ModelProperty p = ((PropertyImpl) prop).getModelProperty();
    return p instanceof TagValueProperty;
  }

	/**
	* Returns if the property of this ModelElement references another model element.
	*/
  @Override
  public boolean isReference(Property prop) {
    ModelProperty p = ((PropertyImpl) prop).getModelProperty();
    return p instanceof ElementValueProperty;
  }

	/**
	* Returns if the property of this ModelElement references another meta-model element.
	*/
  @Override
  public boolean isMetaModelElement(Property prop) {
    // Casts to ElementValueProperty, so it is meaningful only after isReference returned true; the
    // same holds for isText.
    ElementValueProperty p = (ElementValueProperty) ((PropertyImpl) prop).getModelProperty();
    return p.isMetaModelElement();
  }

  /**
  * Returns whether the referencing property has a text value.
  * @see #isMetaModelElement(Property)
  */
  @Override
  public boolean isText(Property prop) {
    ElementValueProperty p = (ElementValueProperty) ((PropertyImpl) prop).getModelProperty();
    return p.isText();
  }
  /**
  * @return an array of the element's properties
  */
  @Override
  public Property[] getProperties () {
    // Unlike the other collection getters this always returns an array, empty when the element has
    // no properties, with one new PropertyImpl per model property in iterator order.
    int propCount = model.modelPropertyCount();
      ArrayList list = new ArrayList(propCount);
      Iterator iter = model.modelPropertyIterator();
      int i = 0;
      while (iter.hasNext()) {
        ModelProperty mprop = (ModelProperty) iter.next();
        String s = mprop.getName();
          list.add (new PropertyImpl(this.factory, mprop));
      }
      int sz = list.size();
        return (Property[]) list.toArray (new Property[sz]);
  }

  /**
  * @param name property name
  * @return the property associated with the given name, or null
  */
  @Override
  public Property getProperty (String name) {
    // The name doubles as the qualifier, which getProperty(String, String) in this class does not
    // use.
    return getProperty(name, name);
  }

	/**
	* Gets the children of this ModelNode.
	* To each child, a ModelNode wrapper will be created.
	*/
  @Override
  public ModelNode[] getChildren () {
      // Stays null when the element reports no children.
      ModelNode[] rtv = null;
      int childCount = model.childrenCount();
      if (childCount > 0) {
          ArrayList list = new ArrayList(childCount);
          // Composite elements hold their children directly; other elements only as proxies.
          if (model instanceof CompositeElement) {
              Iterator iter = model.childIterator();
              while (iter.hasNext()) {
                  DiagramElement de = (DiagramElement) iter.next();
                  list.add(new ModelElement(this.factory, de, cache, repository));
              }
          } else {
              Iterator iter = model.childProxyIterator();
              while (iter.hasNext()) {
                  ColumnElement ce = (ColumnElement) iter.next();
                  // Each child proxy becomes a node through the factory singleton, with the same
                  // cache and repository.
                  list.add(ModelFactory.getInstance().createNode(ce, cache, repository));
              }
          }
          int sz = list.size();
          if (sz > 0) {
              rtv = (ModelNode[]) list.toArray(new ModelNode[sz]);
          }
      }
      return rtv;
  }

	/**
	* Gets the elements of the collection held by the given property.
	*/
  @Override
  public ModelNode[] getChildrenOfValue(Property prop) {
      // Expects a CollectionProperty, whereas getCollectionValue expects a
      // MetaElementListProperty; both hand the collection to collectElements.
      CollectionProperty p = (CollectionProperty) ((PropertyImpl) prop).getModelProperty();
      MetaElementCollection coll = p.getValue();
      return collectElements(coll);
  }

	/**
	* Gets the element referenced by the given property of the current ModelElement.
	* @return the referenced ModelElement, or null
	*/
  @Override
  public ModelNode getElementValue(Property prop) {
      ModelProperty mprop = ((PropertyImpl) prop).getModelProperty();
      // Any other property kind yields null here instead of a cast failure.
      DiagramElement rtv = mprop instanceof SingleElementProperty ? ((SingleElementProperty) mprop).getValue() : null;
      return rtv == null ? null : new ModelElement(this.factory, rtv, cache, repository);
  }

  @Override
  public ModelNode getMetaElementValue(Property prop) {
      ElementReferenceProperty p = (ElementReferenceProperty) ((PropertyImpl) prop).getModelProperty();
      DiagramElement elm = p.getValue();
      return elm == null ? null : new ModelElement(this.factory, elm, cache, repository);
  }

  @Override
  public ColumnElement getProxy() {
      // The wrapped diagram element itself serves as the proxy.
      return model;
  }

  @Override
  public boolean isCollectionValue(Property prop) {
      boolean rtv;
      ModelProperty mprop = ((PropertyImpl) prop).getModelProperty();
      rtv = (mprop instanceof CollectionProperty);
      return rtv;
  }

  @Override
  public boolean isListValue(Property prop) {
      ModelProperty mprop = ((PropertyImpl) prop).getModelProperty();
      return mprop instanceof MetaElementListProperty;
  }

  @Override
  public boolean isBooleanValue(Property prop) {
      // Despite the is-prefix this returns the stored boolean, and it requires a BooleanProperty.
      BooleanProperty mprop = (BooleanProperty) ((PropertyImpl) prop).getModelProperty();
      return mprop.getBooleanValue();
  }
  
  @Override
  public boolean isSingleElementValue(Property prop) {
      ModelProperty mprop = ((PropertyImpl) prop).getModelProperty();
      return mprop instanceof SingleElementProperty;
  }
  
  @Override
  public boolean isSingleElementValue2(Property prop) {
      ModelProperty mprop = ((PropertyImpl) prop).getModelProperty();
      return mprop instanceof SingleElementProperty;
  }
  
  @Override
  public boolean hasRelationships() {
      boolean rtv = false;
      if (model instanceof RelatableElement) {
          RelatableElement rel = (RelatableElement) model;
          // True when any of the four relationship or relationship-end counts is positive;
          // elements that are not relatable report false.
          rtv =   rel.fromRelationshipCount() > 0
              ||  rel.toRelationshipCount() > 0
              ||  rel.fromRelationshipEndCount() > 0
              ||  rel.toRelationshipEndCount() > 0;
      } 
      return rtv;
  }

  @Override
  public String getId() {
      return model.getId();
  }
  
	/**
	* Gets the underlying DiagramElement
	*/
  public DiagramElement getModelElement() {
      return this.model;
  }
  
  @Override
  public ModelNode getToModelElement() {
      // Valid only when the wrapped element is a RelationshipElement; other elements fail the
      // cast.
      return new ModelElement(this.factory, ((RelationshipElement) model).getToModelElement(), cache, repository);
  }

  /**
  * @return the nicknames of the parent proxies, separated by dots
  */
  public String getQualifiedName() {
      // Names come from the parent proxy chain, joined with a dot by ProxyNames.
      return ProxyNames.qualifiedName(model.getParentProxy(), ".");  
  }
  
  @Override
  public String getDocumentation() {
      // Read as the string form of the "documentation" model property.
      return model.getModelPropertyAsString("documentation");
  }
  
  @Override
  public long getLongValue(Property prop) {
  	  return -1;
  }
  @Override
  public ModelNode[] getFromRelationships() {
  	  // The accessor picks the relationship direction; the collecting loop is shared.
  	  return collectRelationships(new FromRelationshipAccessor(this));
  }
  
  @Override
  public ModelNode[] getToRelationships() {
  	  return collectRelationships(new ToRelationshipAccessor(this));
  }
  
  /**
   * Sizes the result from the accessor's count and fills it in iteration order with new wrappers;
   * null for non-relatable elements or a zero count.
   */
  private ModelNode[] collectRelationships(RelationshipAccessor relAc) {
      ModelNode[] rtv = null;
      if (model instanceof RelatableElement) {
      	  RelatableElement rel = (RelatableElement) model;
      	  int count = relAc.count(rel);
      	  if (count > 0) {
      	  	rtv = new ModelNode[count];
      	  	Iterator iter = relAc.iterator(rel);
      	  	int i = 0;
      	  	while (iter.hasNext()) {
      	  		DiagramElement elm = (DiagramElement) iter.next();
      	  		rtv[i++] = new ModelElement(this.factory, elm, cache, repository);
      	  	}
      	  }
      }
      return rtv;
  }
  
  @Override
  public String getName() {
      return model.getName();
  }
  
  @Override
  public Property getProperty(String name, String qualifier) {
      // The qualifier is ignored; lookup is by name alone, and each call makes a new PropertyImpl.
      ModelProperty mprop = this.model.getModelPropertyByName(name);
      return mprop == null ? null : new PropertyImpl(this.factory, mprop);
  }
  
  @Override
  public ModelNode getParent() {
    ColumnElement pe = model.getParentProxy();
    // A new node is built from the parent proxy on each call; null when there is no parent proxy.
    return pe == null ? null : factory.createNode(pe, cache, repository);
  }
  
  @Override
  public ElementProxy getEmptyProxy() {
      // Always null here; ReferenceElement and ChildProxyElement set theirs through setEmptyProxy.
      return null;
  }

  @Override
  public String getQualifiedPath() {
      return ModelPaths.getPath(this.model);
  }

  @Override
  public int getIntValue(Property prop) {
      // Requires an IntegerProperty; other kinds fail the cast.
      IntegerProperty ip = (IntegerProperty) ((PropertyImpl) prop).getModelProperty();
      return ip.getIntValue();
  }
  
  @Override
  public ModelNode[] getFromRelationshipEnds() {
      return collectRelationshipEnds(new FromRelationshipEndAccessor(this));
  }
  
  /**
   * Works like collectRelationships, but a null iterator is tolerated: the result is then an array
   * of count null entries rather than null.
   */
  private ModelNode[] collectRelationshipEnds(RelationshipEndAccessor relAc) {
      ModelNode[] rtv = null;
      if (model instanceof RelatableElement) {
          RelatableElement rel = (RelatableElement) model;
          int count = relAc.count(rel);
          if (count > 0) {
              rtv = new ModelNode[count];
              Iterator iter = relAc.iterator(rel);
              if (iter != null) {
                  int i = 0;
                  while (iter.hasNext()) {
                      DiagramElement elm = (DiagramElement) iter.next();
                      rtv[i++] = new ModelElement(this.factory, elm, cache, repository);
                  }
              }
          }
      }
      return rtv;
  }
  
  @Override
  public ModelNode[] getToRelationshipEnds() {
      return collectRelationshipEnds(new ToRelationshipEndAccessor(this));
  }
  
  @Override
  public ModelNode[] getCollectionValue(Property prop) {
      MetaElementListProperty cp = (MetaElementListProperty) ((PropertyImpl) prop).getModelProperty();
      MetaElementCollection coll = cp.getValue();
      // Same collection path as getChildrenOfValue, but for list-typed properties.
      return collectElements(coll);
  }
  
  private ModelNode[] collectElements(MetaElementCollection coll) {
      ModelNode[] rtv = null;
      if (coll != null) {
          Iterator iter = coll.metaModelElementIterator();
          if (iter != null) {
              // The capacity of 50 is only an initial size hint. The result is null for a null
              // collection, a null iterator or no members.
              ArrayList list = new ArrayList(50);
              while (iter.hasNext()) {
                  DiagramElement elm = (DiagramElement) iter.next();
                  list.add(new ModelElement(this.factory, elm, cache, repository));
              }
              if (!list.isEmpty()) {
                  rtv = (ModelNode[]) list.toArray(new ModelNode[list.size()]);
              }
          }
      }
      return rtv;
  }
  
  @Override
  public ModelNode getModelReference(Property prop) {
      // Non-PropertyImpl arguments and non-reference properties yield null instead of failing; a
      // present target is wrapped in a new ModelElement.
      ModelNode rtv = null;
      if (prop instanceof PropertyImpl) {
      	  PropertyImpl imp = (PropertyImpl) prop;
      	  ModelProperty mp = imp.getModelProperty();
      	  if (mp instanceof ReferenceProperty) {
      	  	  ReferenceTarget target = ((ReferenceProperty) mp).getTarget();
			  if (target != null) {
			  	  rtv = new ModelElement(this.factory, target, cache, repository);
			  }
      	  }
      }
      return rtv;
  }
  
  @Override
  public final ModelStore getModelRepository() {
  	  // The only method that tolerates a null wrapped element, returning null in that case.
  	  return this.model != null ? this.model.getModelRepository() : null;
  }
}
