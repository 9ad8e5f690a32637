/*
 * Builds an XML tree in memory. Each node keeps its name, its attributes in the order first set
 * and its children in the order added. The constructor is package-private, so outside code gets
 * new nodes only through addChild.
 */
package app.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of an XmlDocument: a name, attributes and child nodes.
 */
public class XmlNode {

	private final String name;
	/**
	 * Insertion-ordered; setting an attribute that is already present changes its value but keeps
	 * its place.
	 */
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final List<XmlNode> children = new ArrayList<XmlNode>();

	XmlNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Adds a child node of the name and answers it. */
	public XmlNode addChild(String childName) {
		XmlNode child = new XmlNode(childName);
		children.add(child);
		return child;
	}

	public XmlNode[] getChildren() {
		// Answers a new array each time, so changing the array leaves the node's children as they
		// are.
		return children.toArray(new XmlNode[children.size()]);
	}

	/** Sets the attribute; a null value removes it. */
	public void setAttribute(String attributeName, String value) {
		if (value == null) {
			attributes.remove(attributeName);
		} else {
			attributes.put(attributeName, value);
		}
	}

	/** The attribute's value, or null. */
	public String getAttribute(String attributeName) {
		return attributes.get(attributeName);
	}
}
