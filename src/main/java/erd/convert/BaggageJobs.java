/*
 * Asks the user for a model type, a property name and a value in an OK/Cancel dialog, and on OK
 * creates the element under the selected one. create makes the baggage through BaggageFactory with
 * the owner's id and restores it into the repository under the owner. It then does the same for
 * the one property, with the baggage as owner. An empty property name gives a baggage with no
 * property.
 */
package erd.convert;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.model.Baggage;
import v.model.BaggageProperty;

/**
 * Makes a baggage element (of a model type named by the user, with one property) under the
 * element selected in the model tree, through the baggage factory.
 */
public final class BaggageJobs {
   private BaggageJobs() {
   }

   public static void createBaggage(Component parent, ModelRepository repository, DiagramElement selected) {
      JTextField type = new JTextField("Entity");
      JTextField property = new JTextField("owner");
      JTextField value = new JTextField();
      // Zero rows and two columns lay out label and field pairs, one pair per row, with gaps of 6
      // and 4 pixels.
      JPanel panel = new JPanel(new GridLayout(0, 2, 6, 4));
      panel.add(new JLabel("Model type:"));
      panel.add(type);
      panel.add(new JLabel("Property:"));
      panel.add(property);
      panel.add(new JLabel("Value:"));
      panel.add(value);
      if (JOptionPane.showConfirmDialog(parent, panel, "New Baggage Element", JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
         // The type and property name are trimmed, but the value is passed as typed, so spaces
         // around it are stored.
         create(repository, selected, type.getText().trim(), property.getText().trim(), value.getText());
      }
   }

   /**
    * A baggage element of the model type under the owner (or at the top level), owned by it, with
    * the property of the name and value; both join the project.
    */
   public static Baggage create(ModelRepository repository, DiagramElement owner, String modelType, String propertyName,
         String value) {
      Baggage baggage = BaggageFactory.createBaggage(modelType, owner == null ? null : owner.getId(), repository);
      // Position -1 is passed to r_restored. The baggage is restored before the property, which is
      // restored with the baggage as its owner.
      repository.r_restored(baggage, owner, -1);
      // A property name of only spaces is empty once trimmed by createBaggage, so no property is
      // made.
      if (propertyName.length() > 0) {
         BaggageProperty property = BaggageFactory.createBaggageProperty(value, propertyName, baggage, repository);
         repository.r_restored(property, baggage, -1);
      }
      return baggage;
   }
}
