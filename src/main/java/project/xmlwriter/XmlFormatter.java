/*
 * Turns an XmlElement tree back into text. convert rebuilds the tree as DOM nodes in a new
 * document, and an identity transformer then serialises that document with indentation and no
 * declaration. The indentation is whitespace-only text, which XmlParser drops, so it does not come
 * back as children when the output is parsed again.
 */
package project.xmlwriter;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import project.xml.XmlAttribute;
import project.xml.XmlElement;

/**
 * Writes an XmlElement as indented XML text (two spaces, no declaration) with the JDK's
 * transformer.
 */
public class XmlFormatter {
  public static String format(XmlElement element) {
    try {
      final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      document.appendChild(convert(document, element));
      final Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      final StringWriter out = new StringWriter();
      transformer.transform(new DOMSource(document), new StreamResult(out));
      return out.toString().trim();
    }
    catch(Exception e) {
      // Every failure, such as a name that is not a valid XML name, becomes an unchecked
      // IllegalArgumentException, unlike the checked XmlException thrown by parsing.
      throw new IllegalArgumentException("Cannot format element " + element.getName(), e);
    }
  }

  private static Element convert(Document document, XmlElement element) {
    final Element result = document.createElement(element.getName());
    for( XmlAttribute attribute : element.getAttributes() ) {
      result.setAttribute(attribute.getName(), attribute.getValue());
    }
    for( Object child : element.getChildren() ) {
      if( child instanceof XmlElement ) {
        result.appendChild(convert(document, (XmlElement)child));
      }
      else {
        // Any child that is not an XmlElement is written as text through String.valueOf, so a null
        // child becomes "null"; the transformer escapes characters such as < and & in that text.
        result.appendChild(document.createTextNode(String.valueOf(child)));
      }
    }
    return result;
  }
}
