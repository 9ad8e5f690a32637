/*
 * Adds the XML text and an optional session to the name kept by Project, so one object carries
 * both the root element name and the document.
 */
package project.database;

import app.database.DatabaseSession;

/**
 * The one row of the ProjectRecord table: the project's name and its XML. A record read from a file
 * keeps its session, so that it can be written back there.
 */
public class ProjectRecord extends Project {
  /**
   * Builds a record whose session is null, for a record that was not read through a session.
   */
  public ProjectRecord(String name, String xml) {
    this(null, name, xml);
  }

  public ProjectRecord(DatabaseSession session, String name, String xml) {
    super(name);
    this.session = session;
    this.xml = xml;
  }

  public DatabaseSession getSession() {
    return session;
  }

  public String getXml() {
    return xml;
  }

  public void setXml(String xml) {
    this.xml = xml;
  }

  private final DatabaseSession session;
  private String xml;
}
