/*
 * Tests IdFormatDao on a project database. Lookups made before the table exists return null. After
 * IdFormatsDialog.ensureTable creates it, formats are inserted, looked up by model type and by id,
 * marked with a status character and purged. A read-only session refuses inserts.
 */
package app.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IdFormatDaoTest {
    @TempDir
    File dir;

    /**
     * Every format gets three digits; status is a single character such as 'c', 'n' or 'd'.
     */
    static IdFormat format(String id, String modelType, String prefix, char status) {
        IdFormat format = new IdFormat();
        format.setId(id);
        format.setModelType(modelType);
        format.setPrefix(prefix);
        format.setDigits(3);
        format.setStatus(status);
        return format;
    }

    @Test
    void formatsAreAddedMarkedAndPurged() throws Exception {
        DatabaseSession database = DatabaseSession.open(new File(dir, "p.vpp"), false, true);
        IdFormatDao dao = new IdFormatDao(database);
        // With no table yet, the lookup returns null instead of failing.
        assertNull(dao.findByModelType("UseCase"), "no table yet: not found, no failure");

        IdFormatsDialog.ensureTable(database);
        assertTrue(dao.insertAll(new IdFormat[] {format("a", "UseCase", "UC", 'c'), format("b", "Requirement", null, 'n')}));
        assertEquals("UC", dao.findByModelType("UseCase").getPrefix());
        assertNull(dao.findById("b").getPrefix());

        // After "a" is marked 'd', findActive returns only "b".
        dao.markStatus(new IdFormat[] {dao.findById("a")}, 'd');
        assertEquals(1, dao.findActive().length);
        // Purging removes the rows marked 'd' and leaves "b" with its own status 'n'.
        dao.purgeDeleted();
        assertNull(dao.findById("a"));
        assertEquals('n', dao.findById("b").getStatus());
        database.close();
    }

    @Test
    void readOnlyFileRefusesNewFormats() throws Exception {
        File file = new File(dir, "p.vpp");
        DatabaseSession database = DatabaseSession.open(file, false, true);
        // The table is created and the session closed, so the read-only session opens a file that
        // already has the table.
        IdFormatsDialog.ensureTable(database);
        database.close();

        DatabaseSession readOnly = DatabaseSession.open(file, true, false);
        IdFormatDao dao = new IdFormatDao(readOnly);
        // The insert reports false and writes nothing, as the empty findAll shows.
        assertFalse(dao.insertAll(new IdFormat[] {format("a", "UseCase", "UC", 'c')}));
        assertEquals(0, dao.findAll().length);
        readOnly.close();
    }
}
