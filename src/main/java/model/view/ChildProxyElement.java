/*
 * Presents a column proxy as a model node. Id, type, nickname and meta-model element are read
 * straight from the wrapped proxy. The constructor also stores, through setEmptyProxy, the cached
 * element proxy found under the proxy's id and element type name.
 */
package model.view;

import app.model.ModelRepository;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.datatable.ProxyColumnElement;
import app.support.ErrorLogger;

class ChildProxyElement extends ElementBase {
  // Fields:
  private ColumnElement proxy;
  final ModelFactory factory;
  // Constructors:
  ChildProxyElement(ModelFactory factory, ColumnElement proxyElm, ModelRepository repository, ElementCache conCache) {
      super(factory, repository, conCache);
      this.factory = factory;
      this.proxy = proxyElm;
      if (this.proxy == null) {
          ErrorLogger.logStackTrace();
      }
      // The cast requires proxyElm to be a ProxyColumnElement; the cache lookup is keyed by id
      // plus element type name.
      setEmptyProxy(getCache().findProxy(this.proxy.getId(), ((ProxyColumnElement) this.proxy).getElementType().getName()));
  }
  // Methods:
  /**
  * @see model.view.ModelNode#getType()
  */
  @Override
  public String getType() {
    return proxy.getModelType();
  }

  @Override
  public String getNickname() {
		return proxy.getNickname();
  }

  /**
  * @see model.view.ModelNode#getProxy()
  */
  @Override
  public ColumnElement getProxy() {
    return this.proxy;
  }
  /**
  * Gets the Id of the model element.
  * @return Id of the element
  */
  @Override
  public String getId() {
    return proxy.getId();
  }
  /**
  * Gets the meta-model element of the element with given proxy.
  * @return meta-model element of this model element
  */
  public DiagramElement getMetaModelElement() {
    return proxy.getMetaModelElement();
  }

  @Override
  public ModelNode getParent() {
      // The inherited parent takes precedence; only when none is known is a node built from the
      // proxy's parent proxy, and a new one is built on each call.
      ModelNode rtv = super.getParent();
      if (rtv == null) {
          ColumnElement pe = proxy.getParentProxy();
          if (pe != null) {
              rtv = factory.createNode(pe, getCache(), getRepository());
          }
      }
      return rtv;
  }

  /**
   * Builds a dotted name from the parent proxy outward, inserting each nickname at the front, so
   * ancestors Root > Pkg > Cls yield "Root.Pkg.Cls"; the element's own nickname is not part of it.
   */
  public String getQualifiedName() {
      StringBuffer rtv = new StringBuffer();
      ColumnElement current = proxy.getParentProxy();
      do {
          rtv.insert(0, current.getNickname());
          current = current.getParentProxy();
          if (current != null) {
              rtv.insert(0, '.');
          }
      } while (current != null);
      return rtv.toString();
  }
  
}
