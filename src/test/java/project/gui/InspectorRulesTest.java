/*
 * Checks three small inspector rules: how byte counts are rounded for display, how an unused
 * output name is chosen, and that TreeItem equality ignores the label and the last argument.
 */
package project.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InspectorRulesTest {
  @TempDir
  File dir;

  @Test
  void formatsSizesRoundingDownAtEach1024Step() {
    assertEquals("<1k", StoredFileList.formatSize(1023));
    assertEquals("1k", StoredFileList.formatSize(1024));
    assertEquals("1023k", StoredFileList.formatSize(1024 * 1024 - 1));
    assertEquals("1m", StoredFileList.formatSize(1024 * 1024));
    // Integer.MAX_VALUE is 2^31 - 1 bytes, just under 2g, so rounding down gives 1g.
    assertEquals("1g", StoredFileList.formatSize(Integer.MAX_VALUE));
  }

  @Test
  void outputFileSkipsNamesThatExist() throws Exception {
    // p-1.vpp exists, so the counter moves on to 2. The number goes before the extension, or at
    // the end when there is none.
    new File(dir, "p-1.vpp").createNewFile();
    assertEquals(new File(dir, "p-2.vpp"), DocumentNode.createOutputFile(new File(dir, "p.vpp")));
    assertEquals(new File(dir, "noext-1"), DocumentNode.createOutputFile(new File(dir, "noext")));
  }

  @Test
  void equalTreeItemsShareOneHashEntry() {
    final HashSet<TreeItem> items = new HashSet<TreeItem>();
    // These two share a type and id but differ in label and last value, yet the set keeps only one
    // of them.
    items.add(new TreeItem(TreeItem.TYPE_ENTRY, "E1", "Plan", "now"));
    items.add(new TreeItem(TreeItem.TYPE_ENTRY, "E1", "Plan (renamed)", "later"));
    assertEquals(1, items.size());
  }
}
