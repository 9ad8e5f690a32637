/*
 * Models a transformation setting. Its flags and its source and target schemas live in model
 * properties, while its class and relation mappings are kept in plain lists on the object.
 * TransformModel reads the mappings through the array getters, which hand out fresh copies, so
 * changes must go through the add methods. A setting without a source schema counts as one that
 * fills a diagram from nothing.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A transformation setting: an element of the model that says how diagrams of one type are
 * transformed into another.
 */
public class TransformSetting extends NamedModelElement
{
    public static final String generateDefaultLifelinesProperty = "generateDefaultLifelines";

    public TransformSetting(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** Whether a transformation into a sequence diagram adds the default View and Controller lifelines. */
    public boolean isGenerateDefaultLifelines()
    {
        return getModelPropertyAsBoolean(generateDefaultLifelinesProperty);
    }

    public void setGenerateDefaultLifelines(boolean generate)
    {
        setModelPropertyAsBoolean(generateDefaultLifelinesProperty, generate);
    }

    /**
     * These lists live only on this object, not in model properties, and they accept duplicates;
     * every new instance starts with both empty.
     */
    private final java.util.List<ClassMapping> classMappings = new java.util.ArrayList<ClassMapping>();
    private final java.util.List<RelationMapping> relationMappings = new java.util.ArrayList<RelationMapping>();

    /**
     * Sets the source and target models of the setting; with bidirectional the setting may be
     * run either way ("bidirectional").
     */
    public void setModels(boolean bidirectional, ModelClass source, ModelClass target)
    {
        // All three properties are written in one call, so each call replaces both schemas and the
        // flag together.
        setModelPropertyAsBoolean("bidirectional", bidirectional);
        setModelPropertyAsMetaModelElement("sourceModel", source);
        setModelPropertyAsMetaModelElement("targetModel", target);
    }

    public ModelClass getSourceModel()
    {
        // The cast throws ClassCastException when the property holds an element that is not a
        // ModelClass; null passes through.
        return (ModelClass) getModelPropertyAsMetaModelElement("sourceModel");
    }

    public ModelClass getTargetModel()
    {
        return (ModelClass) getModelPropertyAsMetaModelElement("targetModel");
    }

    public ClassMapping addClassMapping(ClassMapping mapping)
    {
        classMappings.add(mapping);
        return mapping;
    }

    public ClassMapping[] getClassMappings()
    {
        // A new array on each call, so changing it does not change the setting.
        return classMappings.toArray(new ClassMapping[classMappings.size()]);
    }

    public void addRelationMapping(RelationMapping mapping)
    {
        relationMappings.add(mapping);
    }

    public RelationMapping[] getRelationMappings()
    {
        return relationMappings.toArray(new RelationMapping[relationMappings.size()]);
    }

    /** The source schema, as getSourceModel. */
    public ModelClass getSource()
    {
        return getSourceModel();
    }

    /** The target schema, as getTargetModel. */
    public ModelClass getTarget()
    {
        return getTargetModel();
    }

    /** Whether the setting is a built-in one that cannot be changed ("fixed"). */
    public boolean isFixed()
    {
        return getModelPropertyAsBoolean("fixed");
    }

    /** Whether the setting has no source schema (it fills a diagram from nothing). */
    public boolean isNoSource()
    {
        // True whenever the sourceModel property is unset, because getSourceModel then returns
        // null.
        return getSourceModel() == null;
    }
}
