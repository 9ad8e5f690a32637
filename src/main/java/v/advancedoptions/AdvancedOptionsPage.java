/*
 * A Notice offering an Advanced Options entry with an options glyph icon. Showing its options
 * opens the modal default lifelines dialog for the given setting.
 */
package v.advancedoptions;

import java.awt.Component;

import javax.swing.Icon;

import v.glyphs.OptionsGlyph;
import app.i18n.Messages;
import app.icons.IconFactory;
import app.datatable.TransformSetting;
import v.transformui.Notice;

public class AdvancedOptionsPage implements Notice {
   @Override
   public String getTitle() {
      return Messages.get("Advanced Options");
   }

   @Override
   public Icon getIcon() {
      return IconFactory.create(new OptionsGlyph());
   }

   @Override
   public void showOptions(TransformSetting setting, Component parent) {
      DefaultLifelinesPage.show(setting, parent);
   }
}
