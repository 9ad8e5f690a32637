/*
 * Pairs a file name with its raw bytes; getContents returns the same array that was given to the
 * constructor, not a copy.
 */
package project.database;

/**
 * One row of the StoredFile table: a file kept inside the project, by name.
 */
public class StoredFile {
  public StoredFile(String name, byte[] contents) {
    this.name = name;
    this.contents = contents;
  }

  public String getName() {
    return name;
  }

  public byte[] getContents() {
    return contents;
  }

  private final String name;
  private final byte[] contents;
}
