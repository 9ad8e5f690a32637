/*
 * The checked exception XmlParser throws for any failure to read, with the underlying cause kept.
 */
package project.xmlparser;

/**
 * A text that is not well-formed XML.
 */
public class XmlException extends Exception {
  public XmlException(String message, Throwable cause) {
    super(message, cause);
  }
}
