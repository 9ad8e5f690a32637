package v.menu;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import app.datatable.DiagramElement;
import app.datatable.DiagramNode;
import app.support.BlankSearchText;
import app.core.ChangeSet;
import app.core.ChildList;
import app.core.Comparisons;
import app.core.DiagramPage;
import app.undo.ModelChangeEdit;
import app.undo.ParentChangeEdit;

/**
 * A model for a menu item, connecting together its properties with those of any parent menu items, its owner and the underlying diagram node.
 */
public class MenuItem{
  // Standard property change support.
  private PropertyChangeSupport changeSupport;
  // Identifier of the diagram node corresponding to me.
  private String identifier = BlankSearchText.text();
  // Underlying node
  private DiagramNode node;
  // The diagram containing this node.
  private DiagramPage context;
  // My owner.
  private CellStyle owner;
  // My parent.
  private MenuItem parent;
  // My properties
  private ItemModel model;
  // My children.
  private ChildList<MenuItem> children;
  // A flag set while the item is being initialised or reloaded.
  private boolean suspended;
  
  public static final String dummyIconProperty = "dummyIcon";

  /**
   * Create a menu item. If the <code>parent</code> menu item is supplied then we are building a sub-menu item, otherwise we are building a top-level menu item.
   * @param owner
   * @param node
   * @param context
   * @param parent
   */
  public MenuItem(CellStyle owner, DiagramNode node, DiagramPage context, MenuItem parent){
    // The node is set first so the identifier follows the node's id. A null node leaves the
    // initial identifier in place.
    setNode(node);
    setContext(context);
    setOwner(owner);
    // The old flag is restored in the finally block rather than cleared, so a nested construction
    // during a reload does not end the outer suspension early.
    boolean wasSuspended = isSuspended();
    try{
      setSuspended(true);
      // The parent edit goes into a change set that is never committed, so building an item does
      // not leave a pending change on the page.
      setParent(parent, new ChangeSet(false));
    }finally{
      setSuspended(wasSuspended);
    }
  }
    
  /* Managing change event listeners. */
  
  public void addPropertyChangeListener(PropertyChangeListener listener){
    // Support is created lazily, so every fire method below does nothing until the first listener
    // is added.
    if(changeSupport == null){
      changeSupport = new PropertyChangeSupport(this);
    }
    changeSupport.addPropertyChangeListener(listener);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener listener){
    if(changeSupport != null){
      changeSupport.removePropertyChangeListener(listener);
    }
  }
  
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue){
    if(changeSupport != null){
      changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
  }
  
  public void firePropertyChangeInt(String propertyName, int oldValue, int newValue){
    if(changeSupport != null){
      changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
  }

  public void firePropertyChangeBoolean(String propertyName, boolean oldValue, boolean newValue){
    if(changeSupport != null){
      changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
  }

  public final static String superElementProperty = "superElement";
  public final static String hasModelProperty = "hasModel";
  public final static String modelProperty = "model";
  public final static int modeZero = 0;
  public final static int modeOne = 1;
  public final static int modeTwo = 2;
  public final static String selectedProperty = "selected";
  public final static String iconPathProperty = "iconPath";
  public final static String textProperty = "text";
  public final static String bottomSeparatorProperty = "bottomSeparator";
  public final static String subMenuProperty = "subMenu";
  public final static String styleProperty = "style";

  
  /**
   * Set a new identifier for me.
   * @param identifier
   */
  public final void setIdentifier(String identifier){
    this.identifier = identifier;
  }
  
  /**
   * @return my identifier.
   */
  public final String getIdentifier(){
    return identifier;
  }

  /**
   * Establish the diagram node which is the subject of this menu item.
   * @param node
   */
  private void setNode(DiagramNode node){
    this.node = node;
    if(node != null){
      setIdentifier(node.getId());
    }
  }

  /**
   * @return the diagram node which is the subject of this menu item.
   */
  public DiagramNode getNode(){
    return node;
  }

  /**
   * Establish the diagram containing this menu item.
   * @param context
   */
  private void setContext(DiagramPage context){
    this.context = context;
  }

  /**
   * @return the diagram containing this menu item.
   */
  public DiagramPage getContext(){
    return context;
  }

  /**
   * Establish my owner (whether or not I have a parent).
   * @param owner
   */
  private void setOwner(CellStyle owner){
    this.owner = owner;
  }

  /**
   * @return my owner (whether or not I have a parent).
   */
  public CellStyle getOwner(){
    return owner;
  }

  /**
   * The parent of a sub-menuitem, or <code>null</code> in the case of a top-level menu item.
   * @param parent
   */
  public void setParent(MenuItem parent, ChangeSet changes){
    // An edit is recorded even when the parent does not change. The event is not delivered when
    // old and new are equal and non-null.
    changes.addEdit(new ParentChangeEdit(this));
    MenuItem oldValue = this.parent;
    this.parent = parent;
    firePropertyChange(superElementProperty, oldValue, parent);
  }

  /**
   * @return my parent, or <code>null</code> for a top-level menu item.
   */
  public MenuItem getParent(){
    return parent;
  }

  /**
   * Set my own model, recording an edit for it unless the change set is undoing.
   * @param model
   */
  public void setModel(ItemModel model, ChangeSet changes){
    // No new edit is recorded while undoing, so replaying an undo does not push another edit.
    if(!changes.isUndoing()){
      changes.addEdit(new ModelChangeEdit(this));
    }
    ItemModel oldValue = this.model;
    this.model = model;
    firePropertyChange(modelProperty, oldValue, model);
  }

  /**
   * @return my own model, or <code>null</code> if I have none.
   */
  public ItemModel getModel(){
    return model;
  }

  /**
   * @return my own model, or, if none, the model from my closest ancestor, or <code>null</code> if neither I nor any of my ancestors have a model.
   */
  public ItemModel getEffectiveModel(){
    // An item with no model of its own inherits every property from its closest ancestor that has
    // one.
    ItemModel ownModel = getModel();
    if(ownModel != null){
      return ownModel;
    }
   MenuItem parentItem = getParent();
    if(parentItem != null){
      return parentItem.getEffectiveModel();
    }
    return null;
  }

  private void setSuspended(boolean suspended){
    this.suspended = suspended;
  }

  private boolean isSuspended(){
    return suspended;
  }

  /**
   * Make sure I have a model of my own and commit the change.
   */
  public void refresh(){
    ChangeSet changes = new ChangeSet();
    applyChange(changes);
    commitChange(changes);
  }

  /**
   * Apply any change necessary within this context.
   * @param changes
   */
  public void applyChange(ChangeSet changes){
    prepareChange(changes);
  }

  /**
   * Make sure I have a model of my own, recording the old and new model, and commit the change.
   */
  public void resetModel(){
    // The old model is read before preparing, so the recorded change shows null to new when a
    // model was just created.
    ChangeSet changes = new ChangeSet();
    ItemModel oldModel = getModel();
    prepareChange(changes);
    changes.recordChange(oldModel, getModel());
    commitChange(changes);
  }

  /**
   * Make sure I have a model of my own, copied from the effective model if there is one.
   */
  public void prepareChange(ChangeSet changes){
    ensureModel(changes, false);
  }

  /**
   * Create a model of my own if I have none; when <code>shallow</code>, an empty one is created instead of a copy of the effective model.
   */
  private void ensureModel(ChangeSet changes, boolean shallow){
    // An existing model is never replaced here, so repeated calls record at most one model edit.
    if(getModel() == null){
      ItemModel effective = getEffectiveModel();
      // A shallow model starts blank. Reload uses it because the values are overwritten from the
      // node straight away.
      if(effective != null && !shallow){
        setModel(createModel(effective.getItem(), changes), changes);
      }else{
        setModel(createModel((MenuItem)null, changes), changes);
      }
    }
  }

  /**
   * Refresh all attributes from the diagram node which defines this item.
   */
  public void reload(){
    boolean wasSuspended = isSuspended();
    try{
      setSuspended(true);
      DiagramElement element = getNode();
      getContext();
      // When the node says it had no model of its own, any model already held is dropped so the
      // item inherits from its ancestor again.
      if(element.getModelPropertyAsBoolean(hasModelProperty)){
        ensureModel(new ChangeSet(false), true);
        syncFromNode();
      }else if(getModel() != null){
        setModel(null, new ChangeSet(false));
      }
    }finally{
      setSuspended(wasSuspended);
    }
  }

  /**
   * Save all attributes of this object to the underlying diagram node: my own model's values if I have one, otherwise the defaults.
   * @param changes
   */
  public void saveState(ChangeSet changes){
    // Editability is checked before any property is queued, so a read-only page gets no partial
    // write.
    getContext().checkEditable();
    DiagramNode n = getNode();
    if(getModel() != null){
      // This flag is what reload reads to decide whether to rebuild a model of its own, so the two
      // must stay paired.
      changes.setProperty(n, hasModelProperty, true);
      writeToNode(changes);
    }else{
      changes.setProperty(n, hasModelProperty, false);
      writeDefaults(changes);
    }
  }

  /**
   * Implement a change.
   * @param changes specifies a list of persistent and/or non-persistent changes required.
   */
  protected void commitChange(ChangeSet changes){
    getContext().applyChanges(changes);
  }
  
  /**
   * @return <code>true</code> if I have a parent and a model of my own.
   */
  public boolean isLinked(){
    // Only a nested menuitem can be linked.
    if(getParent() != null){
      return getModel() != null;
    }else{
      // A top-level menuitem is never linked.
      return false;
    }
  }
  
  /**
   * Create a model for me, copying the properties of the supplied item's model when <code>parent</code> is not <code>null</code>.
   * @param parent
   * @param changes
   */
  protected ItemModel createModel(MenuItem parent, ChangeSet changes){
    ItemModel created = new ItemModel(this);
    if(parent != null){
      // The supplied item must hold a model of its own, or the copying below fails on null.
      ItemModel parentModel = parent.getModel();
      created.setSelected(parentModel.isSelected(), changes);
      created.setIconPath(parentModel.getIconPath(), changes);
      created.setText(parentModel.getText(), changes);
      created.setBottomSeparator(parentModel.isBottomSeparator(), changes);
      created.setSubMenu(parentModel.isSubMenu(), changes);
      created.setStyle(parentModel.getStyle(), changes);
    }
    return created;
  }

  public void setSelected(boolean selected){
    boolean oldValue = isSelected();
    // Equality is tested against the effective value, so setting a value equal to the inherited
    // one creates no model and commits nothing. The same holds for the other setters.
    if(! Comparisons.equal(oldValue, selected)){
      ChangeSet changes = new ChangeSet();
      setSelectedWith(selected, changes);
      changes.recordChange(oldValue, selected);
      commitChange(changes);
    }
  }
  
  public void setSelectedWith(boolean selected, ChangeSet changes){
    // The first change to any property copies the whole effective model into an own model. From
    // then on, all properties stop following the ancestor, not just this one.
    prepareChange(changes);
    getModel().setSelected(selected, changes);
  }
  
  public boolean isSelected(){
    // Fails on null when neither this item nor any ancestor has a model; hasNoModel reports that
    // case. The same applies to the other getters.
    return getEffectiveModel().isSelected();
  }

  public void setIconPath(String iconPath){
    String oldValue = getIconPath();
    if(!Comparisons.equal((Object)oldValue, (Object)iconPath)){
      ChangeSet changes = new ChangeSet();
      setIconPathWith(iconPath, changes);
      changes.recordChange(oldValue, iconPath);
      commitChange(changes);
    }
  }

  public void setIconPathWith(String iconPath, ChangeSet changes){
    prepareChange(changes);
    getModel().setIconPath(iconPath, changes);
  }

  public String getIconPath(){
    return getEffectiveModel().getIconPath();
  }

  public void setText(String text){
    String oldValue = getText();
    if(!Comparisons.equal((Object)oldValue, (Object)text)){
      ChangeSet changes = new ChangeSet();
      setTextWith(text, changes);
      changes.recordChange(oldValue, text);
      commitChange(changes);
    }
  }

  public void setTextWith(String text, ChangeSet changes){
    prepareChange(changes);
    getModel().setText(text, changes);
  }

  public String getText(){
    return getEffectiveModel().getText();
  }

  public void setBottomSeparator(boolean bottomSeparator){
    boolean oldValue = isBottomSeparator();
    if(! Comparisons.equal(oldValue, bottomSeparator)){
      ChangeSet changes = new ChangeSet();
      setBottomSeparatorWith(bottomSeparator, changes);
      changes.recordChange(oldValue, bottomSeparator);
      commitChange(changes);
    }
  }

  public void setBottomSeparatorWith(boolean bottomSeparator, ChangeSet changes){
    prepareChange(changes);
    getModel().setBottomSeparator(bottomSeparator, changes);
  }

  public boolean isBottomSeparator(){
    return getEffectiveModel().isBottomSeparator();
  }

  public void setSubMenu(boolean subMenu){
    boolean oldValue = isSubMenu();
    if(! Comparisons.equal(oldValue, subMenu)){
      ChangeSet changes = new ChangeSet();
      setSubMenuWith(subMenu, changes);
      changes.recordChange(oldValue, subMenu);
      commitChange(changes);
    }
  }

  public void setSubMenuWith(boolean subMenu, ChangeSet changes){
    prepareChange(changes);
    getModel().setSubMenu(subMenu, changes);
  }

  public boolean isSubMenu(){
    return getEffectiveModel().isSubMenu();
  }

  public void setStyle(int style){
    int oldValue = getStyle();
    if(!Comparisons.equal(oldValue, style)){
      ChangeSet changes = new ChangeSet();
      setStyleWith(style, changes);
      changes.recordChange(oldValue, style);
      commitChange(changes);
    }
  }

  public void setStyleWith(int style, ChangeSet changes){
    prepareChange(changes);
    getModel().setStyle(style, changes);
  }

  public int getStyle(){
    return getEffectiveModel().getStyle();
  }
  
  /**
   * Copy field values from the underlying node.
   */
  protected void syncFromNode(){
    DiagramNode n = getNode();
    // Each property uses its own uncommitted change set. These values only mirror the node and
    // must not be written back as new edits.
    setSelectedWith(n.isSelected(), new ChangeSet(false));
    setIconPathWith(n.getIconPath(), new ChangeSet(false));
    setTextWith(n.getText(), new ChangeSet(false));
    setBottomSeparatorWith(n.isBottomSeparator(), new ChangeSet(false));
    setSubMenuWith(n.isSubMenu(), new ChangeSet(false));
    setStyleWith(n.getStyle(), new ChangeSet(false));
  }

  /**
   * Copy field values to underlying node.
   */
  protected void writeToNode(ChangeSet changes){
    DiagramNode n = getNode();
    // Only reached from saveState when an own model exists, so the model is non-null here.
    ItemModel model = getModel();
    changes.setProperty(n, selectedProperty, model.isSelected());
    changes.setProperty(n, iconPathProperty, model.getIconPath());
    changes.setProperty(n, textProperty, model.getText());
    changes.setProperty(n, bottomSeparatorProperty, model.isBottomSeparator());
    changes.setProperty(n, subMenuProperty, model.isSubMenu());
    changes.setProperty(n, styleProperty, model.getStyle());
  }

  /**
   * Copy field values to underlying node from defaulted properties.
   */
  protected void writeDefaults(ChangeSet changes){
    DiagramNode n = getNode();
    changes.setProperty(n, selectedProperty, ItemModel.DEFAULT_SELECTED);
    changes.setProperty(n, iconPathProperty, ItemModel.DEFAULT_ICON_PATH);
    changes.setProperty(n, textProperty, ItemModel.DEFAULT_TEXT);
    changes.setProperty(n, bottomSeparatorProperty, ItemModel.DEFAULT_BOTTOM_SEPARATOR);
    changes.setProperty(n, subMenuProperty, ItemModel.DEFAULT_SUB_MENU);
    changes.setProperty(n, styleProperty, ItemModel.DEFAULT_STYLE);
  }

  protected void copyTo(MenuItem menuItem, ChangeSet changes){
    MenuItem target = menuItem;
    // Effective values are copied, including inherited ones. The target ends up with a model of
    // its own even if this item has none.
    target.setSelectedWith(isSelected(), changes);
    target.setIconPathWith(getIconPath(), changes);
    target.setTextWith(getText(), changes);
    target.setBottomSeparatorWith(isBottomSeparator(), changes);
    target.setSubMenuWith(isSubMenu(), changes);
    target.setStyleWith(getStyle(), changes);
  }
  
  public boolean hasNoModel(){
    return getEffectiveModel() == null;
  }
}
