/*
 * Serves as the base for tabs that edit XML. The constructor and setText parse text into an
 * XmlElement, getText formats it back as indented text, and subclasses write it out in save.
 * Because the parse result is only assigned when parsing succeeds, a parse error in setText leaves
 * the previous document in place.
 */
package project.gui;

import java.io.File;
import java.io.IOException;

import project.xml.XmlElement;
import project.xmlparser.XmlException;
import project.xmlparser.XmlParser;
import project.xmlwriter.XmlFormatter;

/**
 * The parsed XML of one thing of the project file, shown and edited in a tab and saved back.
 */
abstract class DocumentNode {
  /**
   * Parses the text; a null text leaves the document null.
   */
  DocumentNode(String xml) throws XmlException {
    if( xml != null ) {
      document = XmlParser.parse(xml);
    }
  }

  public abstract void save() throws IOException;

  /**
   * The document as indented XML text, empty without a document.
   */
  public String getText() {
    return document == null ? "" : XmlFormatter.format(document);
  }

  /**
   * Replaces the document with the parsed text.
   */
  public void setText(String xml) throws XmlException {
    document = XmlParser.parse(xml);
  }

  /**
   * A file next to the given one that does not exist yet: "name-1.ext", "name-2.ext"...
   */
  static File createOutputFile(File file) {
    final String name = file.getName();
    final int dot = name.lastIndexOf('.');
    // Requiring dot > 0 keeps a leading dot in the base, so ".config" becomes ".config-1", while
    // "model.xml" becomes "model-1.xml" and, if that file exists, "model-2.xml".
    final String base = dot > 0 ? name.substring(0, dot) : name;
    final String extension = dot > 0 ? name.substring(dot) : "";
    File output;
    int i = 1;
    do {
      output = new File(file.getParentFile(), base + "-" + i + extension);
      i++;
    } while( output.exists() );
    return output;
  }

  //----- Data -----
  protected XmlElement document;
}
