/*
 * Modal dialog with one checkbox that edits a TransformSetting's generate-default-lifelines flag.
 * show builds the dialog inside a DialogHost, sets its title, initializes it and displays it. The
 * setting travels through the super constructor's argument array to init, which stores it for the
 * content panel and OK handler. OK writes the checkbox state back to the setting; cancel closes
 * without changing it.
 */
package v.advancedoptions;

import java.awt.GridBagConstraints;
import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import app.dialog.BaseDialog;
import app.dialog.DialogHost;
import app.dialog.ModalDialogBase;
import app.i18n.Messages;
import app.layout.GridBagBuilder;
import app.datatable.TransformSetting;

class DefaultLifelinesPage extends ModalDialogBase {
   private JCheckBox lifelineCheckBox;
   private TransformSetting model;
   private JPanel panel;

   public static void show(TransformSetting setting, Component parent) {
      DialogHost host = DialogHost.create(parent, true, 4);
      BaseDialog dialog = new DefaultLifelinesPage(setting);
      host.setContent(dialog);
      dialog.setDialogTitle(Messages.get("Advanced Options"));
      dialog.initialize();
      host.showDialog();
   }

   private DefaultLifelinesPage(TransformSetting setting) {
      super(Messages.get("Default lifelines"), Messages.get("Generate default lifelines in Sequence Diagram(s)."), DEFAULT_OPTIONS, new Object[]{setting});
   }

   // receives the arguments passed to the super constructor
   @Override
   protected void init(Object[] args) {
      super.init(args);
      // model is assigned only here, and createContentPanel and onOk both read it, so they depend on this
      // having run first.
      this.model = (TransformSetting)args[0];
   }

   /**
    * Lays out the checkbox so it fills its row horizontally, takes the rest of the row and absorbs
    * extra width. It then starts the checkbox from the setting's current flag value.
    */
   public Component createContentPanel() {
      JCheckBox checkBox = new JCheckBox(Messages.get("Is generate default View & Controller lifelines"));
      JPanel contentPanel = new JPanel();
      GridBagLayout layout = new GridBagLayout();
      contentPanel.setLayout(layout);
      GridBagBuilder constraints = new GridBagBuilder();
      constraints.fill(GridBagConstraints.HORIZONTAL);
      constraints.remainderWidth();
      constraints.weightX(1.0);
      layout.setConstraints(checkBox, constraints.build());
      contentPanel.add(checkBox);
      this.lifelineCheckBox = checkBox;
      checkBox.setSelected(this.model.isGenerateDefaultLifelines());
      this.panel = contentPanel;
      return contentPanel;
   }

   @Override
   protected void onOk() {
      super.onOk();
      // The flag is written only on OK, after the base onOk has run, and the dialog then closes
      // itself.
      this.model.setGenerateDefaultLifelines(this.lifelineCheckBox.isSelected());
      this.closeDialog();
   }

   @Override
   protected void onCancel() {
      super.onCancel();
      this.closeDialog();
   }
}
