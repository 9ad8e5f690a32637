/*
 * Holds one entry's identifying columns unchanged for its lifetime. Only the XML text can be
 * replaced, through setXml, so an edited document can be stored back through the session it was
 * read from.
 */
package project.database;

import app.database.DatabaseSession;

/**
 * One row of the ModelEntry table: one model element of one revision, as XML. It keeps the session
 * it was read from, so that it can be written back there.
 */
public class ModelEntry {
  public ModelEntry(DatabaseSession session, String revisionId, String id, String name, String stamp, String xml) {
    this.session = session;
    this.revisionId = revisionId;
    this.id = id;
    this.name = name;
    this.stamp = stamp;
    this.xml = xml;
  }

  public DatabaseSession getSession() {
    return session;
  }

  public String getRevisionId() {
    return revisionId;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getStamp() {
    return stamp;
  }

  public String getXml() {
    return xml;
  }

  /**
   * This changes only this object. Nothing here writes to the database, so the row stays as it was
   * read until something saves it.
   */
  public void setXml(String xml) {
    this.xml = xml;
  }

  private final DatabaseSession session;
  private final String revisionId;
  private final String id;
  private final String name;
  private final String stamp;
  private String xml;
}
