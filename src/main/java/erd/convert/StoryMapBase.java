/*
 * Builds the parts of a transformation setting. Elements are created through the meta-model by
 * type name, and classes come from a type key's filter. mapRelationship reuses the classes a
 * MappingContext already maps, creates new ones in the context's models for the rest, and adds the
 * relation mappings to the context's setting. nicknameOf builds a display name from an element's
 * model type and two referenced elements.
 */
package erd.convert;

import app.datatable.ClassElement;
import app.datatable.ClassMapping;
import app.datatable.DiagramElement;
import app.datatable.MetaModel;
import app.datatable.MetaModelElement;
import app.datatable.ModelClass;
import app.datatable.ModelElement;
import app.datatable.RelationMapping;
import app.datatable.TransformSetting;

/**
 * Builds the temporary transformation settings that the conversions run: the setting, its
 * source and target models, their classes, and the class and relationship mappings.
 */
public class StoryMapBase {

	protected static TransformSetting createTransformSetting(MetaModel metaModel, String name) {
		return (TransformSetting) metaModel.createElement("TransformSetting", name);
	}

	protected static ModelClass createModel(MetaModel metaModel, String name) {
		return (ModelClass) metaModel.createElement("ModelClass", name);
	}

	/** The class of the model that the key's filter selects. */
	static ClassElement createClass(TypeKey type, ModelClass model) {
		return ClassElement.of(type.filter, model);
	}

	protected static ClassMapping createClassMapping(MetaModelElement source, MetaModelElement target, TransformSetting setting) {
		// Both ends are cast to ClassElement, so any other meta-model element throws
		// ClassCastException.
		return setting.addClassMapping(new ClassMapping((ClassElement) source, (ClassElement) target));
	}

	/**
	 * Maps the relationships (or, without owner filter, the containment) between the source
	 * classes of the two types onto those between the target classes; the classes come from the
	 * context, made in its models where a type has none yet.
	 */
	static void mapRelationship(TypeKey sourceFrom, TypeKey sourceTo, TypeRestriction sourceOwner,
			TypeKey targetFrom, TypeKey targetTo, TypeRestriction targetOwner, boolean bidirectional,
			MappingContext context) {
		// A class created here is not stored back into the context's mapping, so two calls with
		// the same unmapped key produce two distinct classes.
		ClassElement from = classOf(sourceFrom, context.sourceModel, context.sourceMapping.get(sourceFrom));
		ClassElement to = classOf(sourceTo, context.sourceModel, context.sourceMapping.get(sourceTo));
		ClassElement targetFromClass = classOf(targetFrom, context.targetModel, context.targetMapping.get(targetFrom));
		ClassElement targetToClass = classOf(targetTo, context.targetModel, context.targetMapping.get(targetTo));
		// A property takes precedence: when sourceOwner has one, its filter is ignored. Otherwise
		// the filter is passed, which is null for any(). The target side always takes
		// targetOwner's filter.
		RelationMapping mapping = sourceOwner.property != null
				? new RelationMapping(from, to, sourceOwner.property, targetFromClass, targetToClass, targetOwner.filter)
				: new RelationMapping(from, to, sourceOwner.filter, targetFromClass, targetToClass, targetOwner.filter);
		context.setting.addRelationMapping(mapping);
		if (bidirectional) {
			// The reverse mapping swaps from and to on both sides and keeps the same restrictions;
			// for example A to B onto X to Y also yields B to A onto Y to X.
			context.setting.addRelationMapping(sourceOwner.property != null
					? new RelationMapping(mapping.sourceTo, mapping.sourceFrom, sourceOwner.property,
							mapping.targetTo, mapping.targetFrom, targetOwner.filter)
					: new RelationMapping(mapping.sourceTo, mapping.sourceFrom, sourceOwner.filter,
							mapping.targetTo, mapping.targetFrom, targetOwner.filter));
		}
	}

	private static ClassElement classOf(TypeKey type, ModelClass model, ClassElement known) {
		return known != null ? known : createClass(type, model);
	}

	/**
	 * The nickname an element without one is shown by: its model type in words followed by the
	 * names of the elements it refers to through "influencer" and "assessedElement", such as
	 * "Influencer Assessment: Market".
	 */
	public static String nicknameOf(ModelElement element) {
		// A null model type gives an empty type part. A leading "BMM" is dropped once, so
		// "BMMInfluencerAssessment" becomes "InfluencerAssessment".
		String type = element.getModelType() == null ? "" : element.getModelType().replaceFirst("^BMM", "");
		StringBuilder nickname = new StringBuilder();
		// Puts a space before every upper-case letter except the first, so "InfluencerAssessment"
		// gives "Influencer Assessment" and "ABC" gives "A B C".
		for (int i = 0; i < type.length(); i++) {
			char c = type.charAt(i);
			if (i > 0 && Character.isUpperCase(c)) {
				nickname.append(' ');
			}
			nickname.append(c);
		}
		// The first name found follows ": " and later ones follow ", ". With neither reference
		// present, the nickname is the type words alone.
		String separator = ": ";
		for (String property : new String[] {"influencer", "assessedElement"}) {
			Object value = element.getModelPropertyAsMetaModelElement(property);
			// Only DiagramElement values with a non-null name are appended; nulls and other values
			// are skipped.
			if (value instanceof DiagramElement && ((DiagramElement) value).getName() != null) {
				nickname.append(separator).append(((DiagramElement) value).getName());
				separator = ", ";
			}
		}
		return nickname.toString();
	}
}
