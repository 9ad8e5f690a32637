package v.modelfilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;

import app.ModelManager;
import app.etl.Diagram;
import app.icons.IconProvider;
import v.matching.Matcher;
import v.matching.MatcherFactory;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import v.model.ElementColumns;
import app.datatable.ElementFilter;
import v.model.GenericModelElement;
import v.model.ModelQuery;
import v.model.PatternMatcher;
import v.model.PropertyValues;
import app.datatable.SettingSorter;
import v.model.TempModelElement;
import v.properties.Property;
import v.properties.PropertySet;
import v.propertyaccess.PropertyProvider;
import app.conditions.Condition;
import app.conditions.ConditionSet;
import app.conditions.FilterBuilder;
import app.conditions.FilterParser;
import app.conditions.Operator;
import v.selection.SelectionElement;
import app.support.ErrorLogger;

/**
 * Describes a generic filter for built-in and user-defined model element types.<br>
 * This aggregates an built-in or generic model type name with optional conditions.
 */
public final class ModelFilter {

  /** Joins the ModelFilter[] to a String like 'x; y [name = '5']'. */
  public static String join(ModelFilter[] filters) {
    StringBuffer buffer = new StringBuffer();
    if(filters != null && filters.length > 0)
    {
      // With {a, b} this builds "; a; b", and the leading "; " is then cut to give "a; b". A null
      // or empty array gives "".
      for(ModelFilter filter : filters) {
        buffer.append("; ").append(filter.toString());
      }
      buffer.delete(0,"; ".length());
    }
    return buffer.toString();
  }

  /** For Built-in filters: the Schema Class name, else the GenericModel / TempModel name or the diagram type. */
  public final String name;

  /** The kind of this filter (BuiltIn, GenericModel, ...). */
  public final FilterKind kind;

  /** Any attached filter expression, else NULL. */
  private String qualifier;
  
  /** Private, internal constructor. */
  private ModelFilter(String name, FilterKind kind) {
    // Null becomes "", so equals, hashCode and the name comparisons never see a null name.
    this.name = (name == null ? "" : name);
    this.kind = kind;
  }
  
  /** Convenience to create a definition for a built-in model. */
  public static ModelFilter ofBuiltIn(String modelType) {
    return new ModelFilter(modelType, FilterKind.BuiltIn);
  }
  
  /** Convenience to create a definition for a generic-model type. */
  public static ModelFilter ofGenericModel(String nameGroup) {
    ModelFilter holder = new ModelFilter(nameGroup, FilterKind.GenericModel);
    // A null or empty name leaves the qualifier null.
    if(nameGroup != null && nameGroup.length() > 0)
    {
      holder.setQualifier(new FilterBuilder()
        .withType(nameGroup)
        .build());
    }
    return holder;
  }
  
  /** Convenience to create a definition for a generic-model type and pattern. */
  public static ModelFilter ofGenericModelWithPattern(String nameGroup, String pattern)
  {
    // The type condition is added to the parsed pattern, so the qualifier holds both.
    FilterBuilder builder = FilterParser.parse(pattern);
    builder.withType(nameGroup);
    ModelFilter holder = new ModelFilter(nameGroup, FilterKind.GenericModel);
    holder.setQualifier(builder.build());
    return holder;
  }

  /** Convenience to create a definition for a diagram type. */
  public static ModelFilter ofDiagram(String diagramType) {
    ModelFilter holder = new ModelFilter(diagramType, FilterKind.Diagram);
    // A null or empty diagram type leaves the qualifier null.
    if(diagramType != null && diagramType.length() > 0)
    {
      holder.setQualifier(new FilterBuilder()
      .withDiagramType(diagramType)
      .build());        
    }
    return holder;
  }

  /** Convenience to create a definition for a temp-model type. */
  public static ModelFilter ofTempModel(String nameGroup) {
    ModelFilter holder = new ModelFilter(nameGroup, FilterKind.TempModel);
    if(nameGroup != null && nameGroup.length() > 0)
    {
      holder.setQualifier(new FilterBuilder()
      .withType(nameGroup)
      .build());        
    }
    return holder;
  }
  
  /** Convenience to create a definition for a temp-model type and pattern. */
  public static ModelFilter ofTempModelWithPattern(String nameGroup, String pattern)
  {
    // As in the generic-model variant, the parsed pattern gains a type condition.
    FilterBuilder builder = FilterParser.parse(pattern);
    builder.withType(nameGroup);
    ModelFilter holder = new ModelFilter(nameGroup, FilterKind.TempModel);
    holder.setQualifier(builder.build());
    return holder;
  }
  
  /** Convenience to create a definition matching the type of the given element. */
  public static ModelFilter ofElement(ColumnElement element) {
    // A DiagramMme element must be a SelectionElement, otherwise the cast fails.
    if("GenericModel".equals(element.getModelType())) {
      String name = ((GenericModelElement)element.getMetaModelElement()).getModelName();
      return ofGenericModel(name);
    } else if("TempModel".equals(element.getModelType())) {
      String name = ((TempModelElement)element.getMetaModelElement()).getModelName();
      return ofTempModel(name);
    } else if("DiagramMme".equals(element.getModelType())) {
      return ofDiagram(((SelectionElement)element).getDiagram().getType());
    } else
    {
      return ofBuiltIn(element.getModelType());
    }
  }

  /** Convenience to create a definition for a TYPE and optional PATTERN, which auto-detects the used kinds. */
  public static ModelFilter ofTypeAndPattern(String type, String pattern)
  {
    ModelFilter holder;
    // For GenericModel and TempModel, the model name is read from the pattern. A non-empty pattern
    // then replaces the type-only qualifier set by the factory.
    if("GenericModel".equals(type))
    {
      FilterBuilder parsed = FilterParser.parse(pattern);
      String modelName = parsed.modelName();
      holder = ModelFilter.ofGenericModel(modelName);
    } else if("TempModel".equals(type))
    {
      FilterBuilder parsed = FilterParser.parse(pattern);
      String nameGroup = parsed.modelName();
      holder = ModelFilter.ofTempModel(nameGroup);
    } else if("DiagramMme".equals(type))
    {
      FilterBuilder parsed = FilterParser.parse(pattern);
      String diagramName = parsed.diagramName();
      // This returns before the pattern step, so the qualifier holds only the diagram type
      // condition, not the given pattern.
      return ModelFilter.ofDiagram(diagramName);
    } else
    {
      // A type that is not a schema class is taken as a generic model name, and the pattern is
      // rebuilt with a type condition for that name added.
      boolean found = (ModelManager.instance.getSchemaClassByModelType(type) != null);
      if(found)
      {
        holder = ofBuiltIn(type);
      } else
      {
        holder = ofGenericModel(type);
        FilterBuilder parsed;
        if(pattern == null || pattern.trim().length() == 0)
        {
          parsed = new FilterBuilder().withType(type);
        } else
        { 
          parsed = FilterParser.parse(pattern).withType(type);
        }
        pattern = parsed.build();
      }
    }
    // A null or empty pattern keeps whatever qualifier the factory set.
    if(pattern != null && pattern.length() > 0) {
      holder.setQualifier(pattern);
    }
    
    return holder;
  }

  /** Convenience to create a definition for a TYPE and optional PATTERN, which auto-detects the used kinds; returns NULL if TYPE is NULL or empty. */
  public static ModelFilter ofTypeOrNull(String type, String pattern) {
    if(type == null || type.length() == 0) return null;
    
    ModelFilter holder;
    // Here the PATTERN itself is used as the name group and is not parsed. There is no Diagram
    // branch.
    if("GenericModel".equals(type))
    {
      holder = ModelFilter.ofGenericModel(pattern);
    } else if("TempModel".equals(type))
    {
      holder = ModelFilter.ofTempModel(pattern);
    } else
    {
      boolean found = (ModelManager.instance.getSchemaClassByModelType(type) != null);
      if(!found)
      {
        holder = ofGenericModel(type);
      } else
      {
        holder = ofBuiltIn(type);
      }
    }
    
    return holder;
  }
  
  /** Sets the qualifying condition as a free text qualifier. */
  private ModelFilter setQualifier(String qualifierText) {
    this.qualifier = qualifierText;
    return this;
  }
  
  /** Same as getQualifier: the condition the elements must meet. */
  public String getCondition() {
    return getQualifier();
  }

  /** Whether the filter is of the model type. */
  public boolean isOfType(String modelType) {
    return modelType != null && modelType.equals(getModelType());
  }

  /** If this filter has a qualifier, returns it, else NULL. */
  public String getQualifier() {
    return qualifier;
  }
  
  /** Builds the qualifying condition as a FilterBuilder object, from its free text qualifier. */
  public FilterBuilder buildQuery() {
    FilterBuilder qualifier = FilterParser.parse(getQualifier());
    // Member filters get an implicit active = true. Each condition set gets it unless that set
    // already tests active with = or !=. So name = 'x' becomes name = 'x' and active = true, while
    // a set with active != true stays as written.
    if(isBuiltInNamed("Member"))
    { // results are filtered by active property by default, unless a condition on it is given
      if(qualifier.isEmpty())
      {
        qualifier.add(ElementColumns.active.column(), Operator.Equals, true);
      } else
      {
        for(ConditionSet conditions : qualifier.getConditionSets())
        {
          boolean found = conditions.find(ElementColumns.active.column(), Operator.Equals) != null
            || conditions.find(ElementColumns.active.column(), Operator.NotEquals) != null;
          if(!found)
          {
            conditions.add(new Condition(ElementColumns.active.column(), Operator.Equals, true));
          }
        }
      }
    }
    return qualifier;
  }
  
  /** Returns the model type ID that is used in ColumnElement.getModelType() for matching. */
  public String getModelType() {
    // Generic, temp and diagram filters share one type ID per kind. Only their name tells them
    // apart.
    if(kind == FilterKind.GenericModel) return "GenericModel";
    else if(kind == FilterKind.TempModel) return "TempModel";
    else if(kind == FilterKind.Diagram) return "DiagramMme";
    else return name;
  }
  
  /** If this is of kind Diagram, returns the type ID, else NULL. */
  public String getDiagramType() {
    if(kind == FilterKind.Diagram)
    {
      // This maps short or alternate diagram names to their type ID, e.g. "ERD" to "ERDiagram".
      // Unknown names pass through unchanged.
      if("SequenceDiagram".equals(name)) return "InteractionDiagram";
      else if("ERD".equals(name) || "EntityRelationshipDiagram".equals(name)) return "ERDiagram";
      else if("DFD".contentEquals(name)) return "DataFlowDiagram";
      else if("BPD".contentEquals(name)) return "BusinessProcessDiagram";
      else if("DataTable".contentEquals(name)) return "DataTableDiagram";
      else return name;
    } else
    {
      return null;
    }
  }

  /** Returns the name that identifies the type of element that is filtered. */
  public String getDisplayName() {
    return getLocalizedName(false);
  }

  /** Returns the name that identifies the type of element that is filtered. */
  public String getLocalizedName(boolean secondLanguage) {
    String friendly;
    // Only built-in names use secondLanguage.
    switch(kind)
    {
      case GenericModel:
      case TempModel:
        friendly = IconProvider.getInstance().getDisplayName(name);
      break;
      case Diagram:
        friendly = IconProvider.getInstance().getDisplayName(name);
      break;
      default:
        friendly = IconProvider.getInstance().getDisplayName(name);
      break;
    }
    return friendly;
  }

  /** Returns the icon that is used to represent this filter. */
  public ImageIcon getIcon() {
    switch(kind)
    {
      case Diagram:
        if(name != null)
        {
          return IconProvider.getInstance().getIcon(name);
        }
      break;
    }
  
    return IconProvider.getInstance().getIcon(getModelType());
  }
  
  /** Returns TRUE if this filter is the same as the given type or NameGroup. */
  public boolean matchesTypeAndName(String type, String nameGroup) {
    // Diagram filters never match here, nor in matchesElement or matchesModelElement.
    switch(kind)
    {
      case GenericModel:
        return name.equals(nameGroup) && "GenericModel".equals(type);
      case TempModel:
        return name.equals(nameGroup) && "TempModel".equals(type);
      case Diagram:
        return false;
      default:
        return name.equals(type);
    }
  }

  /** Returns TRUE if this filter is identical to the given element's type and name. */
  public boolean matchesElement(DiagramElement element) {
    switch(kind)
    {
      case GenericModel:
        return (element instanceof GenericModelElement) && name.equals(((GenericModelElement) element).getModelName());
      case TempModel:
        return (element instanceof TempModelElement) && name.equals(((TempModelElement) element).getModelName());
      case Diagram:
        return false;
      default:
        return name.equals(element.getModelType());
    }
  }
  
  /** Returns TRUE if this filter is identical to the given element's type and name. */
  public boolean matchesModelElement(ColumnElement element, PropertyProvider provider) {
    switch(kind)
    {
      case GenericModel:
        // This compares against the genericModelType property, whereas matchesElement compares
        // getModelName.
        return "GenericModel".equals(element.getModelType()) && name.equals(getGenericModelType(element, provider));
      case TempModel:
        return "TempModel".equals(element.getModelType()) && name.equals(getGenericModelType(element, provider));
      case Diagram:
        return false;
      default:
        return name.equals(element.getModelType());
    }
  }
  
  /** Returns the value of the genericModelType property of a GenericModel or TempModel element, else NULL. */
  private static String getGenericModelType(ColumnElement element, PropertyProvider provider) {
    if("GenericModel".equals(element.getModelType()))
    {
      PropertySet props = provider.propertiesOf(element);
      if(props != null) {
        Property prop = props.getProperty("genericModelType");
        if(prop != null && prop.hasValue()) {
          return prop.stringValue();
        }
      }
    } else if("TempModel".equals(element.getModelType()))
    {
      PropertySet props = provider.propertiesOf(element);
      if(props != null) {
        Property prop = props.getProperty("genericModelType");
        if(prop != null && prop.hasValue()) {
          return prop.stringValue();
        }
      }
    }
    
    return null;
  }
  
  /** Returns TRUE if this filter is a built-in filter with the given modelType name. */
  public boolean isBuiltInNamed(String modelType) {
    if(kind != FilterKind.BuiltIn) return false;
    return name.equals(modelType);
  }

  /** Returns TRUE if this filter is a GenericModel filter with the given NameGroup name. */
  public boolean isGenericModelNamed(String nameGroup) {
    if(kind != FilterKind.GenericModel) return false;
    return name.equals(nameGroup);
  }

  /** If this is of kind Diagram, and the given PATTERN selects it, returns TRUE, else FALSE. */
  public boolean matchesDiagramPattern(String pattern) {
    if(kind != FilterKind.Diagram) return false;
    // The PATTERN is split into names and tested against this filter's canonical diagram type.
    String[] names = SettingSorter.splitPattern(pattern);
    PatternMatcher match = new PatternMatcher(names);
    return match.matches(getDiagramType());
    
  }

  /** Implements 'not-identity' by simply comparing type and name. */
  @Override
  public boolean equals(Object obj) {
    // Qualifiers are ignored. Diagram filters compare canonical diagram types, so ofDiagram("ERD")
    // equals ofDiagram("EntityRelationshipDiagram"). A non-ModelFilter argument, null included, is
    // logged and falls back to identity comparison.
    if(obj instanceof ModelFilter)
    {
      ModelFilter other = (ModelFilter) obj;
      if(this.kind == other.kind)
      {
        switch(kind)
        {
          case Diagram:
            return getDiagramType().equals(other.getDiagramType());
          default:
            return this.name.equals(other.name);
        }
      } else
        return false;
    } else
    {
      ErrorLogger.logStackTrace();
      return super.equals(obj);
    }
  }

  /** String hash code implementation by type and name, ignoring the ambiguity of additional conditions. */
  @Override
  public int hashCode() {
    // This must agree with equals. For example, both ofDiagram("ERD") and
    // ofDiagram("EntityRelationshipDiagram") hash the string "ERDiagram:Diagram".
    switch(kind)
    {
      case Diagram:
        return (getDiagramType() + ":" + kind).hashCode();
      default:
        return (name + ":" + kind).hashCode();
    }
  }

  /** Returns the display name followed by the qualifier, if any. */
  @Override
  public String toString() {
    // A Class filter with qualifier name = 'x' prints as its localized name followed by " [name =
    // 'x']".
    return getDisplayName() + (qualifier == null ? "" : " [" + qualifier + "]");
  }

  /** Lists the model types as string array. */
  @Deprecated
  public static String[] toTypeNamesLegacy(ModelFilter[] filters) {
    return toTypeNames(filters);
  }

  /** Lists the model types as string array. */
  public static String[] toTypeNames(ModelFilter[] filters) {
    // There is one entry per filter, in order, and duplicates are kept. So two GenericModel
    // filters give "GenericModel" twice.
    Collection<String> names = new ArrayList<String>();
    if(filters != null) {
      for(ModelFilter entry : filters) {
        names.add( entry.getModelType() );
      }
    }
    return names.toArray(new String[names.size()]);
  }

  /** For each given ModelName[] entry, builds a filter instance. */
  public static ModelFilter[] ofNames(String[] modelNames) {
    Collection<ModelFilter> list = new ArrayList<ModelFilter>();
    if(modelNames != null)
    {
      for(String modelName : modelNames)
      {
        // Every name becomes a built-in filter. No schema lookup is done, unlike in
        // ofTypeAndPattern.
        ModelFilter filter = ModelFilter.ofBuiltIn(modelName);
        list.add( filter );
      }
    }
    return list.toArray(new ModelFilter[list.size()]);
  }

  
  /** Returns the elements of this filter's type as array. */
  public static DiagramElement[] findElements(ModelFilter filter, ModelQuery query, FilterContext ctx) {
    // Only elements of the filter's model type are fetched, then narrowed by its query.
    DiagramElement[] unfiltered = query.elementsNamed(filter.getModelType());
    return filterElementsByName(unfiltered, filter, ctx);
  }
  
  /** Returns the elements of the filters' types as iterator. */
  public static Iterator<ColumnElement> iterateElements(ModelFilter[] filters, ModelQuery query, FilterContext ctx) {
    // The query is first restricted to the filters' model types, and conditions are applied
    // afterwards.
    Iterator<ColumnElement> all = query.iterateTypes(toTypeNamesLegacy(filters));
    return filterModelIteratorByTypes(all, query, filters, ctx);
  }
  
  /** Legacy version without a filter context. */
  @Deprecated
  public static Iterator<ColumnElement> findElementsLegacy(ModelFilter filter, ModelQuery query) {
    return iterateElementsOf(filter, query, null);
  }
  
  /** Returns the elements of this filter's type as iterator. */
  public static Iterator<ColumnElement> iterateElementsOf(ModelFilter filter, ModelQuery query, FilterContext ctx) {
    return filterModelIterator(query.iterateType(filter.getModelType()), query, filter, ctx);
  }
  
  /** Returns the elements of the filters' types as iterator. */
  public static Iterator<ColumnElement> iterateElementsOfAny(ModelFilter[] filters, ModelQuery query, FilterContext ctx) {
    Iterator<ColumnElement> all = query.iterateTypesDeep(toTypeNamesLegacy(filters));
    return filterModelIteratorByTypes(all, query, filters, ctx);
  }
  
  /** Returns the elements of this filter's type as array, without a filter context. */
  public static DiagramElement[] findElementArray(ModelFilter filter, ModelQuery query) {
    DiagramElement[] unfiltered = query.elementsOfTypes(new String[] { filter.getModelType() });
    return filterElementsByName(unfiltered, filter, null);
  }

  /** The elements of the filters' types that meet the filters, as findElementArrayOfAny does for a query. */
  public static DiagramElement[] filterElementsOfTypes(DiagramElement[] all, ModelFilter[] filters) {
    java.util.List<String> types = java.util.Arrays.asList(toTypeNames(filters));
    Collection<DiagramElement> typed = new ArrayList<DiagramElement>();
    for (DiagramElement element : all) {
      if (types.contains(element.getType())) {
        typed.add(element);
      }
    }
    return filterElementsWith(typed.toArray(new DiagramElement[typed.size()]), filters, (FilterContext) null);
  }

  /** As iterateElements, the context being the given element (none for null). */
  public static Iterator<ColumnElement> iterateElements(ModelFilter[] filters, ModelQuery query, app.datatable.MetaModelElement context) {
    return iterateElements(filters, query, contextOf(context));
  }

  /** As iterateElementsOfAny, the context being the given element (none for null). */
  public static Iterator<ColumnElement> iterateElementsOfAny(ModelFilter[] filters, ModelQuery query, app.datatable.MetaModelElement context) {
    return iterateElementsOfAny(filters, query, contextOf(context));
  }

  /** As filterElementsWith, the context being the given element (none for null). */
  public static DiagramElement[] filterElementsWith(DiagramElement[] all, ModelFilter[] filters, app.datatable.MetaModelElement context) {
    return filterElementsWith(all, filters, contextOf(context));
  }

  private static FilterContext contextOf(app.datatable.MetaModelElement context) {
    return context instanceof DiagramElement ? new FilterContext((DiagramElement) context) : null;
  }

  /** Returns the elements of the filters' types as array, without a filter context. */
  public static DiagramElement[] findElementArrayOfAny(ModelFilter[] filters, ModelQuery query) {
    DiagramElement[] all = query.elementsOfTypes(toTypeNamesLegacy(filters));
    return filterElementsWith(all, filters, (FilterContext)null);
  }
  
  /** Returns an element of this filter's type and applies its qualifier to it. */
  @Deprecated
  public static DiagramElement findElementLegacy(ModelFilter filter, ModelQuery query) {
    return findElementSingle(filter, query, null);
  }
  
  /** Returns an element of this filter's type and applies its qualifier to it. */
  public static DiagramElement findElementSingle(ModelFilter filter, ModelQuery query, FilterContext ctx) {
    DiagramElement element = query.element(filter.getModelType());
    // No values are passed, so only the qualifier's own conditions are applied.
    applyNameAndProperties(element, filter, null, ctx);
    return element;
  }
    
  /** Iterates over the children with the type name of this filter. */
  public static Iterator<DiagramElement> iterateChildren(ModelFilter filter, DiagramElement parent) {
    return filterElementIterator(parent.childIterator(
        filter.getModelType()), filter, null);
  }
  
  /** Returns the children with the type name of this filter. */
  public static DiagramElement[] childrenArray(ModelFilter filter, DiagramElement parent) {
    DiagramElement[] unfiltered = parent.toChildrenArray(filter.getModelType());
    return filterElementsByName(unfiltered, filter, null);
  }

  /** Returns the project's top-level elements with the type name of this filter. */
  public static DiagramElement[] childrenArray(ModelFilter filter, app.model.ModelRepository project) {
    Collection<DiagramElement> typed = new ArrayList<DiagramElement>();
    for (DiagramElement element : project.getRootElements()) {
      if (filter.getModelType().equals(element.getType())) {
        typed.add(element);
      }
    }
    return filterElementsByName(typed.toArray(new DiagramElement[typed.size()]), filter, null);
  }

  /** Returns the filtered subset of the given elements's children. */
  public static DiagramElement[] filterChildren(DiagramElement root, ModelFilter[] filters, ElementFilter filter) {
    DiagramElement[] all = SettingSorter.matchingChildren(root, toTypeNamesLegacy(filters), filter);
    return filterElementsWith(all, filters, (FilterContext)null);
  }
  
  /** Creates a child and applies its qualifier conditions. */
  @Deprecated
  public static DiagramElement createChildLegacy(ModelFilter filter, DiagramElement parent) {
    return createChild(filter, parent, (FilterContext) null);
  }
  
  /** Creates a child and applies its qualifier conditions. */
  public static DiagramElement createChild(ModelFilter filter, DiagramElement parent, FilterContext ctx) {
    DiagramElement element = parent.createChild(filter.getModelType());
    applyNameAndProperties(element, filter, null, ctx);
    return element;
  }

  /** Creates a named child and applies its qualifier conditions. */
  @Deprecated
  public static DiagramElement createNamedChildLegacy(ModelFilter filter, String riName, DiagramElement parent) {
    return createNamedChild(filter, riName, parent, null);
  }
  
  /** Creates a named child and applies its qualifier conditions. */
  public static DiagramElement createNamedChild(ModelFilter filter, String riName, DiagramElement parent, FilterContext ctx) {
    DiagramElement element = parent.createChild(filter.getModelType(), riName);
    applyNameAndProperties(element, filter, null, ctx);
    return element;
  }
  
  /** Creates a named child of this filter's type and applies its qualifier with the given values. */
  public static DiagramElement createNamedChildWithValues(ModelFilter filter, String riName, DiagramElement parent, PropertyValues props, FilterContext ctx) {
    DiagramElement element = parent.createChild(filter.getModelType(), riName);
    applyNameAndProperties(element, filter, props, ctx);
    return element;
  }

  /** Sets the model name on generic model elements and applies the qualifier, if any. */
  private static void applyNameAndProperties(DiagramElement element, ModelFilter filter, PropertyValues valuesOrNull, FilterContext ctx) {
    // Any GenericModelElement receives the filter's name as its model name before the qualifier is
    // applied.
    if(element != null && element instanceof GenericModelElement)
    {
      ((GenericModelElement)element).setModelName(filter.name);
    }
    // The qualifier is applied to the element, together with any given values, only when it is
    // non-empty.
    if(filter.getQualifier() != null && filter.getQualifier().length() > 0)
    {
      Matcher matcher = MatcherFactory.create();
      matcher.setContext(ctx);
      matcher.apply(element, filter.getQualifier(), valuesOrNull);
    }
  }

  /** Returns only the filters with a non-blank qualifier query. */
  private static ModelFilter[] filterNamed(ModelFilter[] modelFilters) {
    Collection<ModelFilter> filtered = new ArrayList<ModelFilter>();
    if(modelFilters != null)
    {
      for(ModelFilter filter : modelFilters)
      {
        if(hasName(filter))
        {
          filtered.add(filter);
        }
      }
    }
    return filtered.toArray(new ModelFilter[filtered.size()]);
  }

  /** Returns TRUE if the filter's built query is not blank. */
  private static boolean hasName(ModelFilter filter) {
    // This goes through buildQuery, so a Member filter without a qualifier still counts as having
    // a query because of the implicit active condition.
    String query = filter.buildQuery().build();
    if(query != null && query.trim().length() > 0) return true;
    else return false;
  }
  
  /** Renders the texts from filter.name and filter.qualifier into a single string, ';'-separated. */
  public static String describeAll(ModelFilter[] filters) {
    StringBuffer buffer = new StringBuffer();
    if(filters != null && filters.length > 0)
    {
      for(ModelFilter filter : filters)
      {
        // A null qualifier renders as "null", and every entry ends with ";", e.g. "Class-null;".
        buffer.append(filter.name + "-" + filter.getQualifier()).append(";");
      }
    }
    return buffer.toString();
  }
  
  /** Renders the displayName and name Condition as human-readable string. */
  public static String describeList(ModelFilter[] filters) {
    StringBuffer buffer = new StringBuffer();
    if(filters != null && filters.length > 0)
    {
      for(ModelFilter filter : filters)
      {
        buffer.append(", ");
        buffer.append(filter.getDisplayName());
        if(filter.getQualifier() != null && filter.getQualifier().length() > 0) {
          buffer.append(" [").append(filter.getQualifier()).append("]");
        }
      }
      // This is the same leading-separator cut as in join. A qualifier is bracketed only when it
      // is non-empty.
      buffer.delete(0,", ".length());
    }
    return buffer.toString();
  }
  
  /** Given a list of elements of any single type, removes all not matching this filter name. */
  private static DiagramElement[] filterElementsByName(DiagramElement[] unfiltered, ModelFilter filter, FilterContext ctx) {
    DiagramElement[] result;
    // Null or empty input is returned as is, not replaced by an empty array.
    if(unfiltered == null || unfiltered.length == 0)
    {
      result = unfiltered;
    } else if(!hasName(filter))
    { // shortcut
      result = unfiltered;
    } else
    {
      String query = filter.buildQuery().build();
      Matcher matcher = MatcherFactory.create();
      matcher.setContext(ctx);
      result = matcher.filter(unfiltered, query, null);
    }
    return result;
  }

  /** Given a list of elements and its filters, verifies that each element's type and/or attributes matches the list of filters. */
  public static DiagramElement[] filterElementsWith(DiagramElement[] all, ModelFilter[] filters, FilterContext ctx) {
    ColumnElement[] unfilteredModels = (ColumnElement[]) all; // may fail if the selection is incorrect !
    ColumnElement[] result = filterModelElements(unfilteredModels, filters, ctx);
    Collection<DiagramElement> metaElements = new ArrayList<DiagramElement>();
    // The result holds each match's meta-model element, not the input elements themselves.
    for(ColumnElement entry : result)
    {
      metaElements.add(entry.getMetaModelElement());
    }
    return metaElements.toArray(new DiagramElement[metaElements.size()]);
  }

  /** Given a list of elements and its filters, verifies that each element's type and/or attributes matches the list of filters. */
  public static ColumnElement[] filterModelElements(ColumnElement[] unfiltered, ModelFilter[] filters, FilterContext ctx) {
    ColumnElement[] result;
    // Null or empty input is returned as is.
    if(unfiltered == null || unfiltered.length == 0)
    {
      result = unfiltered;
    } else if(filterNamed(filters).length == 0)
    { // shortcut
      result = unfiltered;
    } else
    {
      // Merge all conditionless and/or kind filters together
      Map<ModelFilter, FilterBuilder> outerAllowedTypes = new HashMap<ModelFilter, FilterBuilder>();
      for(ModelFilter filter : filters)
      {
        if(!hasName(filter))
        {
          if(!outerAllowedTypes.containsKey(filter))
          {
            outerAllowedTypes.put(filter, null);
          }
        } else
        {
          // Once any filter of a type has conditions, elements of that type must meet them. A
          // conditionless filter of the same type does not widen this, whether it comes before or
          // after.
          FilterBuilder primaryFilter = outerAllowedTypes.get(filter);
          if(primaryFilter == null)
          {
            outerAllowedTypes.put(filter, filter.buildQuery());
          } else
          { // copy additional conditions into primary condition set
            // A later filter of an already-seen type appends its condition sets to the stored
            // builder. For example, two Class filters with name = 'x' and name = 'y' end up as one
            // builder holding two sets.
            ConditionSet[] additionalFilterOr = filter.buildQuery().getConditionSets();
            for(ConditionSet additionalFilterSet : additionalFilterOr)
            {
              primaryFilter.add(additionalFilterSet);
            }
          }
        }
      }

      Matcher matcher = MatcherFactory.create();
      matcher.setContext(ctx);
      // One list is shared by every match in this call.
      ArrayList cyclicTypeProtection = new ArrayList();
      Collection<ColumnElement> filtered = new ArrayList<ColumnElement>();
      for(ColumnElement element : unfiltered)
      {
        // ofElement builds a filter equal to the map key for the element's type. Elements whose
        // type no filter names are dropped. DiagramMme elements must be SelectionElement instances
        // for the cast inside ofElement.
        ModelFilter filter = ModelFilter.ofElement(element);
        if(outerAllowedTypes.containsKey(filter))
        {
          FilterBuilder innerFilters = outerAllowedTypes.get(filter);
          if(innerFilters == null || matcher.matches(element, innerFilters, null, cyclicTypeProtection))
          {
            filtered.add(element);
          }
        }
      }
      
      result = filtered.toArray(new ColumnElement[filtered.size()]);
    }
    return result;
  }
  
  /** Given a list of diagrams and its filters, verifies that each diagram's type and/or attributes matches the list of filters. */
  public static Diagram[] filterDiagrams(Diagram[] unfiltered, ModelFilter[] filters, FilterContext ctx) {
    Diagram[] result;
    if(unfiltered == null || unfiltered.length == 0)
    {
      result = unfiltered;
    } else if(filterNamed(filters).length == 0)
    { // shortcut
      result = unfiltered;
    } else
    {
      // Merge all conditionless and/or kind filters together
      Map<ModelFilter, FilterBuilder> outerAllowedTypes = new HashMap<ModelFilter, FilterBuilder>();
      for(ModelFilter filter : filters)
      {
        if(!hasName(filter))
        {
          if(!outerAllowedTypes.containsKey(filter))
          {
            outerAllowedTypes.put(filter, null);
          }
        } else
        {
          FilterBuilder primaryFilter = outerAllowedTypes.get(filter);
          if(primaryFilter == null)
          {
            outerAllowedTypes.put(filter, filter.buildQuery());
          } else
          { // copy additional conditions into primary condition set
            ConditionSet[] additionalFilterOr = filter.buildQuery().getConditionSets();
            for(ConditionSet additionalFilterSet : additionalFilterOr)
            {
              primaryFilter.add(additionalFilterSet);
            }
          }
        }
      }

      Matcher matcher = MatcherFactory.create();
      matcher.setContext(ctx);
      ArrayList outParameter = new ArrayList();
      Collection<Diagram> filtered = new ArrayList<Diagram>();
      for(Diagram element : unfiltered)
      {
        // Diagram keys compare by canonical diagram type, so an "ERD" diagram finds a filter built
        // from "ERDiagram".
        ModelFilter filter = ModelFilter.ofDiagram(element.getType());
        if(outerAllowedTypes.containsKey(filter))
        {
          FilterBuilder innerFilters = outerAllowedTypes.get(filter);
          if(innerFilters == null || matcher.matches(element, innerFilters, outParameter))
          {
            filtered.add(element);
          }
        }
      }
      
      result = filtered.toArray(new Diagram[filtered.size()]);
    }
    return result;
  }  

  /** If any filter matches the given elements's type and name, returns it, else NULL. */
  public static DiagramElement[] selectElements(DiagramElement[] elements, ModelFilter[] filters) {
    DiagramElement[] result;
    // With no filters, the input is returned unchanged. Filters that select nothing return null
    // instead, so callers must tell these cases apart.
    if(elements == null || elements.length == 0 || filters == null || filters.length == 0)
    {
      result = elements; // select none, keep all 
    } else
    {
      Collection<DiagramElement> selected = new ArrayList<DiagramElement>();
      for(DiagramElement element : elements)
      {
        for(ModelFilter filter : filters)
        {
          if(filter.matchesElement(element))
          {
            selected.add(element);
            break;
          }
        }
      }
      
      if(selected.size() == 0)
      {
        result = null;
      } else
      {
        // This second pass applies the filters' conditions to the elements that already matched by
        // type.
        result = filterElementsWith(selected.toArray(new DiagramElement[selected.size()]), filters, (FilterContext)null);
      }
    }
    return result;
  }
  
  /** If any filter matches the given elements's type and name, returns it, else NULL. */
  public static ColumnElement[] selectModelElements(ColumnElement[] elements, ModelFilter[] filters, PropertyProvider provider) {
    ColumnElement[] result;
    if(elements == null || elements.length == 0 || filters == null || filters.length == 0)
    {
      result = elements; // select none, keep all 
    } else
    {
      Collection<ColumnElement> selected = new ArrayList<ColumnElement>();
      for(ColumnElement element : elements)
      {
        for(ModelFilter filter : filters)
        {
          if(filter.matchesModelElement(element, provider))
          {
            selected.add(element);
            break;
          }
        }
      }
      
      if(selected.size() == 0)
      {
        result = null;
      } else
      {
        // If the conditions reject every type-matched element, this is an empty array, not null.
        result = filterModelElements(selected.toArray(new ColumnElement[selected.size()]), filters, (FilterContext)null);
      }
    }
    return result;
  }
  
  /** If any filter matches the given elements's type, returns it, else NULL. */
  public static Diagram[] selectDiagrams(Diagram[] elements, ModelFilter[] filters) {
    Diagram[] result;
    if(elements == null || elements.length == 0 || filters == null || filters.length == 0)
    {
      result = elements; // select none, keep all 
    } else
    {
      Collection<Diagram> selected = new ArrayList<Diagram>();
      for(Diagram element : elements)
      {
        for(ModelFilter filter : filters)
        {
          // The element's type is passed as the pattern. Only Diagram filters can select here.
          if(filter.matchesDiagramPattern(element.getType()))
          {
            selected.add(element);
            break;
          }
        }
      }
      if(selected.size() == 0)
      {
        result = null;
      } else
      {
        result = filterDiagrams(selected.toArray(new Diagram[selected.size()]), filters, null);
      }
    }
    return result;
  }  
  
  /** If any filter matches the given elements's type and name, returns TRUE, else FALSE. */
  public static boolean matchesAny(DiagramElement element, ModelFilter[] filters) {
    boolean result;
    if(element == null)
    {
      result = false;
    } else if(filters == null || filters.length == 0)
    {
      // With no filters, every non-null element matches.
      result = true;
    } else
    {
      DiagramElement[] matched = selectElements(new DiagramElement[] { element }, filters);
      // The element counts as matched only if exactly one element comes back.
      result = (matched != null && matched.length == 1);
    }
    return result;
  }
  
  /** If any filter matches the given elements's type and name, returns TRUE, else FALSE. */
  public static boolean matchesAnyModelElement(ColumnElement element, ModelFilter[] filters, PropertyProvider provider) {
    boolean result;
    if(element == null)
    {
      result = false;
    } else if(filters == null || filters.length == 0)
    {
      result = true;
    } else
    {
      ColumnElement[] matched = selectModelElements(new ColumnElement[] { element }, filters, provider);
      // A null result or an empty array both mean no match.
      result = (matched != null && matched.length == 1);
    }
    return result;
  }
  
  /** If that filter has no condition, returns the iterator unchanged. */
  private static Iterator<ColumnElement> filterModelIterator(Iterator<ColumnElement> all, ModelQuery query, ModelFilter filter, FilterContext ctx) {
    Iterator<ColumnElement> result;
    // An empty iterator and the shortcut both hand back the same iterator untouched.
    if(all == null || !all.hasNext())
    {
      result = all;
    } else if(!hasName(filter))
    { // shortcut
      result = all;
    } else
    {
      // The matcher reads properties through the query root, unlike the default matcher in
      // filterElementIterator.
      Matcher matcher = MatcherFactory.create(new PropertyProvider(query.root()), query);
      matcher.setContext(ctx);
      ArrayList outParameter = new ArrayList();
      Collection<ColumnElement> filtered = new ArrayList<ColumnElement>();
      FilterBuilder innerFilters = filter.buildQuery();
      // This drains the given iterator. The caller gets an iterator over a collected list instead.
      while(all.hasNext())
      {
        ColumnElement element = all.next();
        if(matcher.matches(element, innerFilters, null, outParameter))
        {
          filtered.add(element);
        }
      }
      
      result = filtered.iterator();
    }
    return result;
  }

  /** If that filter has no condition, returns the iterator unchanged. */
  private static Iterator<DiagramElement> filterElementIterator(Iterator<DiagramElement> all, ModelFilter filter, FilterContext ctx) {
    Iterator<DiagramElement> result;
    if(all == null || !all.hasNext())
    {
      result = all;
    } else if(!hasName(filter))
    { // shortcut
      result = all;
    } else
    {
      Matcher matcher = MatcherFactory.create();
      matcher.setContext(ctx);
      ArrayList outParameter = new ArrayList();
      Collection<DiagramElement> filtered = new ArrayList<DiagramElement>();
      FilterBuilder innerFilters = filter.buildQuery();
      while(all.hasNext())
      {
        DiagramElement element = all.next();
        if(matcher.matches(element, innerFilters, null, outParameter))
        {
          filtered.add(element);
        }
      }
      
      result = filtered.iterator();
    }
    return result;
  }
  
  /** Keeps only elements whose type matches one of the filters and that filter's conditions. */
  private static Iterator<ColumnElement> filterModelIteratorByTypes(Iterator<ColumnElement> all, ModelQuery query, ModelFilter[] filters, FilterContext ctx) {
    Iterator<ColumnElement> result;
    if(all == null || !all.hasNext())
    {
      result = all;
    } else if(filterNamed(filters).length == 0)
    { // shortcut
      result = all;
    } else
    {
      // Merge all conditionless and/or kind filters together
      Map<ModelFilter, FilterBuilder> outerAllowedTypes = new HashMap<ModelFilter, FilterBuilder>();
      // Filters are merged per type exactly as in filterModelElements.
      for(ModelFilter filter : filters)
      {
        if(!hasName(filter))
        {
          if(!outerAllowedTypes.containsKey(filter))
          {
            outerAllowedTypes.put(filter, null);
          }
        } else
        {
          FilterBuilder primaryFilter = outerAllowedTypes.get(filter);
          if(primaryFilter == null)
          {
            outerAllowedTypes.put(filter, filter.buildQuery());
          } else
          { // copy additional conditions into primary condition set
            ConditionSet[] additionalFilterOr = filter.buildQuery().getConditionSets();
            for(ConditionSet additionalFilterSet : additionalFilterOr)
            {
              primaryFilter.add(additionalFilterSet);
            }
          }
        }
      }

      // One matcher and one out list serve every element of this pass.
      Matcher matcher = MatcherFactory.create(new PropertyProvider(query.root()), query);
      matcher.setContext(ctx);
      ArrayList outParameter = new ArrayList();
      Collection<ColumnElement> filtered = new ArrayList<ColumnElement>();
      while(all.hasNext())
      {
        ColumnElement element = all.next();
        ModelFilter filter = ModelFilter.ofElement(element);
        // Elements whose type no filter names are skipped.
        if(!outerAllowedTypes.containsKey(filter)) continue;
        FilterBuilder innerFilters = outerAllowedTypes.get(filter);
        if(innerFilters == null || matcher.matches(element, innerFilters, null, outParameter))
        {
          filtered.add(element);
        }
      }
      
      result = filtered.iterator();
    }
    return result;
  }
}
