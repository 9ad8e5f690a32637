/*
 * Represents an element known only by an element proxy (id, type, nickname), which is stored as
 * the empty proxy and answers the identity getters directly. The full column element is looked up
 * on demand in getProxy, and each call repeats the search, so getMetaModelElement pays that cost
 * every time.
 */
package model.view;

import java.util.Iterator;

import app.model.ModelRepository;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.alvotor.ElementDefinition;
import app.proxy.ElementProxy;

public class ReferenceElement extends ElementBase {
  // Fields:
  final ModelFactory factory;
  // Constructors:
  ReferenceElement(ModelFactory factory, ElementProxy ep, ModelRepository repository, ElementCache conCache) {
      super(factory, repository, conCache);
      this.factory = factory;
      setEmptyProxy(ep); 
  }
  // Methods:

  @Override
  public ColumnElement getProxy() {
      // Search order: first the child proxies of the parent's meta-model element with the same
      // type, then its direct children of that type, both matched by id. Only after that is the
      // repository's proxy resolver tried, scoped to that meta-model element.
      ColumnElement rtv = null;
      ElementProxy proxy = getEmptyProxy();
      if (getParent() != null) {
          DiagramElement pme = getParent().getProxy().getMetaModelElement();
          String type = proxy.getType();
          String id = proxy.getId();
          Iterator iter = pme.childProxyIterator(type);
          if (iter != null) {
              while (rtv == null && iter.hasNext()) {
                  ColumnElement cp = (ColumnElement) iter.next();
                  if (id.equals(cp.getId())) {
                      rtv = cp;
                  }
              }
          }
          if (rtv == null) {
              iter = pme.childIterator(type);
              if (iter != null) {
                  while (rtv == null && iter.hasNext()) {
                      DiagramElement ce = (DiagramElement) iter.next();
                      if (id.equals(ce.getId())) {
                          rtv = ce;
                      }
                  }
              }
          }
          if (rtv == null) { 
              rtv = getRepository().getProxyResolver().resolveProxy(proxy, pme);
          }
      } else {
          // Without a parent the resolver is called with no definition; the cast picks the
          // ElementDefinition overload for the null argument.
          rtv = getRepository().getProxyResolver().resolveProxy(proxy, (ElementDefinition) null);
      }
      return rtv;
  }

  /**
  * @see model.view.ModelNode#getType()
  */
  @Override
  public String getType() {
    return getEmptyProxy().getType();
  }

  @Override
  public String getNickname() {
		return getEmptyProxy().getNickname();
  }

  /**
  * Gets the Id of the model element.
  * @return Id of the element
  */
  @Override
  public String getId() {
    return getEmptyProxy().getId();
  }
  /**
  * Gets the meta-model element of the element with given proxy.
  * @return meta-model element of this model element
  */
  public DiagramElement getMetaModelElement() {
    return this.getProxy().getMetaModelElement();
  }

  /**
   * Starts at the parent node, then follows parent proxies; the instanceof check handles both the
   * first ModelNode step and the later ColumnElement steps. Names are inserted at the front with
   * dots between, so the outermost comes first, and this element's own nickname is left out.
   */
  public String getQualifiedName() {
      StringBuffer rtv = new StringBuffer();
      Object current = getParent();
      do {
          String qn;
          if (current instanceof ModelNode) {
              ModelNode mc = (ModelNode) current;
              qn = mc.getNickname();
              current = mc.getProxy().getParentProxy();
          } else {
              ColumnElement pc = (ColumnElement) current;
              qn = pc.getNickname();
              current = pc.getParentProxy();
          }
          rtv.insert(0, qn);
          if (current != null) {
              rtv.insert(0, '.');
          }
      } while (current != null);
      return rtv.toString();
  }

}
