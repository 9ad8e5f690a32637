/*
 * An unchangeable pair of name and value; isInteger tests the value first, because intValue throws
 * NumberFormatException whenever isInteger would be false.
 */
package project.xml;

/**
 * One attribute of an XmlElement: name and text value.
 */
public class XmlAttribute {
  public XmlAttribute(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  /**
   * Whether the value is a decimal int, e.g. "12" or "-3".
   */
  public boolean isInteger() {
    try {
      // A leading plus sign is accepted, so "+7" gives true, while "2147483648" overflows and
      // "1.5", " 12" and a null value all fail and give false.
      Integer.parseInt(value);
      return true;
    }
    catch(NumberFormatException e) {
      return false;
    }
  }

  public int intValue() {
    return Integer.parseInt(value);
  }

  private final String name;
  private final String value;
}
