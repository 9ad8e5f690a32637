/*
 * Orders the editor's tree items. Group items come first, then attribute items ordered by the
 * editor's attributeOrder, then association items ordered by where their ends sit in the editor's
 * subject association. Every other pair compares as equal. compare casts both arguments to
 * TreeItem.
 */
package app.diagram.sysml;

import java.util.Comparator;
import java.util.Iterator;

import app.datatable.Association;
import app.datatable.AssociationEnd;
import app.datatable.DiagramElement;
import app.editor.TreeItem;

class ItemComparator implements Comparator {

  final DiagramEditor owner;

  ItemComparator(DiagramEditor owner) {
    this.owner = owner;
  }

  public int compareItems(TreeItem obj1, TreeItem obj2) {
    int result = 0;

    // For example, Group against Attribute gives -1, Attribute against Group gives 1, and
    // Attribute against Association gives -1.
    if (obj1 instanceof GroupItem) {
      result = obj2 instanceof GroupItem ? 0 : -1;
    } else if (obj2 instanceof GroupItem) {
      result = 1;
    } else if (obj1 instanceof AttributeItem) {
      if (obj2 instanceof AttributeItem) {
        DiagramElement de1 = ((AttributeItem)obj1).getElement();
        DiagramElement de2 = ((AttributeItem)obj2).getElement();
        result = owner.attributeOrder.compareAttributes(de1, de2);
      } else {
        result = -1;
      }
    } else if(obj2 instanceof AttributeItem) {
      result = 1;
    } else if (obj1 instanceof AssociationItem) {
      if (obj2 instanceof AssociationItem) {
        DiagramElement de1 = ((AssociationItem)obj1).getElement();
        DiagramElement de2 = ((AssociationItem)obj2).getElement();
        if (de1 instanceof AssociationEnd) {
          if (de2 instanceof AssociationEnd) {
            DiagramElement model = owner.getSubject();
            if (model instanceof Association) {
              Association a = (Association)model;
              int i1 = indexOf(a, (AssociationEnd)de1),
                  i2 = indexOf(a, (AssociationEnd)de2);
              // Ends at positions 0 and 2 give -2, so the first sorts earlier. An end that is not
              // found has position -1 and therefore sorts before every end that is found.
              result = i1 - i2;
            }
          }
        }
      }
    }
    return result;
  }

  // Position of the end among the association's ends, or -1 if not found.
  private int indexOf(Association a, AssociationEnd e) {
    int result = -1;
    Iterator i = a.fromRelationshipEndIterator();
    if (i != null) {
      int index = 0;
      while (result == -1 && i.hasNext()) {
        Object o = i.next();
        if (o instanceof AssociationEnd) {
          // An AssociationEnd entry is replaced by its related end before the identity check, so e
          // matches the entry whose relationship is e.
          o = ((AssociationEnd)o).getRelationship();
        }
        if (o == e) {
          result = index;
        } else {
          index = index + 1;
        }
      }
    }
    return result;
  }

  @Override
  public int compare(Object obj1, Object obj2) {
    // Arguments that are not TreeItem instances throw a ClassCastException.
    return compareItems((TreeItem)obj1, (TreeItem)obj2);
  }
}
