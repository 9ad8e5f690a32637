/*
 * Parses XML with XmlParser, formats it back with XmlFormatter and parses it again, checking that
 * escaped characters survive the round trip and that malformed input throws XmlException.
 */
package project.xmlparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import project.xml.XmlElement;
import project.xmlwriter.XmlFormatter;

class XmlParserTest {
  @Test
  void dropsIndentationKeepsTextAndFormatsBackEscaped() throws Exception {
    final XmlElement root = XmlParser.parse("<r a=\"x &amp; &quot;y&quot;\">\n  <c/>\n  text &lt;1&gt;\n</r>");
    // Whitespace-only indentation is dropped, leaving the c element and the text node.
    assertEquals(2, root.getChildren().length);
    assertEquals("x & \"y\"", root.getAttribute("a").getValue());
    final XmlElement again = XmlParser.parse(XmlFormatter.format(root));
    assertEquals("x & \"y\"", again.getAttribute("a").getValue());
    // The text node keeps its decoded characters along with its surrounding whitespace, hence the
    // trim.
    assertEquals("text <1>", String.valueOf(again.getChildren()[1]).trim());
  }

  @Test
  void rejectsTextThatIsNotXml() {
    // An unclosed root element is rejected.
    assertThrows(XmlException.class, () -> XmlParser.parse("<r>"));
  }
}
