/*
 * Stores a menu item's properties in a map seeded with defaults, and sends every change through
 * one setter. That setter records an undoable ValueEdit in the given change set unless it is
 * undoing, then fires the item's property change. ValueEdit's undo and redo write the map directly
 * and fire the reversed or original change, so replaying history records no new edits.
 */
package v.menu;

import java.util.HashMap;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

import app.core.ChangeSet;

/**
 * The properties of a menu item: selected state, icon path, text, bottom separator, sub-menu flag
 * and style. Each change fires the item's property change and, unless the change set is undoing,
 * adds an undo record to the change set.
 */
public class ItemModel {
  public static final boolean DEFAULT_SELECTED = false;
  public static final String DEFAULT_ICON_PATH = null;
  public static final String DEFAULT_TEXT = null;
  public static final boolean DEFAULT_BOTTOM_SEPARATOR = false;
  public static final boolean DEFAULT_SUB_MENU = false;
  public static final int DEFAULT_STYLE = MenuItem.modeZero;

  private final MenuItem item;
  /**
   * Keyed by MenuItem's property names. The constructor fills every key, so the typed getters
   * always find a Boolean or Integer to unbox.
   */
  private final Map<String, Object> values = new HashMap<String, Object>();

  public ItemModel(MenuItem item){
    this.item = item;
    values.put(MenuItem.selectedProperty, DEFAULT_SELECTED);
    values.put(MenuItem.iconPathProperty, DEFAULT_ICON_PATH);
    values.put(MenuItem.textProperty, DEFAULT_TEXT);
    values.put(MenuItem.bottomSeparatorProperty, DEFAULT_BOTTOM_SEPARATOR);
    values.put(MenuItem.subMenuProperty, DEFAULT_SUB_MENU);
    values.put(MenuItem.styleProperty, DEFAULT_STYLE);
  }

  /** The menu item whose model this is. */
  public MenuItem getItem(){
    return item;
  }

  private void set(String property, Object value, ChangeSet changes){
    // put returns the previous value, which becomes the old value in both the undo record and the
    // event.
    Object oldValue = values.put(property, value);
    // Skipping the record while undoing keeps an undo from creating a new edit.
    if(!changes.isUndoing()){
      changes.addEdit(new ValueEdit(property, oldValue, value));
    }
    // Fires after the record is added, and fires even when the new value equals the old one.
    item.firePropertyChange(property, oldValue, value);
  }

  public boolean isSelected(){
    return (Boolean) values.get(MenuItem.selectedProperty);
  }

  public void setSelected(boolean selected, ChangeSet changes){
    set(MenuItem.selectedProperty, selected, changes);
  }

  public String getIconPath(){
    return (String) values.get(MenuItem.iconPathProperty);
  }

  public void setIconPath(String iconPath, ChangeSet changes){
    set(MenuItem.iconPathProperty, iconPath, changes);
  }

  public String getText(){
    return (String) values.get(MenuItem.textProperty);
  }

  public void setText(String text, ChangeSet changes){
    set(MenuItem.textProperty, text, changes);
  }

  public boolean isBottomSeparator(){
    return (Boolean) values.get(MenuItem.bottomSeparatorProperty);
  }

  public void setBottomSeparator(boolean bottomSeparator, ChangeSet changes){
    set(MenuItem.bottomSeparatorProperty, bottomSeparator, changes);
  }

  public boolean isSubMenu(){
    return (Boolean) values.get(MenuItem.subMenuProperty);
  }

  public void setSubMenu(boolean subMenu, ChangeSet changes){
    set(MenuItem.subMenuProperty, subMenu, changes);
  }

  public int getStyle(){
    return (Integer) values.get(MenuItem.styleProperty);
  }

  public void setStyle(int style, ChangeSet changes){
    set(MenuItem.styleProperty, style, changes);
  }

  /** Undo record of one property value. */
  private class ValueEdit extends AbstractUndoableEdit {
    private final String property;
    private final Object oldValue;
    private final Object newValue;

    ValueEdit(String property, Object oldValue, Object newValue){
      this.property = property;
      this.oldValue = oldValue;
      this.newValue = newValue;
    }

    @Override
    public void undo(){
      // super.undo throws CannotUndoException when the edit can't be undone, so the old value is
      // not applied twice.
      super.undo();
      values.put(property, oldValue);
      // Old and new values are swapped in the event, so listeners see the change going back.
      item.firePropertyChange(property, newValue, oldValue);
    }

    @Override
    public void redo(){
      // super.redo likewise refuses a redo that is not pending.
      super.redo();
      values.put(property, newValue);
      item.firePropertyChange(property, oldValue, newValue);
    }
  }
}
