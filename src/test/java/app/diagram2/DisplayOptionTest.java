/*
 * Tests saving, loading and diffing of display properties on shapes. A display option is written
 * to a PropertyRecord, read back by a new shape, and compared against the saved record with
 * DiffBuilder, which must report nothing when the values are equal and one update entry with old
 * and new values when they differ. The package name style is checked to be left out of the record
 * at its default and to produce a diff only once it is set.
 */
package app.diagram2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.diff.DiffBuilder;
import app.diff.DiffEntry;
import app.persist.LoadConfig;
import app.persist.SaveConfig;
import app.storage.PropertyRecord;

class DisplayOptionTest {

    @Test
    void savedDisplayOptionLoadsBackAndDiffsAgainstTheSameKey() throws Exception {
        DisplayOptioned shape = new DisplayOptioned("Order") {};
        shape.setDisplayOption(DisplayOptioned.DISPLAY_ALTERNATE);
        PropertyRecord saved = shape.save(new SaveConfig());

        DisplayOptioned loaded = new DisplayOptioned("Order") {};
        loaded.load(saved, new LoadConfig());
        assertEquals(DisplayOptioned.DISPLAY_ALTERNATE, loaded.getDisplayOption());

        DiffBuilder unchanged = new DiffBuilder();
        // Diffing against the record the shape was loaded from must add no entries.
        loaded.appendDiff(saved, unchanged, null);
        assertTrue(unchanged.getEntries().isEmpty());

        loaded.setDisplayOption(DisplayOptioned.DISPLAY_DEFAULT);
        DiffBuilder changed = new DiffBuilder();
        loaded.appendDiff(saved, changed, null);
        DiffEntry entry = changed.getEntries().get(0);
        // The kind 'u' marks an update: the old value is the saved alternate option and the new
        // one is the default.
        assertEquals('u', entry.getKind());
        assertEquals(Integer.valueOf(DisplayOptioned.DISPLAY_ALTERNATE), entry.getOldValue());
        assertEquals(Integer.valueOf(DisplayOptioned.DISPLAY_DEFAULT), entry.getNewValue());
    }

    @Test
    void packageNameStyleDefaultIsNotSavedNorADifference() throws Exception {
        PackageNameStyled shape = new PackageNameStyled("Order") {};
        PropertyRecord saved = shape.save(new SaveConfig());
        assertNull(saved.getProperty(PackageNameStyled.PACKAGE_NAME_STYLE_KEY));

        DiffBuilder diff = new DiffBuilder();
        // Diffing against a null record while the style is still at its default adds no entry.
        shape.appendDiff(null, diff, null);
        assertTrue(diff.getEntries().isEmpty());

        // Setting the style to 0 explicitly makes it differ from the saved record, which lacks the
        // key, so the single entry has a null old value.
        shape.setIntProperty(PackageNameStyled.PACKAGE_NAME_STYLE_KEY, 0);
        shape.appendDiff(saved, diff, null);
        assertEquals(1, diff.getEntries().size());
        assertNull(diff.getEntries().get(0).getOldValue());
    }
}
