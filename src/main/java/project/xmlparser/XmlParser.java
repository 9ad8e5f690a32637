/*
 * Turns a byte stream into a tree of XmlElements. read parses the whole stream into a DOM
 * document, and convert then copies the root element recursively, its attributes first and then
 * its element and text children in order. Any failure, from the stream or from the parser, comes
 * out as one XmlException.
 */
package project.xmlparser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import project.xml.XmlAttribute;
import project.xml.XmlElement;

/**
 * Reads XML text into XmlElements with the JDK's DOM parser. Text that is only white space
 * (indentation) is dropped; other text becomes a String child.
 */
public class XmlParser {
  public XmlParser(InputStream in, String encoding) {
    this.in = in;
    this.encoding = encoding;
  }

  public static XmlElement parse(String xml) throws XmlException {
    // The String is encoded as UTF-8 and the parser is told the same encoding, so both sides agree
    // on the bytes.
    return new XmlParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "UTF-8").read();
  }

  /**
   * Reads the stream and returns its root element.
   */
  public XmlElement read() throws XmlException {
    try {
      final InputSource source = new InputSource(in);
      source.setEncoding(encoding);
      final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // With this feature set, any DOCTYPE declaration makes parsing fail, and that failure comes
      // out as an XmlException.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      final Element root = factory.newDocumentBuilder().parse(source).getDocumentElement();
      return convert(root);
    }
    catch(Exception e) {
      throw new XmlException("Cannot read XML: " + e.getMessage(), e);
    }
  }

  private static XmlElement convert(Element element) {
    // The factory is not namespace-aware by default, so a prefixed tag keeps its full name, for
    // example "a:item", and xmlns declarations arrive as ordinary attributes.
    final XmlElement result = new XmlElement(element.getTagName());
    final NamedNodeMap attributes = element.getAttributes();
    for( int i = 0; i < attributes.getLength(); i++ ) {
      final Node attribute = attributes.item(i);
      result.setAttribute(attribute.getNodeName(), attribute.getNodeValue());
    }
    for( Node child = element.getFirstChild(); child != null; child = child.getNextSibling() ) {
      if( child instanceof Element ) {
        result.addChild(convert((Element)child));
      }
      else if( (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
        && !child.getNodeValue().trim().isEmpty() ) {
        result.addChild(child.getNodeValue());
      }
    }
    return result;
  }

  private final InputStream in;
  private final String encoding;
}
