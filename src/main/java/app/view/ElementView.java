/*
 * Shows a schema's element type as a leading-aligned label whose text is the type name and whose
 * icon is looked up by the same name.
 */
package app.view;

import javax.swing.JLabel;

import app.datatable.BaggageElementSchema;
import app.datatable.ModelClass;
import app.icons.IconProvider;

/**
 * One element type of a schema as shown in its diagram view: a label that mappings join.
 */
public class ElementView extends JLabel {
	private final ModelClass model;
	private final BaggageElementSchema schema;

	public ElementView(ModelClass model, BaggageElementSchema schema) {
		super(schema.getTypeName(), IconProvider.getInstance().getIcon(schema.getTypeName()), LEADING);
		this.model = model;
		this.schema = schema;
		// JLabel is transparent by default, so it is made opaque to get its background painted.
		setOpaque(true);
	}

	/** The schema the element type belongs to. */
	public ModelClass getModel() {
		return this.model;
	}

	/** The model type of the elements. */
	public String getTypeName() {
		return this.schema.getTypeName();
	}
}
