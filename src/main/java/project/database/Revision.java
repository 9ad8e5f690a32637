/*
 * Value object for one revision row. Only the XML can be replaced afterwards, and setXml touches
 * this object alone until Revisions.update writes it.
 */
package project.database;

/**
 * One row of the Revision table: id, name, date and the revision's XML.
 */
public class Revision {
  public Revision(String id, String name, String date, String xml) {
    this.id = id;
    this.name = name;
    this.date = date;
    this.xml = xml;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDate() {
    return date;
  }

  public String getXml() {
    return xml;
  }

  public void setXml(String xml) {
    this.xml = xml;
  }

  private final String id;
  private final String name;
  private final String date;
  private String xml;
}
