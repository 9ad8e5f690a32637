/*
 * Describes one column of a data table: what kind of value it shows, its name and group, which
 * model element types it applies to, and how it is displayed and edited. Static factories build
 * columns by kind. fromElement turns a stored ColumnSpec into a column by dispatching on the
 * spec's type to those factories, then adds display name, owner chain, position, width and flags.
 * Columns can be nested through an owner link that setOwner keeps free of loops. equals and
 * hashCode compare kind, name and the owner chain, so a nested column differs from a top-level one
 * with the same name.
 */
package app.columns;

import java.util.ArrayList;
import java.util.Objects;

import app.alvotor.PropertyDefinition;
import app.datatable.ColumnProfile;
import app.datatable.ColumnQuery;
import app.datatable.DataTableElement;
import app.datatable.DescribedColumnSpec;
import app.datatable.DiagramElement;
import app.datatable.ElementMatcher;
import app.datatable.ElementReference;
import app.datatable.ModelFilterSet;
import app.datatable.PropertyColumnSpec;
import app.datatable.RelationTypeResolver;
import app.datatable.RowFilter;
import app.datatable.SettingSorter;
import app.datatable.SimplePropertySpec;
import app.datatable.ValueConstraint;
import app.datatable.ValueFormat;
import app.etl.EtlTableSpec;
import app.i18n.Messages;
import app.model.ColumnFilter;
import app.model.ColumnFilters;
import v.modelfilter.ModelFilter;
import v.modelfilter.ViewSupport;
import app.spec.ColumnSpec;
import app.spec.ElementType;
import app.support.ErrorLogger;
import app.values.ValueType;

/**
 * Kind, name, category and base name are fixed at construction; every other setting can be changed
 * through setters after a factory returns.
 */
public class ColumnDefinition
{
    /**
     * Builds a new column with the same kind, name, category, base name and qualifier, then copies
     * the mutable settings one by one. Arrays, filters, the owner and the tag definition are
     * shared by reference, not cloned, so changing an element inside one of those arrays affects
     * both columns. Index, subIndex and width come back as constructor defaults (0, -1, null), and
     * modelSource, description and the sequence number keep their field defaults.
     */
    public ColumnDefinition copy() {
        ColumnDefinition column = new ColumnDefinition(this.kind, this.name, this.category, this.baseName, this.qualifier);
        column.displayName = this.displayName;
        column.owner = this.owner;
        column.readOnly = this.readOnly;
        column.hidden = this.hidden;
        column.valueType = this.valueType;
        column.valueFormat = this.valueFormat;
        column.multiValued = this.multiValued;
        column.extraInfo = this.extraInfo;
        column.constraint = this.constraint;
        column.primaryElements = this.primaryElements;
        column.secondaryElements = this.secondaryElements;
        column.filter = this.filter;
        column.tagDefinition = this.tagDefinition;
        column.query = this.query;
        column.filters = this.filters;
        column.hasTaggedValue = this.isTagged();
        column.visible = this.visible;
        column.sequenced = this.sequenced;
        return column;
    }
    
    /**
     * Converts a stored column spec into a column. The model filter is the spec's own filter when
     * it has one, otherwise the default table spec's model types, and that filter drives every
     * primary and secondary type lookup below. index and subIndex are stored as given, and the
     * table spec's editability is folded into read-only at the end.
     */
    public static ColumnDefinition fromElement(ColumnSpec definition, String category, int index, int subIndex, EtlTableSpec defaultSpec) {
        ModelFilterSet filter;
        final ModelFilter definitionFilter = definition.getModelFilter();
        if (definitionFilter != null) {
            filter = new ModelFilterSet(new ModelFilter[] { definitionFilter });
        }
        else {
            filter = new ModelFilterSet(defaultSpec.getModelTypes());
        }
        final String modelElementDefinitionName = definition.getPropertyName();
        ColumnDefinition column = null;
        // Each case builds the column through the matching factory; kinds that list related
        // elements also take the spec's secondary types under the same filter.
        switch (definition.getType()) {
            case Leveling: {
                column = leveling(modelElementDefinitionName);
                break;
            }
            case RelatedUseCases: {
                column = relatedUseCases();
                column.setSecondaryElements(definition.getSecondaryTypes(filter));
                break;
            }
            case UserStories: {
                column = userStories();
                column.setSecondaryElements(definition.getSecondaryTypes(filter));
                break;
            }
            case SubDiagrams: {
                column = subDiagrams();
                column.setSecondaryElements(definition.getSecondaryTypes(filter));
                break;
            }
            case ViewCount: {
                column = viewCount();
                break;
            }
            case Children: {
                column = children(filter);
                column.setSecondaryElements(definition.getSecondaryTypes(filter));
                break;
            }
            case Relationship: {
                column = relationship(filter, definition.getPropertyName());
                column.setSecondaryElements(definition.getSecondaryTypes(filter));
                break;
            }
            // Custom properties carry value type, format, constraint and tagged-value status, the
            // last looked up in the default spec's profile. For either spec subclass the column
            // filter, row filters, hidden flag and read-only flag are copied; a spec of any other
            // class keeps the factory's defaults.
            case CustomProperty: {
                final ColumnProfile profileSpec = defaultSpec.getProfile();
                column = ofCustomProperty(definition.getPropertyName(), category, definition.getValueType(), definition.getValueFormat(), definition.isMultiValued(), definition.getExtraInfo(), definition.getConstraint(), definition.getPrimaryTypes(filter), definition.getSecondaryTypes(filter), profileSpec);
                if (definition instanceof PropertyColumnSpec) {
                    final PropertyColumnSpec customSpec = (PropertyColumnSpec)definition;
                    column.setFilter(ColumnFilters.of(customSpec));
                    column.setFilters(customSpec.getFilters());
                    column.setHidden(customSpec.isHiddenColumn());
                    column.setReadOnly(customSpec.isReadOnlyColumn());
                    break;
                }
                if (definition instanceof SimplePropertySpec) {
                    final SimplePropertySpec plainCustomSpec = (SimplePropertySpec)definition;
                    column.setFilter(ColumnFilters.of(plainCustomSpec));
                    column.setFilters(plainCustomSpec.getFilters());
                    column.setHidden(plainCustomSpec.isHiddenColumn());
                    column.setReadOnly(plainCustomSpec.isReadOnlyColumn());
                    break;
                }
                break;
            }
            // Built-in properties go through ofProperty, which may rename the property for Actor
            // and UseCase filters; the spec-subclass handling matches the custom-property case.
            case Property: {
                column = ofProperty(filter, modelElementDefinitionName, category, definition.getPrimaryTypes(filter), definition.getSecondaryTypes(filter));
                if (definition instanceof PropertyColumnSpec) {
                    final PropertyColumnSpec customSpec = (PropertyColumnSpec)definition;
                    column.setFilter(ColumnFilters.of(customSpec));
                    column.setFilters(customSpec.getFilters());
                    column.setHidden(customSpec.isHiddenColumn());
                    column.setReadOnly(customSpec.isReadOnlyColumn());
                    break;
                }
                if (definition instanceof SimplePropertySpec) {
                    final SimplePropertySpec plainCustomSpec = (SimplePropertySpec)definition;
                    column.setFilter(ColumnFilters.of(plainCustomSpec));
                    column.setFilters(plainCustomSpec.getFilters());
                    column.setHidden(plainCustomSpec.isHiddenColumn());
                    column.setReadOnly(plainCustomSpec.isReadOnlyColumn());
                    break;
                }
                break;
            }
            // An unrecognized type still yields a column that keeps the spec's type and name but
            // gets the localized Unknown Column label, qualifier P and visible set to false.
            default: {
                column = new ColumnDefinition(definition.getType(), modelElementDefinitionName, category, Messages.get("Unknown Column"), "P");
                column.visible = false;
                break;
            }
        }
        // A null or empty display name in the spec keeps the name the factory chose.
        if (definition.getDisplayName() != null && definition.getDisplayName().length() > 0) {
            column.setDisplayName(definition.getDisplayName());
        }
        if (definition instanceof PropertyColumnSpec) {
            final PropertyColumnSpec customSpec = (PropertyColumnSpec)definition;
            // Build the chain of owner columns from the spec's element references
            ElementReference parentRef = customSpec.getParentReference();
            ModelFilterSet parentFilter = filter;
            ColumnDefinition lastParent = null;
            // Every reference except the last becomes a parent column owned by the one before it,
            // and each later reference is resolved against the previous parent's secondary
            // elements. For references A to B to C, A becomes a column, B becomes a column owned
            // by A, C is not turned into a column, and the new column is owned by B. With a single
            // reference the loop does not run and the column gets no owner.
            while (parentRef != null && parentRef.getNext() != null) {
                final ColumnDefinition parent = fromReference(parentFilter, parentRef);
                if (lastParent != null) {
                    parent.setOwner(lastParent);
                }
                lastParent = parent;
                parentRef = parentRef.getNext();
                parentFilter = new ModelFilterSet(parent.getSecondaryElements());
            }
            column.setOwner(lastParent);
            // The spec's element types replace the secondary elements only when the column has no
            // owner chain and at least one meta-model element is listed.
            if (customSpec.getElementTypes(false) != null && customSpec.getElementTypes(false).metaModelElementCount() > 0 && lastParent == null) {
                column.setSecondaryElements(DataTableElement.parametersOf(customSpec.getElementTypes(false)));
            }
        }
        // The spec is kept as the model source so matchesFilter can test it later.
        column.index = index;
        column.subIndex = subIndex;
        column.width = definition.getWidth();
        column.modelSource = definition;
        if (definition instanceof DescribedColumnSpec) {
            column.setDescription(((DescribedColumnSpec)definition).getDescription());
        }
        // These two calls run after the switch, so they replace the hidden and read-only values
        // copied from the spec subclasses above. A non-editable default spec makes the column
        // read-only whatever the spec says.
        column.setReadOnly(definition.isReadOnly() || !defaultSpec.isEditable());
        column.setHidden(definition.isHidden());
        return column;
    }
    
    /**
     * Turns one element reference into a parent column for fromElement's owner chain. Kind 8 gives
     * a children column and kind 7 a relationship column named by the reference's relation name.
     * Any other kind is treated as a property in the Unknown group, with allowed types resolved
     * from the filter. In all three cases the reference's element types become the secondary
     * elements.
     */
    private static ColumnDefinition fromReference(final ModelFilterSet filter, final ElementReference elementRef) {
        switch (elementRef.getKind()) {
            case 8: {
                final ColumnDefinition childColumn = children(filter);
                childColumn.setSecondaryElements(DataTableElement.parametersOf(elementRef.getElementTypes(false)));
                return childColumn;
            }
            case 7: {
                final ColumnDefinition relationshipColumn = relationship(filter, elementRef.getRelationName());
                relationshipColumn.setSecondaryElements(DataTableElement.parametersOf(elementRef.getElementTypes(false)));
                return relationshipColumn;
            }
            default: {
                final ModelFilter[] attributeTypes = RelationTypeResolver.getPropertyTypes(filter, elementRef.getName());
                final ColumnDefinition propertyColumn = ofProperty(filter, elementRef.getName(), app.columns.ColumnGroups.UNKNOWN, attributeTypes, null);
                propertyColumn.setSecondaryElements(DataTableElement.parametersOf(elementRef.getElementTypes(false)));
                return propertyColumn;
            }
        }
    }
    
    /**
     * Wraps the single filter in a set, derives the allowed element types from the attribute
     * definition, and builds a property column; the attributeName argument is passed on as the
     * group.
     */
    public static ColumnDefinition fromAttribute(final ModelFilter filter, final PropertyDefinition attribute, final String attributeName) {
        final ModelFilterSet elementFilter = new ModelFilterSet(new ModelFilter[] { filter });
        final ModelFilter[] elements = RelationTypeResolver.getAllowedTypes(elementFilter, attribute);
        return ofProperty(elementFilter, attribute.getName(), attributeName, elements, null);
    }
    
    /**
     * Same as ofProperty with a set holding only the preferred filter.
     */
    public static ColumnDefinition ofElement(final ModelFilter preferredFilter, final String elementName, final String group, final ModelFilter[] allowedTypes, final ModelFilter[] secondaryTypes) {
        return ofProperty(new ModelFilterSet(new ModelFilter[] { preferredFilter }), elementName, group, allowedTypes, secondaryTypes);
    }
    
    /**
     * Builds a built-in property column with qualifier P. ViewSupport looks up the display name
     * under the possibly renamed attribute name, and that renamed name also becomes the column's
     * name. So equals and getDefaultTitle see the stored name, for example goals2 rather than
     * goals under an Actor filter.
     */
    public static ColumnDefinition ofProperty(final ModelFilterSet elementFilter, final String propertyName, final String group, final ModelFilter[] elements, final ModelFilter[] secondaryTypes) {
        String attributeName = propertyName;
        // Actor goals and use case rank are stored under different property names
        if (elementFilter.includes("Actor") && "goals".equals(attributeName)) {
            attributeName = "goals2";
        }
        else if (elementFilter.includes("UseCase") && "rank".equals(attributeName)) {
            attributeName = "ucRank";
        }
        String display = ViewSupport.displayNameOf(ElementType.Property, attributeName, elementFilter, true);
        final ColumnDefinition column = new ColumnDefinition(ElementType.Property, attributeName, group, display, "P");
        column.setPrimaryElements(elements);
        column.setSecondaryElements(secondaryTypes);        
        return column;
    }
    
    /**
     * Builds a custom property column with qualifier CP. The raw property name becomes the base
     * name and the display name is its localized form, so toQualifiedName shows the raw name (a
     * property cost gives cost (CP)) while getDisplayName shows the translated one. Tagged-value
     * status is true only when the profile declares a tagged value of that name.
     */
    public static ColumnDefinition ofCustomProperty(final String propertyName, final String group, final ValueType valueType, final ValueFormat format, final boolean multiValued, final String extraInfo, final ValueConstraint constraint, final ModelFilter[] primaryElements, final ModelFilter[] secondaryElements, final ColumnProfile profileSpec) {
        final String display = Messages.get(propertyName);
        final ColumnDefinition column = new ColumnDefinition(ElementType.CustomProperty, propertyName, group, propertyName, "CP");
        column.setDisplayName(display);
        column.setValueInfo(valueType, format, multiValued, extraInfo, constraint);
        column.setPrimaryElements(primaryElements);
        column.setSecondaryElements(secondaryElements);
        column.hasTaggedValue = declaresTaggedValue(propertyName, profileSpec);
        return column;
    }
    
    /**
     * Typed column with neither primary nor secondary element types.
     */
    private static ColumnDefinition ofTyped(final String valueName, final String groupName, final ValueType type) {
        return ofTypedWithRefs(valueName, groupName, type, null, null);
    }
    
    /**
     * All typed helpers go through ofCustomProperty with no format, extra info, constraint or
     * profile, so their columns are single-valued, of custom-property kind and never tagged.
     */
    private static ColumnDefinition ofTypedWithRefs(final String valueName, final String groupName, final ValueType type, final ModelFilter[] primaryElements, final ModelFilter[] secondaryElements) {
        return ofCustomProperty(valueName, groupName, type, null, false, null, null, primaryElements, secondaryElements, null);
    }
    
    /**
     * text, integer, number, booleanColumn and date differ only in value type; number maps to
     * FLOAT.
     */
    public static ColumnDefinition text(final String valueName, final String groupName) {
        return ofTyped(valueName, groupName, ValueType.TEXT);
    }
    
    public static ColumnDefinition integer(final String valueName, final String groupName) {
        return ofTyped(valueName, groupName, ValueType.INTEGER);
    }
    
    public static ColumnDefinition number(final String valueName, final String groupName) {
        return ofTyped(valueName, groupName, ValueType.FLOAT);
    }
    
    public static ColumnDefinition booleanColumn(final String valueName, final String groupName) {
        return ofTyped(valueName, groupName, ValueType.BOOLEAN);
    }
    
    public static ColumnDefinition date(final String valueName, final String groupName) {
        return ofTyped(valueName, groupName, ValueType.DATE);
    }
    
    /**
     * Reference column for one model element; the element type arrays say which elements may be
     * referenced and are stored as given, without copying.
     */
    public static ColumnDefinition modelElement(final String valueName, final String groupName, final ModelFilter[] primaryElements, final ModelFilter[] secondaryElements) {
        return ofTypedWithRefs(valueName, groupName, ValueType.MODEL_ELEMENT, primaryElements, secondaryElements);
    }
    
    /**
     * Same as modelElement but for a collection of element references.
     */
    public static ColumnDefinition modelElementRefs(final String valueName, final String groupName, final ModelFilter[] primaryElements, final ModelFilter[] secondaryElements) {
        return ofTypedWithRefs(valueName, groupName, ValueType.MODEL_ELEMENT_REF_COLLECTION, primaryElements, secondaryElements);
    }
    
    /**
     * Relationship columns always land in the Relationship group. Their primary elements are the
     * types RelationTypeResolver finds compatible with the relation under the given filter, and
     * secondary elements are left for the caller to set.
     */
    public static ColumnDefinition relationship(final ModelFilterSet elementFilter, final String relationName) {
        String display = Messages.get(relationName);
        final ColumnDefinition column = new ColumnDefinition(ElementType.Relationship, relationName, app.columns.ColumnGroups.RELATIONSHIP, display, "P");
        column.setPrimaryElements(RelationTypeResolver.findCompatibleTypes(relationName, elementFilter));
        return column;
    }
    
    /**
     * Has a null name; getDefaultTitle gives Number of Views for it while the display name is the
     * localized View Count.
     */
    public static ColumnDefinition viewCount() {
        return new ColumnDefinition(ElementType.ViewCount, null, app.columns.ColumnGroups.GENERAL, Messages.get("View Count"), "P");
    }
    
    /**
     * Primary types are fixed to built-in UseCase elements.
     */
    public static ColumnDefinition relatedUseCases() {
        final ColumnDefinition column = new ColumnDefinition(ElementType.RelatedUseCases, null, app.columns.ColumnGroups.DETAILS, Messages.get("Related Use Cases"), "P");
        column.setPrimaryElements(new ModelFilter[] { ModelFilter.ofBuiltIn("UseCase") });
        return column;
    }
    
    public static ColumnDefinition userStories() {
        final ColumnDefinition column = new ColumnDefinition(ElementType.UserStories, null, app.columns.ColumnGroups.DETAILS, Messages.get("User Stories"), "P");
        column.setPrimaryElements(new ModelFilter[] { ModelFilter.ofBuiltIn("UserStory") });
        return column;
    }
    
    /**
     * Primary elements are an empty array, not null, so getEffectiveElements returns that empty
     * array and never falls back to secondary elements.
     */
    public static ColumnDefinition subDiagrams() {
        final ColumnDefinition column = new ColumnDefinition(ElementType.SubDiagrams, null, app.columns.ColumnGroups.GENERAL, Messages.get("Sub Diagrams"), "P");
        column.setPrimaryElements(new ModelFilter[0]);
        return column;
    }
    
    /**
     * The level string is both the name and part of the message key: level 3 gives name 3 and
     * display Messages.get("Level 3").
     */
    public static ColumnDefinition leveling(final String level) {
        return new ColumnDefinition(ElementType.Leveling, level, app.columns.ColumnGroups.GENERAL, Messages.get("Level " + level), "P");
    }
    
    /**
     * Leveling column with a null name and the plain Level label.
     */
    public static ColumnDefinition levelingDefault() {
        return new ColumnDefinition(ElementType.Leveling, null, app.columns.ColumnGroups.GENERAL, Messages.get("Level"), "P");
    }
    
    /**
     * Primary elements are the element types RelationTypeResolver derives from the filter.
     */
    public static ColumnDefinition children(final ModelFilterSet elementFilter) {
        final ColumnDefinition column = new ColumnDefinition(ElementType.Children, null, app.columns.ColumnGroups.GENERAL, Messages.get("Children"), "P");
        column.setPrimaryElements(RelationTypeResolver.getTypesOfElements(elementFilter));
        return column;
    }
    
    /**
     * The display name passed here is also kept as the fixed base name used by toQualifiedName,
     * while displayName may change later. subIndex starts at -1 and width at null.
     */
    private ColumnDefinition(final ElementType kind, final String name, final String category, final String displayName, final String qualifier) {
        this.index = 0;
        this.subIndex = -1;
        this.width = null;
        this.kind = kind;
        this.name = name;
        this.category = category;
        this.baseName = displayName;
        this.displayName = this.baseName;
        this.qualifier = qualifier;
    }
    
    public void setOwner(final ColumnDefinition owner) {
        // Refuse an owner that would make the owner chain cyclic
        ColumnDefinition parent = owner;
        // Walks up from the proposed owner. If B is already owned by A, A.setOwner(B) reaches A at
        // the second step and is refused, keeping the old owner. A column offered as its own owner
        // is refused at the first step, and a null owner is always accepted.
        while (parent != null) {
            if (parent == this) {
                ErrorLogger.log("..... set owner: \"" + owner.getName() + "\" to be owner of \"" + this.getName() + "\"?");
                ErrorLogger.logStackTrace();
                return;
            }
            parent = parent.owner;
        }
        this.owner = owner;
    }
    
    /**
     * Each owner is inserted at the front, so the result runs from the outermost owner down to the
     * direct owner: C owned by B owned by A gives [A, B]. A column without an owner gives an empty
     * array.
     */
    public ColumnDefinition[] getAncestors() {
        final ArrayList<ColumnDefinition> list = new ArrayList<>();
        ColumnDefinition parent;
        for (parent = this.owner; parent != null; parent = parent.owner) {
            list.add(0, parent);
        }
        return list.toArray(new ColumnDefinition[list.size()]);
    }
    
    /**
     * Only ofCustomProperty calls this, so columns from the other factories keep a null value type
     * and format and no constraint.
     */
    private void setValueInfo(final ValueType type, final ValueFormat format, final boolean multiValued, final String extraInfo, final ValueConstraint constraint) {
        this.valueType = type;
        this.valueFormat = format;
        this.multiValued = multiValued;
        this.extraInfo = extraInfo;
        this.constraint = constraint;
    }
    
    public ValueType getValueType() {
        return this.valueType;
    }
    
    public ValueFormat getValueFormat() {
        return this.valueFormat;
    }
    
    public boolean isMultiValued() {
        return this.multiValued;
    }
    
    public String getExtraInfo() {
        return this.extraInfo;
    }
    
    public ValueConstraint getConstraint() {
        return this.constraint;
    }
    
    public void setPrimaryElements(final ModelFilter[] elements) {
        this.primaryElements = elements;
    }
    
    public ModelFilter[] getPrimaryElements() {
        return this.primaryElements;
    }
    
    public void setSecondaryElements(final ModelFilter[] elements) {
        this.secondaryElements = elements;
    }
    
    public ModelFilter[] getSecondaryElements() {
        return this.secondaryElements;
    }
    
    /**
     * Primary elements win whenever they are non-null, even when empty; secondary elements are
     * used only when no primary list was set.
     */
    public ModelFilter[] getEffectiveElements() {
        return (this.primaryElements == null) ? this.secondaryElements : this.primaryElements;
    }
    
    public void setFilter(final ColumnFilter filter) {
        this.filter = filter;
    }
    
    public ColumnFilter getFilter() {
        return this.filter;
    }
    
    public void setTagDefinition(final DiagramElement tagDefinition) {
        this.tagDefinition = tagDefinition;
    }
    
    public DiagramElement getTagDefinition() {
        return this.tagDefinition;
    }
    
    public void setQuery(final String query) {
        this.query = query;
    }
    
    public String getQuery() {
        return this.query;
    }
    
    public void setFilters(final RowFilter[] filters) {
        this.filters = filters;
    }
    
    public RowFilter[] getFilters() {
        return this.filters;
    }
    
    public ElementType getKind() {
        return this.kind;
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }
    
    public String getDisplayName() {
        return this.displayName;
    }
    
    public String getBaseName() {
        return this.baseName;
    }
    
    public void setReadOnly(final boolean readOnly) {
        this.readOnly = readOnly;
    }
    
    public boolean isReadOnly() {
        return this.readOnly;
    }
    
    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }
    
    public boolean isHidden() {
        return this.hidden;
    }
    
    /**
     * Shows the number the next sequence step will use: with sequenceNumber 2 the label is the
     * display name followed by the formatted (next: 3).
     */
    public String getSequencedName() {
        if (this.isSequenced()) {
            return this.getDisplayName() + " " + Messages.format("(next: {0})", new String[] { String.valueOf(this.sequenceNumber + 1) });
        }
        return this.getDisplayName();
    }
    
    /**
     * Uses the fixed base name, not a later display name: a base name Children with qualifier P
     * gives Children (P).
     */
    public String toQualifiedName() {
        final StringBuffer sb = new StringBuffer();
        sb.append(this.baseName);
        sb.append(" (").append(this.qualifier).append(")");
        return sb.toString();
    }
    
    public String getQualifier() {
        return this.qualifier;
    }
    
    public void setQualifier(final String qualifier) {
        this.qualifier = qualifier;
    }
    
    public String getCategory() {
        return this.category;
    }
    
    /**
     * Fields start visible; among the factories only fromElement's unknown-type branch sets this
     * to false.
     */
    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
    
    @Deprecated
    public boolean isVisible() {
        return this.visible;
    }
    
    public boolean isTagged() {
        return this.hasTaggedValue;
    }
    
    /**
     * Marks the column as sequenced and sets the counter that getSequencedName and nextSequence
     * read.
     */
    public void setSequence(final int index) {
        this.sequenced = true;
        this.sequenceNumber = index;
    }
    
    public boolean isSequenced() {
        return this.sequenced;
    }
    
    /**
     * Advances the counter and returns a new leveling column named by the new value:
     * sequenceNumber 2 becomes 3 and the result is leveling("3"). It does not check isSequenced
     * and does not mark the new column as sequenced.
     */
    public ColumnDefinition nextSequence() {
        ++this.sequenceNumber;
        return leveling(String.valueOf(this.sequenceNumber));
    }
    
    /**
     * Returns fixed English titles, unlike the localized display names. Property kinds use the
     * stored name as it is, and leveling goes through levelNameOf, so name 2 gives Level-2.
     */
    public String getDefaultTitle() {
        switch (this.getKind()) {
            case Property:
            case CustomProperty: {
                return this.getName();
            }
            case Relationship: {
                return String.valueOf(this.getName()) + " (Relationship)";
            }
            case Children: {
                return "Children";
            }
            case ViewCount: {
                return "Number of Views";
            }
            case RelatedUseCases: {
                return "Related Use Cases";
            }
            case UserStories: {
                return "User Stories";
            }
            case SubDiagrams: {
                return "Sub Diagrams";
            }
            case Leveling: {
                return levelNameOf(this.getName());
            }
            default: {
                return "Unknown";
            }
        }
    }
    
    /**
     * levelLabel(2) and levelNameOf("2") both give Level-2.
     */
    public static String levelLabel(final int level) {
        return levelNameOf(String.valueOf(level));
    }
    
    public static String levelNameOf(final String level) {
        return "Level-" + level;
    }
    
    public int getIndex() {
        return this.index;
    }
    
    public int getSubIndex() {
        return this.subIndex;
    }
    
    public void setIndexes(final int index, final int subIndex) {
        this.index = index;
        this.subIndex = subIndex;
    }
    
    public void setWidth(final Integer width) {
        this.width = width;
    }
    
    public Integer getWidth() {
        return this.width;
    }
    
    /**
     * fromElement sets the model source; the factories leave it null.
     */
    public void setModelSource(final ColumnSpec modelSource) {
        this.modelSource = modelSource;
    }
    
    public ColumnSpec getModelSource() {
        return this.modelSource;
    }
    
    public void setDescription(final String description) {
        this.description = description;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    /**
     * Identity counts first. Otherwise two columns are equal when their owner chains are equal,
     * compared recursively, their kinds match, and SettingSorter.sameText accepts their names.
     * Display name, category and qualifier are ignored.
     */
    @Override
    public boolean equals(final Object object) {
        // Object.equals is reference identity here, so the same instance matches before any owner
        // comparison.
        if (super.equals(object)) {
            return true;
        }
        if (object instanceof ColumnDefinition) {
            final ColumnDefinition other = (ColumnDefinition)object;
            // Owners must both be null or be equal under this same method, so the comparison
            // recurses up both chains.
            if (this.owner != null) {
                if (!this.owner.equals(other.owner)) {
                    return false;
                }
            }
            else if (other.owner != null) {
                return false;
            }
            if (this.kind == other.getKind() && SettingSorter.sameText(this.name, other.getName(), false)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Uses only the kind and the owner chain, since names are compared loosely by equals.
     */
    @Override
    public int hashCode() {
        // Objects.hash calls the owner's hashCode, which recurses up the chain as equals does, so
        // columns that equals accepts get equal hashes.
        return Objects.hash(this.kind, this.owner);
    }
    
    /**
     * With no selector in the request, only specs of type Selectable match; otherwise
     * ElementMatcher decides.
     */
    public static boolean matches(final ColumnSpec modelSource, final ColumnQuery request) {
        if (request.getSelector() == null) {
            return modelSource.getType() == ElementType.Selectable;
        }
        return ElementMatcher.matches(modelSource, request.getSelector());
    }
    
    /**
     * Tests this column's model source, so it depends on that source having been set, as
     * fromElement does.
     */
    public boolean matchesFilter(final ColumnQuery request) {
        return matches(this.modelSource, request);
    }
    
    /**
     * Searches the profile root's TaggedValueDefinition children for one whose name sameText
     * accepts. A null profile, a null root or no such children gives false.
     */
    public static boolean declaresTaggedValue(final String name, final ColumnProfile profileSpec) {
        if (profileSpec == null) {
            return false;
        }
        final DiagramElement root = profileSpec.getRoot();
        if (root != null && root.childrenCount("TaggedValueDefinition") > 0) {
            for (final DiagramElement child : root.toChildrenArray("TaggedValueDefinition")) {
                if (SettingSorter.sameText(name, child.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public String toString() {
        // Text conversion yields the current display name, not the base or qualified name.
        return this.getDisplayName();
    }
    
    public static final int KIND_NONE = 0;
    public static final int KIND_PRIMARY = 1;
    public static final int KIND_SECONDARY = 2;
    /**
     * Parent column in a nesting chain; setOwner refuses values that would form a loop, while copy
     * assigns the original's owner directly.
     */
    private ColumnDefinition owner;
    private final ElementType kind;
    private final String name;
    private final String category;
    private String displayName;
    /**
     * Set once from the constructor's display name; toQualifiedName uses it.
     */
    private final String baseName;
    private ValueType valueType;
    private ValueFormat valueFormat;
    private boolean multiValued;
    private String extraInfo;
    private ValueConstraint constraint;
    /**
     * Element types the column applies to; getEffectiveElements prefers these over
     * secondaryElements.
     */
    private ModelFilter[] primaryElements;
    /**
     * Related element types listed by the column, also used by fromElement as the filter for the
     * next parent in an owner chain.
     */
    private ModelFilter[] secondaryElements;
    private ColumnFilter filter;
    private DiagramElement tagDefinition;
    private String query;
    private RowFilter[] filters;
    private String qualifier;
    private boolean readOnly;
    private boolean hidden;
    private boolean hasTaggedValue;
    private boolean visible = true;
    private boolean sequenced;
    /**
     * Counter shown by getSequencedName and advanced by nextSequence.
     */
    private int sequenceNumber;
    private int index;
    /**
     * -1 until fromElement or setIndexes assigns it.
     */
    private int subIndex;
    private Integer width;
    private ColumnSpec modelSource;
    @Deprecated
    private String description;
}
