/*
 * Creates baggage model elements in a given repository: a baggage with an owner, named properties
 * appended to a baggage, and relationships joining two baggages. Each element is created through
 * the repository and then handed that repository back with r_setModelRepository before any other
 * value is set on it.
 */
package erd.convert;

import v.model.Baggage;
import v.model.BaggageProperty;
import v.model.BaggageRelationship;
import app.datatable.ModelElement;
import app.model.ModelRepository;

@Deprecated
public class BaggageFactory {
   public static Baggage createBaggage(String name, String ownerId, ModelRepository modelRepository) {
      Baggage baggage = (Baggage)createBaggageElement(modelRepository, "Baggage");
      baggage.setModelType(name);
      baggage.setKind(0);
      baggage.setOwnerId(ownerId);
      return baggage;
   }

   /**
    * The property takes propertyName as its element name and the name argument as its value. It is
    * then appended to the property set that the baggage returns from getProperties(true).
    */
   public static BaggageProperty createBaggageProperty(String name, String propertyName, Baggage baggage, ModelRepository modelRepository) {
      BaggageProperty property = (BaggageProperty)modelRepository.createElement("BaggageProperty", propertyName, false);
      property.r_setModelRepository(modelRepository);
      property.setValue(name);
      baggage.getProperties(true).addProperty(property);
      return property;
   }

   public static BaggageRelationship createBaggageRelationship(Baggage source, Baggage target, ModelRepository modelRepository) {
      BaggageRelationship relationship = (BaggageRelationship)createBaggageElement(modelRepository, "BaggageRelationship");
      relationship.setFrom(source);
      relationship.setTo(target);
      return relationship;
   }

   protected static ModelElement createBaggageElement(ModelRepository modelRepository, String type) {
      ModelElement element = modelRepository.createElement(type, false);
      element.r_setModelRepository(modelRepository);
      return element;
   }
}
