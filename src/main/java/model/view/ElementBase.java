/*
 * Answers nearly every ModelNode query by building a ModelElement over getMetaModelElement() with
 * the shared factory, cache and repository, and passing the call on. Subclasses therefore only say
 * which meta-model element they stand for and supply the identity methods not implemented here:
 * getType, getNickname, getProxy, getId and getQualifiedName. The empty proxy and the parent are
 * set after construction by package code such as ModelFactory.createReference, so both are null
 * until then.
 */
package model.view;

import app.datatable.DiagramElement;
import app.datatable.ModelStore;
import app.model.ModelRepository;
import app.proxy.ElementProxy;

/**
 * The base of the nodes over element proxies: the factory, repository and cache they share, the
 * proxy the node was made from (its empty proxy) and the parent node it was reached from. What a
 * node reads of its element it reads from a node over the proxy's meta-model element.
 */
public abstract class ElementBase implements ModelNode {
  private final ModelFactory factory;
  private final ModelRepository repository;
  private final ElementCache cache;
  private ElementProxy emptyProxy;
  private ModelNode parent;

  ElementBase(ModelFactory factory, ModelRepository repository, ElementCache cache) {
    this.factory = factory;
    this.repository = repository;
    this.cache = cache;
  }

  /**
   * Package access lets subclasses pass this same cache on to the nodes they create, so all nodes
   * reached from one root share proxies and views.
   */
  ElementCache getCache() {
    return this.cache;
  }

  ModelRepository getRepository() {
    return this.repository;
  }

  void setEmptyProxy(ElementProxy proxy) {
    this.emptyProxy = proxy;
  }

  @Override
  public ElementProxy getEmptyProxy() {
    return this.emptyProxy;
  }

  /** The node this one was reached from, or null. */
  @Override
  public ModelNode getParent() {
    return this.parent;
  }

  void setParent(ModelNode parent) {
    this.parent = parent;
  }

  @Override
  public ModelStore getModelRepository() {
    // The repository is returned as the ModelStore the interface asks for; it is the same object
    // getRepository gives.
    return this.repository;
  }

  /** The meta-model element the proxy stands for. */
  public abstract DiagramElement getMetaModelElement();

  /**
   * A new ModelElement is made on every call and never kept, so each query re-reads
   * getMetaModelElement() and sees the current element, with the same cache passed in each time.
   */
  private ModelElement element() {
    return new ModelElement(this.factory, this.getMetaModelElement(), this.cache, this.repository);
  }

  /**
   * Every method below follows one pattern: a call to element() and one delegated call, so a
   * change to how a value is read belongs in ModelElement, not here.
   */
  @Override
  public ClassifierView[] getViews() {
    return this.element().getViews();
  }

  @Override
  public boolean hasStereotype(Stereotype stereotype) {
    return this.element().hasStereotype(stereotype);
  }

  @Override
  public Class getValueClass(Property prop) {
    return this.element().getValueClass(prop);
  }

  @Override
  public String[] getStereotypeNames(Property prop) {
    return this.element().getStereotypeNames(prop);
  }

  @Override
  public String getEnumValue(Property prop) {
    return this.element().getEnumValue(prop);
  }

  @Override
  public String getTagValue(Property prop) {
    return this.element().getTagValue(prop);
  }

  @Override
  public TaggedValue[] getTaggedValues() {
    return this.element().getTaggedValues();
  }

  @Override
  public String getReferenceName(Property prop) {
    return this.element().getReferenceName(prop);
  }

  @Override
  public ModelNode getReferencedElement(Property prop) {
    return this.element().getReferencedElement(prop);
  }

  @Override
  public String getTextValue(Property prop) {
    return this.element().getTextValue(prop);
  }

  @Override
  public boolean hasProperty(String name) {
    return this.element().hasProperty(name);
  }

  @Override
  public boolean isEnumeration(Property prop) {
    return this.element().isEnumeration(prop);
  }

  @Override
  public boolean isTagged(Property prop) {
    return this.element().isTagged(prop);
  }

  @Override
  public boolean isReference(Property prop) {
    return this.element().isReference(prop);
  }

  @Override
  public boolean isMetaModelElement(Property prop) {
    return this.element().isMetaModelElement(prop);
  }

  @Override
  public boolean isText(Property prop) {
    return this.element().isText(prop);
  }

  @Override
  public Property[] getProperties() {
    return this.element().getProperties();
  }

  @Override
  public Property getProperty(String name) {
    return this.element().getProperty(name);
  }

  @Override
  public Property getProperty(String name, String qualifier) {
    return this.element().getProperty(name, qualifier);
  }

  @Override
  public ModelNode[] getChildren() {
    return this.element().getChildren();
  }

  @Override
  public ModelNode[] getChildrenOfValue(Property prop) {
    return this.element().getChildrenOfValue(prop);
  }

  @Override
  public ModelNode getElementValue(Property prop) {
    return this.element().getElementValue(prop);
  }

  @Override
  public ModelNode getMetaElementValue(Property prop) {
    return this.element().getMetaElementValue(prop);
  }

  @Override
  public boolean isCollectionValue(Property prop) {
    return this.element().isCollectionValue(prop);
  }

  @Override
  public boolean isListValue(Property prop) {
    return this.element().isListValue(prop);
  }

  @Override
  public boolean isBooleanValue(Property prop) {
    return this.element().isBooleanValue(prop);
  }

  @Override
  public boolean isSingleElementValue(Property prop) {
    return this.element().isSingleElementValue(prop);
  }

  @Override
  public boolean isSingleElementValue2(Property prop) {
    return this.element().isSingleElementValue2(prop);
  }

  @Override
  public boolean hasRelationships() {
    return this.element().hasRelationships();
  }

  @Override
  public ModelNode getToModelElement() {
    return this.element().getToModelElement();
  }

  @Override
  public String getDocumentation() {
    return this.element().getDocumentation();
  }

  @Override
  public long getLongValue(Property prop) {
    return this.element().getLongValue(prop);
  }

  @Override
  public ModelNode[] getFromRelationships() {
    return this.element().getFromRelationships();
  }

  @Override
  public ModelNode[] getToRelationships() {
    return this.element().getToRelationships();
  }

  @Override
  public ModelNode[] getFromRelationshipEnds() {
    return this.element().getFromRelationshipEnds();
  }

  @Override
  public ModelNode[] getToRelationshipEnds() {
    return this.element().getToRelationshipEnds();
  }

  /**
   * getName comes from the ModelElement, while getType and getNickname are left to the subclass,
   * so the name and type of one node can come from different sources.
   */
  @Override
  public String getName() {
    return this.element().getName();
  }

  @Override
  public String getQualifiedPath() {
    return this.element().getQualifiedPath();
  }

  @Override
  public int getIntValue(Property prop) {
    return this.element().getIntValue(prop);
  }

  @Override
  public ModelNode[] getCollectionValue(Property prop) {
    return this.element().getCollectionValue(prop);
  }

  @Override
  public ModelNode getModelReference(Property prop) {
    return this.element().getModelReference(prop);
  }
}
