/*
 * A mutable in-memory XML element that XmlParser builds and XmlFormatter writes out. Attributes
 * are keyed by name and keep the order in which they were first set. Children form one ordered
 * list that mixes XmlElements and Strings.
 */
package project.xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * One element of a parsed XML text: its name, its attributes in document order, and its children,
 * each an XmlElement or a String of text.
 */
public class XmlElement {
  public XmlElement(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public XmlAttribute getAttribute(String name) {
    return attributes.get(name);
  }

  public XmlAttribute[] getAttributes() {
    // Returns a new array on each call, so changing the array does not change the attributes of
    // the element.
    return attributes.values().toArray(new XmlAttribute[attributes.size()]);
  }

  public void setAttribute(String name, String value) {
    // Setting a name that is already present replaces its value but keeps its first position,
    // because a LinkedHashMap keeps the insertion order when a key is put again.
    attributes.put(name, new XmlAttribute(name, value));
  }

  public void removeAttribute(String name) {
    attributes.remove(name);
  }

  /**
   * The children, XmlElements and Strings, in document order.
   */
  public Object[] getChildren() {
    // Returns a new array on each call, but the child objects themselves are shared, so changing
    // an XmlElement taken from it changes this tree.
    return children.toArray();
  }

  /**
   * Replaces the children with the given ones, or adds them after the present ones when append is
   * set.
   */
  public void setChildren(Object[] children, boolean append) {
    if( !append ) {
      this.children.clear();
    }
    this.children.addAll(Arrays.asList(children));
  }

  public void addChild(Object child) {
    children.add(child);
  }

  private String name;
  private final LinkedHashMap<String, XmlAttribute> attributes = new LinkedHashMap<String, XmlAttribute>();
  private final ArrayList<Object> children = new ArrayList<Object>();
}
