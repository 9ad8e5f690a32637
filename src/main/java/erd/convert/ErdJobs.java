/*
 * Runs a data model conversion from a dialog. The user picks a direction, a target model name,
 * naming rules and elements to leave out. The static convert then finds or creates the target and
 * passes source and target, each a ModelRoot with its data model index, to the ErdConverter method
 * for the direction. Exclusions go only to the logical and physical directions and are cleared
 * afterwards. The dialog finally reports how many elements the target holds.
 */
package erd.convert;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import app.datatable.DiagramElement;
import app.etl.ModelFolder;
import app.etl.ModelRoot;
import app.model.ModelRepository;
import app.naming.NamingRules;

/**
 * Converts the data model under the element selected in the model tree into another data model
 * (a top-level "Model" of the name given, made when there is none), in one of the four
 * directions, with the naming rules and the elements left out chosen.
 */
public final class ErdJobs {
  private static final String[] DIRECTIONS = {
      "Conceptual to Logical", "Logical to Conceptual", "Logical to Physical", "Physical to Logical"};
  /** The data model indexes of the source and target of each direction. */
  private static final int[][] INDEXES = {{0, 1}, {1, 0}, {1, 2}, {2, 1}};

  private ErdJobs() {
  }

  public static void convert(Component parent, ModelRepository repository, DiagramElement selected) {
    // Without a selection there is no source, so the user is told and nothing is converted.
    if (selected == null) {
      JOptionPane.showMessageDialog(parent, "Select the model (or package) of the data model to convert.");
      return;
    }
    JComboBox<String> direction = new JComboBox<String>(DIRECTIONS);
    JTextField target = new JTextField("Converted Model");
    JComboBox<String> letterCase = new JComboBox<String>(new String[] {"none", "upper", "lower"});
    JCheckBox underscores = new JCheckBox("Replace spaces by underscores", true);
    JTextField prefix = new JTextField();
    // The exclusion list offers every element under the selection, at any depth, in depth-first
    // order, but not the selection itself.
    List<DiagramElement> elements = new ArrayList<DiagramElement>();
    addDescendants(selected, elements);
    JList<DiagramElement> excluded = new JList<DiagramElement>(elements.toArray(new DiagramElement[elements.size()]));
    excluded.setVisibleRowCount(5);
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
    panel.add(new JLabel("Excluded (logical/physical):"));
    panel.add(new JScrollPane(excluded));
    // Cancel or closing the dialog ends without converting.
    if (JOptionPane.showConfirmDialog(parent, panel, "Convert Data Model of " + selected.getName(),
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
      return;
    }
    // Naming rules are built from the case choice, the underscore box and the prefix text as
    // typed; only the target name is trimmed.
    NamingRules naming = NamingRules.of((String) letterCase.getSelectedItem(), underscores.isSelected(), prefix.getText());
    // The combo's selected index is the direction index, since DIRECTIONS fills the combo in
    // INDEXES order.
    int count = convert(repository, selected, direction.getSelectedIndex(), target.getText().trim(), naming,
        excluded.getSelectedValuesList());
    // The count covers the whole target model, so it includes elements the target held before this
    // run.
    JOptionPane.showMessageDialog(parent, count + " element(s) in the target model \"" + target.getText().trim() + "\".");
  }

  /**
   * Converts in the direction of the index (in the order of the dialog) into the top-level model of
   * the name, leaving out the excluded elements of the source between logical and physical; gives
   * the number of elements of the target model afterwards.
   */
  public static int convert(ModelRepository repository, DiagramElement source, int direction, String targetName,
      NamingRules naming, List<DiagramElement> excluded) {
    DiagramElement targetElement = null;
    // When several top-level Models share the name, the last one in root order wins; names compare
    // exactly, case included.
    for (DiagramElement root : repository.getRootElements()) {
      if ("Model".equals(root.getModelType()) && targetName.equals(root.getName())) {
        targetElement = root;
      }
    }
    if (targetElement == null) {
      targetElement = repository.createNamedElement("Model", targetName);
    }
    List<ModelFolder> exclusions = new ArrayList<ModelFolder>();
    // an element left out takes the elements under it with it
    List<DiagramElement> leftOut = new ArrayList<DiagramElement>(excluded);
    // An element that is selected and also lies under another selected one ends up twice in
    // leftOut, giving two folders for it.
    for (DiagramElement element : excluded) {
      addDescendants(element, leftOut);
    }
    for (DiagramElement element : leftOut) {
      // Every folder gets null as its first argument; directions 0 and 1 never receive the list.
      exclusions.add(new ModelFolder(null, element));
    }
    ModelRoot from = new ModelRoot(source, INDEXES[direction][0]);
    ModelRoot to = new ModelRoot(targetElement, INDEXES[direction][1]);
    // The default case is reached only for 3, because any index outside 0 to 3 has already thrown
    // ArrayIndexOutOfBoundsException at INDEXES above.
    switch (direction) {
      case 0:
        ErdConverter.conceptualToLogical(from, to, naming, repository);
        break;
      case 1:
        ErdConverter.logicalToConceptual(from, to, naming, repository);
        break;
      case 2:
        ErdConverter.logicalToPhysical(from, to, naming, repository, exclusions, null);
        break;
      default:
        ErdConverter.physicalToLogical(from, to, naming, repository, exclusions, null);
        break;
    }
    // Each folder's diagram element is set to null after the conversion, also when the direction
    // did not use the folders.
    for (ModelFolder folder : exclusions) {
      folder.setDiagramElement(null);
    }
    return count(targetElement);
  }

  /**
   * Appends depth first: each child, then all of its descendants, before the next child.
   */
  private static void addDescendants(DiagramElement element, List<DiagramElement> descendants) {
    for (DiagramElement child : element.toChildrenArray()) {
      descendants.add(child);
      addDescendants(child, descendants);
    }
  }

  /**
   * Counts every element below, not the element itself. E.g. a model with two children, one of
   * them having three children, gives 1 + (1 + 3) = 5.
   */
  private static int count(DiagramElement element) {
    int count = 0;
    for (DiagramElement child : element.toChildrenArray()) {
      count += 1 + count(child);
    }
    return count;
  }
}
