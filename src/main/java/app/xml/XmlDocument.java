/*
 * Holds an in-memory XML tree whose top is a nameless node; the root element is added to it as a
 * child.
 */
package app.xml;

/**
 * An XML document held in memory.
 */
public class XmlDocument {

	private final XmlNode documentNode = new XmlNode(null);

	/** The node above the document's root element; add the root element to it. */
	public XmlNode getDocumentNode() {
		return documentNode;
	}
}
