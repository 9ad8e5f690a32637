/*
 * Checks how DatabaseSession handles files. A new project file gets the schema's tables plus four
 * more; revisions and per-revision entries are stored and read back. A missing file is created
 * only when asked, and saveAs writes a copy while the session keeps writing the original. As the
 * calls here show, the two flags of open are read-only and create.
 */
package app.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import project.database.ProjectRecord;

class DatabaseSessionTest {
  @TempDir
  File dir;

  @Test
  void newFileHasTheUxAndInspectorTablesAndKeepsEntriesPerRevision() throws Exception {
    final DatabaseSession session = DatabaseSession.open(new File(dir, "p.vpp"), false, true);
    final ResultSet tables = session.getConnection().createStatement().executeQuery(
      "select count(*) from sqlite_master where type = 'table' and name not like 'sqlite%'");
    // Excluding names that start with "sqlite" leaves out SQLite's internal tables; the count is
    // the schema's statements plus four.
    assertEquals(DatabaseSchema.createTableStatements.length + 4, tables.getInt(1));
    final String first = session.getRevisions().insert("one", "<revision/>");
    final String second = session.getRevisions().insert("two", "<revision/>");
    assertTrue(session.getEntries().insert(first, "E1", "A", "<A/>"));
    assertTrue(session.getEntries().insert(second, "E1", "A", "<A x=\"2\"/>"));
    // A second entry with the same id in one revision is refused with false, not an exception.
    assertFalse(session.getEntries().insert(second, "E1", "A", "<A/>"), "one entry per id in a revision");
    // The latest revision is the one inserted last.
    assertEquals(second, session.getRevisions().getLatest().getId());
    assertEquals("<A x=\"2\"/>", session.getEntries().getByRevision(second)[0].getXml());
    assertEquals(1, session.getEntries().getByRevision(first).length);
    session.close();
  }

  @Test
  void missingFileOpensOnlyWithCreate() {
    // Without the create flag a missing file gives null and no file is left behind.
    assertNull(DatabaseSession.open(new File(dir, "none.vpp"), false, false));
    assertFalse(new File(dir, "none.vpp").exists());
  }

  @Test
  void saveAsCopiesTheFileAndStaysOnTheOriginal() throws Exception {
    final File file = new File(dir, "p.vpp");
    final DatabaseSession session = DatabaseSession.open(file, false, true);
    session.updateProjectRecord(new ProjectRecord("P", "<P/>"));
    session.saveAs(new File(dir, "copy.vpp"));
    // This change goes to the original after saveAs, so the copy must still hold "<P/>".
    session.updateProjectRecord(new ProjectRecord("P", "<P changed=\"1\"/>"));
    session.close();
    final DatabaseSession copy = DatabaseSession.open(new File(dir, "copy.vpp"), true, false);
    assertEquals("<P/>", copy.getProjectRecord().getXml());
    // The copy was opened read-only, so the update returns false.
    assertFalse(copy.updateProjectRecord(new ProjectRecord("P", "<P/>")), "read-only");
    copy.close();
  }
}
