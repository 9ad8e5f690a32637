/*
 * Plain mutable holder of a project name; setName changes only this object, not any stored record.
 */
package project.database;

/**
 * The project as a whole: its name, which is also the root element name of its project record.
 */
public class Project {
  public Project(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  private String name;
}
