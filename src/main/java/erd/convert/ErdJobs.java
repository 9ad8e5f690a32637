package erd.convert;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.datatable.DiagramElement;
import app.etl.ModelRoot;
import app.model.ModelRepository;
import app.naming.NamingRules;

/**
 * Converts the data model under the element selected in the model tree into another data model
 * (a top-level "Model" of the name given, made when there is none), in one of the four
 * directions, with the naming rules chosen.
 */
public final class ErdJobs {
  private static final String[] DIRECTIONS = {
      "Conceptual to Logical", "Logical to Conceptual", "Logical to Physical", "Physical to Logical"};
  /** The data model indexes of the source and target of each direction. */
  private static final int[][] INDEXES = {{0, 1}, {1, 0}, {1, 2}, {2, 1}};

  private ErdJobs() {
  }

  public static void convert(Component parent, ModelRepository repository, DiagramElement selected) {
    if (selected == null) {
      JOptionPane.showMessageDialog(parent, "Select the model (or package) of the data model to convert.");
      return;
    }
    JComboBox<String> direction = new JComboBox<String>(DIRECTIONS);
    JTextField target = new JTextField("Converted Model");
    JComboBox<String> letterCase = new JComboBox<String>(new String[] {"none", "upper", "lower"});
    JCheckBox underscores = new JCheckBox("Replace spaces by underscores", true);
    JTextField prefix = new JTextField();
    JPanel panel = new JPanel(new GridLayout(0, 2, 6, 4));
    panel.add(new JLabel("Direction:"));
    panel.add(direction);
    panel.add(new JLabel("Target model:"));
    panel.add(target);
    panel.add(new JLabel("Letter case:"));
    panel.add(letterCase);
    panel.add(new JLabel("Table prefix:"));
    panel.add(prefix);
    panel.add(new JLabel());
    panel.add(underscores);
    if (JOptionPane.showConfirmDialog(parent, panel, "Convert Data Model of " + selected.getName(),
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
      return;
    }
    NamingRules naming = NamingRules.of((String) letterCase.getSelectedItem(), underscores.isSelected(), prefix.getText());
    int count = convert(repository, selected, direction.getSelectedIndex(), target.getText().trim(), naming);
    JOptionPane.showMessageDialog(parent, count + " element(s) in the target model \"" + target.getText().trim() + "\".");
  }

  /**
   * Converts in the direction of the index (in the order of the dialog) into the top-level model of
   * the name; gives the number of elements of the target model afterwards.
   */
  public static int convert(ModelRepository repository, DiagramElement source, int direction, String targetName,
      NamingRules naming) {
    DiagramElement targetElement = null;
    for (DiagramElement root : repository.getRootElements()) {
      if ("Model".equals(root.getModelType()) && targetName.equals(root.getName())) {
        targetElement = root;
      }
    }
    if (targetElement == null) {
      targetElement = repository.createNamedElement("Model", targetName);
    }
    ModelRoot from = new ModelRoot(source, INDEXES[direction][0]);
    ModelRoot to = new ModelRoot(targetElement, INDEXES[direction][1]);
    switch (direction) {
      case 0:
        ErdConverter.conceptualToLogical(from, to, naming, repository);
        break;
      case 1:
        ErdConverter.logicalToConceptual(from, to, naming, repository);
        break;
      case 2:
        ErdConverter.logicalToPhysical(from, to, naming, repository, null, null);
        break;
      default:
        ErdConverter.physicalToLogical(from, to, naming, repository, null, null);
        break;
    }
    return count(targetElement);
  }

  private static int count(DiagramElement element) {
    int count = 0;
    for (DiagramElement child : element.toChildrenArray()) {
      count += 1 + count(child);
    }
    return count;
  }
}
