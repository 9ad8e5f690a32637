/*
 * Builds the modal dialog that decides which columns an element list view shows and how it sorts
 * them, and the static helpers that gather every column the view's model types can offer. The
 * dialog holds a Show panel and a Sort panel built from it, and shows them as two tabs. addColumns
 * and populateColumns both fill a caller's entry list through buildColumnSet. That catalog comes
 * from profile property definitions, fixed field enumerations, stereotype tagged values, and ETL
 * table or data table schemas. addColumns then turns the view's current entries into grouped
 * definitions that carry their sort state, and fills gaps in leveling numbers. The tree helpers at
 * the end place a definition under a per-category group node and find it again later.
 */
package app.columns;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app.choices.ElementChoice;
import app.columntree.ColumnNode;
import app.columntree.ColumnViewModel;
import app.columntree.FilteredTreeNode;
import app.columntree.GroupNode;
import app.columntree.MeasurementUnit;
import app.dialog.DialogHost;
import app.dialogs.ModalDialogBase;
import app.datatable.BsElementTypes;
import app.datatable.ColumnElement;
import app.elements.ColumnSortSetting;
import app.elements.ConfirmationField;
import app.elements.ConfirmationStepField;
import app.elements.ConnectorEndProperties;
import app.elements.ConversationField;
import app.datatable.DataTableColumn;
import app.datatable.DataTableElement;
import app.datatable.DataTableProperty;
import app.datatable.DataTableSchema;
import app.datatable.DiagramElement;
import app.elements.EtlField;
import app.elements.EtlSchema;
import app.datatable.EtlTableDiagram;
import app.datatable.IssueCreateField;
import app.datatable.IssueField;
import app.datatable.IssueSystemField;
import app.datatable.MemberField;
import app.datatable.MilestoneField;
import app.elements.ModelFilterMatcher;
import app.datatable.ModelFilterSet;
import app.datatable.OcUnitTypes;
import app.datatable.ProfileRegistry;
import app.datatable.RelationTypeResolver;
import app.datatable.RoleField;
import app.datatable.SettingSorter;
import app.datatable.SprintField;
import app.datatable.StereotypeElement;
import app.elements.TagField;
import app.datatable.TaggedValueContainer;
import app.datatable.TaggedValueDefinition;
import app.datatable.TaskStageField;
import app.datatable.TeamField;
import app.datatable.UserStoryField;
import app.datatable.UxStatusField;
import app.datatable.VersionField;
import app.entries.ColumnEntry;
import app.spec.ElementType;
import app.entries.ModelScopeResolver;
import v.modelfilter.ModelFilter;
import app.filters.StereotypeUsage;
import app.filters.StereotypeUsageEntry;
import v.modelfilter.ViewSupport;
import app.i18n.Messages;
import app.layout.ButtonGroupLayout;
import app.alvotor.PropertyDefinition;
import app.alvotor.PropertyDefinitionSet;
import app.values.ValueType;
import app.model.ModelRepository;
import v.model.ModelQuery;
import app.support.ErrorLogger;
import app.tables.TableTypes;
import app.userid.UserIdSupport;
import app.views.ElementListView;
import app.welbevia.FieldSpec;
import app.welbevia.ModelField;
import app.widgets.StyledTabbedPane;

public class ColumnConfigPanel extends ModalDialogBase {
  /**
   * Panel behind the Show tab; the sort panel is built from it, so it must exist first.
   */
  ShowColumnsPanel showPanel;
  /**
   * Panel behind the Sort tab; bindPanels and applySelection connect it back to showPanel.
   */
  SortColumnsPanel sortPanel;

  @Deprecated
  public static void open(ElementListView view) {
    DialogHost dialog = DialogHost.create(SwingUtilities.getRoot(view), true, 4);
    dialog.setContent(new ColumnConfigPanel(view));
    dialog.setDialogSize(700, 500);
    dialog.setDialogTitle(Messages.get("Configure Columns"));
    dialog.showDialog();
  }

  @Deprecated
  public ColumnConfigPanel(ElementListView view) {
    // No title or description strings are passed, only the default button set and a one-element
    // parameter array whose element initialize reads back as the list view.
    super((String) null, (String) null, DEFAULT_BUTTONS, new Object[] { view });
    // Binding dereferences both panel fields, so it can only run once initialize has created them.
    bindPanels();
  }

  @Override
  protected void initialize(Object[] params) {
    super.initialize(params);
    ElementListView view = (ElementListView) params[0];

    showPanel = new ShowColumnsPanel(view);
    sortPanel = new SortColumnsPanel(showPanel);
  }

  /**
   * Returning null supplies no footer component.
   */
  public Component getFooter() {
    return null;
  }

  /**
   * Assigned by buildTabs and null before that call.
   */
  JTabbedPane tabs;

  @Override
  public Component buildTabs() {
    tabs = new StyledTabbedPane();
    tabs.add(Messages.get("Show"), showPanel.createShowTab());
    tabs.add(Messages.get("Sort"), sortPanel.createSortTab());

    tabs.addChangeListener(new TabChangeListener(this));
    return tabs;
  }

  /**
   * Fills columns with the full catalog for the view's model types, then converts each of the
   * view's current entries into a ColumnDefinition with a group, a sort direction and a sort
   * position, and adds it to configuredColumns. If the view has no entries, nothing is added to
   * configuredColumns.
   */
  public static void addColumns(EntryList columns, Collection<ColumnDefinition> configuredColumns, ElementListView view) {
    ColumnEntry[] elements = view.getColumnEntries();
    ModelRepository model = view.getModel();

    /* Sort direction and position of each sorted column */
    Map<ColumnEntry, ColumnSequence> sequences = new HashMap<>();
    ColumnSortSetting[] cfgs = view.getSettings().getSortSettings();
    if (cfgs != null) {
      // Starts at -1 and is incremented before use, so the first setting gets position 0.
      int cnt = -1;
      for (ColumnSortSetting cfg : cfgs) {
        cnt++;
        // If one entry appears in two settings, the later setting replaces the earlier one in the
        // map.
        sequences.put((ColumnEntry) cfg.getEntry(), new ColumnSequence(cfg.isAscending(), cnt));
      }
    }

    Collection<ColumnElement> modelElements = new ArrayList<>();
    Map<ColumnElement, ModelRepository> elementModels = new HashMap<>();
    {
      // Each selected element is paired with its own model, so buildColumnSet can read that
      // element's properties from the right repository. It falls back to the view's model when an
      // element has no entry here.
      ElementChoice[] choice = view.getElementSelection().getChoices();
      if (choice != null) {
        for (ElementChoice ech : choice) {
          ColumnElement elem = ech.getElement();
          ModelRepository elemModel = ech.getModel();
          modelElements.add(elem);
          elementModels.put(elem, elemModel);
        }
      }
    }

    boolean excludeRelations = false;
    // Only the etl style sets this flag; every other style leaves it false.
    switch (view.getSettings().getStyle()) {
    case etl:
      excludeRelations = true;
      break;
    }

    // leaveOutSpecialCols is false here, so the result always carries a leveling column; the
    // setSequence calls below depend on that.
    ColumnSet cols = buildColumnSet(
        columns,
        model,
        view.getDiagramTypes(),
        view.getSettings().getEntryOwner(),
        modelElements.toArray(new ColumnElement[modelElements.size()]),
        elementModels,
        false,
        excludeRelations);

    // Unpacks the catalog's group resolver, the two custom property maps keyed by name, and the
    // leveling column.
    ColumnGroupResolver labels = cols.labels;
    Map<String, CustomPropertyInfo> properties_1 = cols.singleProperties;
    Map<String, CustomPropertyInfo> properties_n = cols.multiProperties;
    ColumnDefinition dViewCount = cols.levelingColumn;

    if (elements != null) {
      /* Leveling numbers */
      Collection<Integer> levelNums = new ArrayList<>();

      for (ColumnEntry elm : elements) {
        String qualifier = null;
        String category = null;

        // Picks the group label that the entry's definition will carry, by the kind of the entry.
        switch (elm.getKind()) {
        case Property:
          category = labels.groupOf(elm.getPropertyName());
          break;

        case CustomProperty:
          {
            // A custom property that has an entry owner always goes to the custom properties
            // group, whatever stereotype defines it.
            if (elm.getEntryOwner() != null) {
              category = ColumnGroups.CUSTOM_PROPERTIES;
            }
            else {
              // Looks in the single map first and uses the multiple map only when the name is
              // missing there.
              CustomPropertyInfo pd = properties_1.get(elm.getPropertyName());
              if (pd == null) {
                pd = properties_n.get(elm.getPropertyName());
              }

              if (pd != null) {
                // A tagged value from the UseCase stereotype on the UseCase base type goes to the
                // default group with qualifier P. This matches the columns that buildColumnSet
                // merges for that stereotype.
                if (pd.getStereotypeName() != null && "UseCase".equals(pd.getBaseType()) && "UseCase".equals(pd.getStereotypeName())) {
                  category = labels.defaultGroup();
                  qualifier = "P";
                }
                else if (pd.hasMultipleStereotypes()) {
                  category = ColumnGroups.MULTIPLE_STEREOTYPES;
                }
                else if (pd.getStereotypeName() == null) {
                  category = ColumnGroups.CUSTOM_PROPERTIES;
                }
                else {
                  // For a stereotype named Risk, the group label is <<Risk>>.
                  category = "<<" + pd.getStereotypeName() + ">>";
                }
              }
              else {
                // The name is in neither map, so no property definition backs the entry.
                category = ColumnGroups.UNKNOWN;
              }
            }
          }
          break;

        case Relationship:
          category = ColumnGroups.RELATIONSHIP;
          break;

        case Children:
          category = ColumnGroups.GENERAL;
          break;

        case RelatedUseCases:
        case UserStories:
          category = ColumnGroups.DETAILS;
          break;

        case ViewCount:
        case SubDiagrams:
        case Leveling:
          category = ColumnGroups.GENERAL;
          break;

        default:
          category = ColumnGroups.UNKNOWN;
          break;
        }

        // subCategory is 0 for unsorted, 1 for ascending and 2 for descending, and order is the
        // sort position or -1. For example, the second sort setting in descending order gives
        // subCategory 2 and order 1.
        int subCategory = 0;
        int order = -1;
        {
          /* Sub category */
          ColumnSequence props = sequences.get(elm);
          if (props != null) {
            subCategory = props.ascending ? 1 : 2;
            order = props.index;
          }
        }

        ColumnDefinition c = ColumnDefinition.fromElement(elm, category, subCategory, order, view.getSettings());
        // Only the UseCase stereotype case above sets a qualifier.
        if (qualifier != null) {
          c.setQualifier(qualifier);
        }

        // A leveling column's name is its level number as text. "3" records level 3, "0" or a
        // negative number hides the column, and text that is not a number is logged and also hides
        // it.
        if (c.getKind() == ElementType.Leveling) {
          try {
            int id = Integer.parseInt(c.getName());
            if (id > 0) {
              // levelNums is a list, so this check keeps each level number once.
              if (!levelNums.contains(id)) {
                levelNums.add(id);
              }
            }
            else {
              c.setVisible(false);
            }
          }
          catch (Exception ex) {
            ErrorLogger.log(ex);
            c.setVisible(false);
          }
        }
        else if (elm.getEntryOwner() != null) {
        }

        // Every entry is added, including leveling columns that were just hidden.
        configuredColumns.add(c);
      }

      // Adds a leveling column for each missing level below the highest one. For levels {5, 2},
      // sorting gives [2, 5]. With prev at 0, level 1 is added; with prev at 2, levels 3 and 4 are
      // added; prev ends at 5.
      if (levelNums.size() > 0) {
        /*
         * Add columns for the missing levels below the highest one.
         */
        int[] list = SettingSorter.toIntArray(levelNums);
        Arrays.sort(list);
        int prev = 0;
        for (int num : list) {
          for (int i = prev + 1; i < num; ++i) {
            configuredColumns.add(ColumnDefinition.leveling(String.valueOf(i)));
          }
          prev = num;
        }

        /* Highest leveling number */
        dViewCount.setSequence(prev);
      }
      else {
        // No positive level was found, so the leveling column's sequence is reset to 0.
        dViewCount.setSequence(0);
      }
    }
  }

  /**
   * Builds the catalog with no entry owner, then sorts the list with ColumnComparator; the
   * ColumnSet that buildColumnSet returns is not used here.
   */
  public static void populateColumns(EntryList columns, ModelRepository model, ModelFilter[] diagramTypes, ColumnElement[] elements,
      Map<ColumnElement, ModelRepository> diagramModels, boolean leaveOutSpecialCols, boolean showRelations) {
    // When leaveOutSpecialCols is true, the relationship, children, view count, related use case,
    // user story, sub-diagram and leveling columns are all left out.
    buildColumnSet(columns, model, diagramTypes, null, elements, diagramModels, leaveOutSpecialCols, showRelations);
    Collections.sort(columns, new ColumnComparator());
  }

  /**
   * Fills columns in a fixed order: special per-type columns, profile attributes, fixed
   * Requirement and UseCase columns, enumerated fields, fixed references, name and parent, custom
   * properties, ETL and data table columns, and finally the optional trailing columns. Most steps
   * use mergeEntry, while the stereotype-usage, special and trailing columns use add.
   */
  private static ColumnSet buildColumnSet(
      EntryList columns,
      ModelRepository model,
      ModelFilter[] diagramTypes,
      StereotypeElement entryOwner,
      ColumnElement[] elements,
      Map<ColumnElement, ModelRepository> diagramModels,
      boolean leaveOutSpecialCols,
      boolean showRelations) {

    // Does nothing when diagramTypes is null.
    addSpecialColumns(diagramTypes, columns);

    /* Property definition sets of the diagram types */
    {
      // Collects the distinct property definition sets of the diagram types, in the order each
      // first appears. A type with no registered set adds nothing.
      ModelFilterSet composite = new ModelFilterSet(diagramTypes);
      PropertyDefinitionSet tmp = null;
      Collection<PropertyDefinitionSet> pds = new ArrayList<>();
      for (ModelFilter type : composite) {
        PropertyDefinitionSet pd = ProfileRegistry.getInstance().findDefinitions(type.getModelType());
        if (pd != null) {
          if (!pds.contains(pd)) {
            pds.add(pd);
          }
        }
      }
      PropertyDefinitionSet[] properties = pds.toArray(new PropertyDefinitionSet[pds.size()]);
      // The resolver maps property names to group labels for the whole set of types and sets.
      ColumnGroupResolver labels = new ColumnGroupResolver(composite, properties);

      /*
       * Names of the tagged value columns added from the UseCase stereotype.
       */
      Collection<String> stereotypeProperties = new ArrayList<>();

      /*
       * Properties not offered as columns.
       */
      Collection<String> excludedProperties = new HashSet<>();
      excludedProperties.add("taggedValues");
      excludedProperties.add("genericValues");

      excludedProperties.add("qualityScore");
      excludedProperties.add("qualityReason");
      excludedProperties.add("backlogActivityId");
      excludedProperties.add("syncMappingModels");
      excludedProperties.add("voices");

      excludedProperties.add("UseCase.preConditions");
      excludedProperties.add("UseCase.postConditions");
      excludedProperties.add("UseCase.useCaseID");
      excludedProperties.add("Actor.actorID");
      excludedProperties.add("Requirement.requirementID");
      excludedProperties.add("BusinessRule.ruleId");
      excludedProperties.add("bpmnId");
      excludedProperties.add("userIDLastNumericValue");
      excludedProperties.add("userIDParent");
      excludedProperties.add("Actor.goals");
      excludedProperties.add("UseCase.rank");
      excludedProperties.add("Requirement.useCases");

      /* Attributes and properties by diagram type */
      AttributeEntry[] attrAndProps = collectAttributes(properties);
      // Sorting is skipped for zero or one entry.
      if (attrAndProps.length > 1) {
        Arrays.sort(attrAndProps, new AttributeEntryComparator());
      }

      for (AttributeEntry ap : attrAndProps) {
        ModelFilter type = ap.type;
        String name = ap.property.getName();

        // Checks the bare name first, then the type-qualified form.
        if (excludedProperties.contains(name) || excludedProperties.contains(type.getModelType() + "." + name)) {
          continue;
        }
        // userID is offered only when user ID support is enabled for this model and this type.
        if ("userID".equals(name) && !UserIdSupport.getInstance().isEnabled(model, type.getModelType())) {
          continue;
        }

        String categoryName = labels.groupOf(name);

        // Requirement text is grouped with the Requirement source column instead of under its own
        // label.
        if (type.isOfType("Requirement") && ap.property.getName().equals("text")) {
          categoryName = labels.groupOf("source");
        }

        columns.mergeEntry(ColumnDefinition.fromAttribute(type, ap.property, categoryName));
      }

      if (composite.containsType("Requirement")) {
        // These five Requirement columns are merged whether or not the profile sets defined them.
        for (String p : new String[] { "source", "kind", "verifyMethod", "risk", "status" }) {
          columns.mergeEntry(ColumnDefinition.ofElement(ModelFilter.ofBuiltIn("Requirement"), p, labels.groupOf(p), (ModelFilter[]) null, (ModelFilter[]) null));
        }
      }

      if (composite.containsType("UseCase")) {
        // Scans every Stereotype element for the first one named UseCase whose meta element has
        // base type UseCase; the break stops the scan at that stereotype even when it has no
        // tagged values.
        Iterator i = new ModelQuery(model.getElementStore()).iterateType("Stereotype");
        while (i.hasNext()) {
          ColumnElement child = (ColumnElement) i.next();
          if ("UseCase".equals(child.getName())) {
            StereotypeElement ste = (StereotypeElement) child.getMetaModelElement();
            if ("UseCase".equals(ste.getBaseType())) {
              DiagramElement ownedData = ste.getTaggedValues();
              if (ownedData != null) {
                DiagramElement[] excsDefs = ownedData.toChildrenArray("TaggedValueDefinition");
                if (excsDefs != null) {
                  for (DiagramElement excDef : excsDefs) {
                    TaggedValueDefinition tvDef = (TaggedValueDefinition) excDef;

                    ValueType type = tvDef.getValueType();
                    ColumnDefinition ucp = ColumnDefinition.ofCustomProperty(
                        tvDef.getName(),
                        labels.defaultGroup(),
                        type,
                        null,
                        false,
                        null,
                        type == ValueType.ENUMERATION ? tvDef : null,
                        RelationTypeResolver.getTypesOf(tvDef),
                        null,
                        (StereotypeElement) null);

                    // Qualifier P marks these as UseCase stereotype columns, which addColumns
                    // reproduces for matching entries; the names go to stereotypeProperties.
                    ucp.setQualifier("P");
                    columns.mergeEntry(ucp);
                    stereotypeProperties.add(tvDef.getName());
                  }
                }
              }
              break;
            }
          }
        }
      }

      // This list can hold the same field more than once. UserActivity, UserTask and Epic each add
      // most ModelField values, and each copy is merged again below.
      Collection<FieldSpec> fieldSpecs = new ArrayList<>();

      // UserActivity takes every ModelField except release.
      if (composite.containsType("UserActivity")) {
        for (ModelField field : ModelField.values()) {
          if (field == ModelField.release) {
            continue;
          }

          fieldSpecs.add(field);
        }
      }

      // UserTask leaves out status, release and sendFrom.
      if (composite.containsType("UserTask")) {
        for (ModelField field : ModelField.values()) {
          if (field == ModelField.status || field == ModelField.release || field == ModelField.sendFrom) {
            continue;
          }

          fieldSpecs.add(field);
        }
      }

      // Epic leaves out only sendFrom.
      if (composite.containsType("Epic")) {
        for (ModelField field : ModelField.values()) {
          if (field == ModelField.sendFrom) {
            continue;
          }

          fieldSpecs.add(field);
        }
      }

      // From here on, each model type present adds every constant of its own field enumeration
      // without exceptions.
      if (composite.containsType("UserStory")) {
        for (UserStoryField field : UserStoryField.values()) {
          fieldSpecs.add(field);
        }
      }

      if (composite.containsType("UserStoryConversation")) {
        for (ConversationField field : ConversationField.values()) {
          fieldSpecs.add(field);
        }
      }

      if (composite.containsType("UserStoryConfirmation")) {
        for (ConfirmationField field : ConfirmationField.values()) {
          fieldSpecs.add(field);
        }
      }

      if (composite.containsType("UserStoryConfirmationStep")) {
        for (ConfirmationStepField field : ConfirmationStepField.values()) {
          fieldSpecs.add(field);
        }
      }

      if (composite.containsType("UserStoryStatus")) {
        for (UxStatusField field : UxStatusField.values()) {
          fieldSpecs.add(field);
        }
      }

      if (composite.containsType("Tag")) {
        for (TagField field : TagField.values()) {
          fieldSpecs.add(field);
        }
      }

      if (composite.containsType("Release")) {
        for (IssueSystemField field : IssueSystemField.values()) {
          fieldSpecs.add(field);
        }
      }
      if (composite.containsType("Member")) {
        for (MemberField field : MemberField.values()) {
          fieldSpecs.add(field);
        }
      }
      if (composite.containsType("Team")) {
        for (IssueField field : IssueField.values()) {
          fieldSpecs.add(field);
        }
      }
      if (composite.containsType("TeamMember")) {
        for (RoleField field : RoleField.values()) {
          fieldSpecs.add(field);
        }
      }
      if (composite.containsType("Sprint")) {
        for (SprintField field : SprintField.values()) {
          fieldSpecs.add(field);
        }
      }
      if (composite.containsType("SprintTeam")) {
        for (VersionField field : VersionField.values()) {
          fieldSpecs.add(field);
        }
      }
      if (composite.containsType("SprintTeamMember")) {
        for (TeamField field : TeamField.values()) {
          fieldSpecs.add(field);
        }
      }

      if (composite.containsType("TmTaskPool")) {
        for (MilestoneField field : MilestoneField.values()) {
          fieldSpecs.add(field);
        }
      }
      if (composite.containsType("TmTask")) {
        for (IssueCreateField field : IssueCreateField.values()) {
          fieldSpecs.add(field);

        }
      }
      if (composite.containsType("TmTaskStage")) {
        for (TaskStageField field : TaskStageField.values()) {
          fieldSpecs.add(field);

        }
      }

      /*
       * Columns for the collected fields.
       */
      for (FieldSpec field : fieldSpecs) {
        // Every field becomes a Details column typed by its value type. Date and DateTime share
        // the date column, Color is shown as text, and a type not listed here adds no column.
        switch (field.getType()) {
        case String:
          columns.mergeEntry(ColumnDefinition.text(field.getName(), ColumnGroups.DETAILS));
          break;

        case Boolean:
          columns.mergeEntry(ColumnDefinition.booleanColumn(field.getName(), ColumnGroups.DETAILS));
          break;

        case Integer:
          columns.mergeEntry(ColumnDefinition.integer(field.getName(), ColumnGroups.DETAILS));
          break;

        case Float:
          columns.mergeEntry(ColumnDefinition.number(field.getName(), ColumnGroups.DETAILS));
          break;

        case Date:
        case DateTime:
          columns.mergeEntry(ColumnDefinition.date(field.getName(), ColumnGroups.DETAILS));
          break;

        case ElementRef:
          columns.mergeEntry(ColumnDefinition.modelElement(field.getName(), ColumnGroups.DETAILS, field.getReferenceTypes(), null));
          break;

        case ElementRefs:
          columns.mergeEntry(ColumnDefinition.modelElementRefs(field.getName(), ColumnGroups.DETAILS, field.getReferenceTypes(), null));
          break;

        case Color:
          columns.mergeEntry(ColumnDefinition.text(field.getName(), ColumnGroups.DETAILS));
          break;
        }
      }

      // Adds UserStory reference columns. The conversations, confirmations and storyboards columns
      // are built against the UserStory filter, while the other three reference columns are built
      // without it.
      if (composite.containsType("UserStory")) {
        ModelFilter from = ModelFilter.ofBuiltIn("UserStory");
        columns.mergeEntry(ColumnDefinition.modelElementRefs("userStories", ColumnGroups.DETAILS, new ModelFilter[] {
            ModelFilter.ofBuiltIn("UserStory") }, null));
        columns.mergeEntry(ColumnDefinition.ofElement(from, "conversations", ColumnGroups.DETAILS, new ModelFilter[] {
            ModelFilter.ofBuiltIn("UserStoryConversation") }, null));
        columns.mergeEntry(ColumnDefinition.ofElement(from, "confirmations", ColumnGroups.DETAILS, new ModelFilter[] {
            ModelFilter.ofBuiltIn("UserStoryConfirmation") }, null));
        columns.mergeEntry(ColumnDefinition.ofElement(from, "storyboards", ColumnGroups.DETAILS, new ModelFilter[] {
            ModelFilter.ofBuiltIn("WFScenario") }, null));
        columns.mergeEntry(ColumnDefinition.modelElementRefs("tasks", ColumnGroups.DETAILS, new ModelFilter[] {
            ModelFilter.ofBuiltIn("TmTask") }, null));
        columns.mergeEntry(ColumnDefinition.modelElement("sprintTeam", ColumnGroups.DETAILS, new ModelFilter[] {
            ModelFilter.ofBuiltIn("SprintTeam") }, null));
      }

      if (composite.containsType("TeamMember")) {
        // TeamMember rows get a team reference column.
        columns.mergeEntry(ColumnDefinition.modelElement("team", ColumnGroups.DETAILS, new ModelFilter[] {
            ModelFilter.ofBuiltIn("Team") }, null));
      }
      if (composite.containsType("SprintTeam")) {
        // SprintTeam rows get a sprint reference column.
        columns.mergeEntry(ColumnDefinition.modelElement("sprint", ColumnGroups.DETAILS, new ModelFilter[] {
            ModelFilter.ofBuiltIn("Sprint") }, null));
      }

      if (composite.containsType("SprintTeamMember")) {
        // SprintTeamMember rows get sprint team, sprint and team reference columns.
        columns.mergeEntry(ColumnDefinition.modelElement("sprintTeam", ColumnGroups.DETAILS, new ModelFilter[] {
            ModelFilter.ofBuiltIn("SprintTeam") }, null));
        columns.mergeEntry(ColumnDefinition.modelElement("sprint", ColumnGroups.DETAILS, new ModelFilter[] {
            ModelFilter.ofBuiltIn("Sprint") }, null));
        columns.mergeEntry(ColumnDefinition.modelElement("team", ColumnGroups.DETAILS, new ModelFilter[] {
            ModelFilter.ofBuiltIn("Team") }, null));
      }

      if (composite.containsType("TmTask")) {
        // dueDate is offered as a text column, not a date column.
        columns.mergeEntry(ColumnDefinition.text("subject", ColumnGroups.DETAILS));
        columns.mergeEntry(ColumnDefinition.text("briefDescription", ColumnGroups.DETAILS));
        columns.mergeEntry(ColumnDefinition.integer("effort", ColumnGroups.DETAILS));
        columns.mergeEntry(ColumnDefinition.text("dueDate", ColumnGroups.DETAILS));
        // The assignee column references the same types as TaskStageField.assignTo.
        columns.mergeEntry(ColumnDefinition.modelElement("assignee", ColumnGroups.DETAILS, TaskStageField.assignTo.getReferenceTypes(), null));
      }
      // Any non-empty set of types gets name and parent columns; the parent column uses the Model
      // filter for both of its filter arguments.
      if (composite.hasAny()) {
        columns.mergeEntry(ColumnDefinition.ofProperty(composite, "name", ColumnGroups.GENERAL, (ModelFilter[]) null, (ModelFilter[]) null));
        {
          ModelFilter[] filters = new ModelFilter[] {
              ModelFilter.ofBuiltIn("Model") };
          columns.mergeEntry(ColumnDefinition.ofProperty(composite, "parent", ColumnGroups.GENERAL, filters, filters));
        }
      }

      /* Collect custom properties by name */
      Map<String, CustomPropertyInfo> properties_1 = new HashMap<>();
      HashMap<String, CustomPropertyInfo> properties_n = new HashMap<>();
      {
        ModelScopeResolver refs = new ModelScopeResolver();
        if (elements != null) {
          for (ColumnElement elem : elements) {
            // Each element's own model is used when the map has one; otherwise the shared model is
            // used.
            ModelRepository display = diagramModels.get(elem);
            if (display == null) {
              display = model;
            }

            CustomPropertyInfo.collectFrom(
                elem,
                refs.resolve(display),
                display.getElementStore(),
                properties_1,
                properties_n,
                stereotypeProperties);
          }
        }

        if (diagramTypes != null) {
          for (ModelFilter type : diagramTypes) {
            // Finds every Stereotype element whose pattern baseType=<model type> matches this
            // diagram type, then collects each of its tagged value definitions.
            DiagramElement[] elems = ModelFilter.findElementArray(
                ModelFilter.ofTypeAndPattern("Stereotype", "baseType=" + type.getModelType()),
                new ModelQuery(model.getElementStore()));

            if (elems != null) {
              for (DiagramElement ste_ : elems) {
                StereotypeElement ste = (StereotypeElement) ste_;
                TaggedValueContainer ownedData = ste.getTaggedValues();
                if (ownedData != null) {
                  DiagramElement[] excDefs = ownedData.toChildrenArray("TaggedValueDefinition");
                  if (excDefs != null) {
                    for (DiagramElement excDef : excDefs) {
                      CustomPropertyInfo.collectDefinition(
                          type,
                          ste,
                          (TaggedValueDefinition) excDef,
                          properties_1,
                          properties_n,
                          stereotypeProperties);
                    }
                  }
                }
              }
            }
          }
        }
      }

      /* Sort custom properties */
      CustomPropertyInfo[] customProperties = properties_1.values().toArray(
          new CustomPropertyInfo[properties_1.values().size()]);
      // Uses the natural ordering of CustomPropertyInfo; sorting is skipped for zero or one entry.
      if (customProperties.length > 1) {
        Arrays.sort(customProperties);
      }

      // For each stereotype in use among the elements, every custom property whose name the
      // usage's base-type matcher accepts gets an extra column grouped under that stereotype.
      // These columns are added, not merged, and carry no entry owner.
      if (customProperties.length > 0 && elements != null) {
        for (StereotypeUsageEntry spec : StereotypeUsage.collect(model, elements)) {
          ModelFilterMatcher po = new ModelFilterMatcher(spec.baseTypes);
          for (CustomPropertyInfo def : customProperties) {
            if (po.matches(def.getName())) {
              String category = "<<" + spec.stereotype.getName() + ">>";
              columns.add(ColumnDefinition.ofCustomProperty(
                  def.getName(),
                  category,
                  def.propertyType, def.typeFilter,
                  false,
                  null,
                  def.enumDefinition,
                  def.elementTypes,
                  def.elementTypes,
                  null));
            }
          }
        }
      }

      /* Fill in columns */
      {
        // Uses the same grouping rules as addColumns, without the UseCase special case, and
        // attaches entryOwner to each merged column.
        for (CustomPropertyInfo def : customProperties) {
          String category = null;
          if (def.hasMultipleStereotypes()) {
            category = ColumnGroups.MULTIPLE_STEREOTYPES;
          }
          else if (def.getStereotypeName() != null) {
            category = "<<" + def.getStereotypeName() + ">>";
          }
          else {
            category = ColumnGroups.CUSTOM_PROPERTIES;
          }

          columns.mergeEntry(ColumnDefinition.ofCustomProperty(
              def.getName(),
              category,
              def.propertyType,
              def.typeFilter,
              false,
              null,
              def.enumDefinition,
              def.elementTypes,
              def.elementTypes,
              entryOwner));
        }
      }

      /* Custom columns from ETL table diagrams and data tables */
      DiagramElement[] etls = ModelFilter.findElementArrayOfAny(new ModelFilter[] {
          ModelFilter.ofBuiltIn("ETLTableDiagram"),
          ModelFilter.ofBuiltIn("DataTable")
      }, new ModelQuery(model.getElementStore()));

      // An ETL table diagram or data table adds columns only if at least one of its parameter
      // types is in the composite.
      if (etls != null) {
        for (DiagramElement etl_ : etls) {
          boolean canAddColumns = false;
          ModelFilter[] params = null;
          // Parameter types come from different accessors for the two element kinds; anything that
          // is not an ETL table diagram is cast to DataTableElement.
          if (etl_ instanceof EtlTableDiagram) {
            EtlTableDiagram etl = (EtlTableDiagram) etl_;
            params = etl.getParameterTypes();
          }
          else {
            params = ((DataTableElement) etl_).getParameters();
          }

          if (params != null && params.length > 0) {
            for (ModelFilter type : params) {
              if (composite.includes(type.getModelType())) {
                canAddColumns = true;
                break;
              }
            }
          }

          if (canAddColumns) {
            if (etl_ instanceof EtlTableDiagram) {
              EtlTableDiagram etl = (EtlTableDiagram) etl_;

              /* Properties */
              EtlSchema sch = etl.getSchema(false);
              // Only schema fields whose kind is 1 become columns, each tied to the diagram's
              // owner stereotype.
              if (sch != null && sch.metaModelElementCount() > 0) {
                for (EtlField field : sch.getFields()) {
                  if (field.getKind() == 1) {
                    StereotypeElement owner = etl.getOwnerStereotype();
                    columns.mergeEntry(ColumnDefinition.ofCustomProperty(
                        field.getName(),
                        ColumnGroups.CUSTOM_PROPERTIES,
                        field.getPropertyType(),
                        field.getTypeFilter(),
                        field.isShared(),
                        field.getGroup(),
                        field.getEnumDefinition(),
                        field.getElementTypes(composite),
                        field.getAssociatedTypes(composite),
                        owner));
                  }
                }
              }
            }
            else {
              DataTableSchema sch = ((DataTableElement) etl_).getTableSchema(false);
              if (sch != null && sch.metaModelElementCount() > 0) {
                for (DataTableColumn field : sch.getColumns()) {
                  DataTableProperty ete = field.getField();
                  if (ete != null) {
                    String fieldName = ete.getName();
                    // Skips unnamed fields and the name and description fields, then skips any
                    // field whose property column is already in the list.
                    if (fieldName != null && fieldName.length() != 0 && !"name".equals(fieldName) && !"description".equals(fieldName)) {
                      ColumnDefinition def = ColumnDefinition.ofProperty(composite, fieldName, ColumnGroups.CUSTOM_PROPERTIES, (ModelFilter[]) null, null);
                      if (!columns.contains(def)) {
                        ValueType propertyType = null;

                        ModelFilter[] cellTypes = null;
                        ModelFilter[] associationTypes = null;

                        // Maps the field's type code to a value type; a code not listed leaves
                        // propertyType null.
                        switch (ete.getFieldType()) {
                        case 0:
                          propertyType = ValueType.MULTI_LINE_TEXT;
                          break;
                        case 2:
                          propertyType = ValueType.DATE;
                          break;
                        case 3:
                          propertyType = ValueType.TIME;
                          break;
                        case 4:
                          propertyType = ValueType.TEXT;
                          break;
                        case 5:
                          propertyType = ValueType.TEXT;
                          break;
                        case 6:
                          // A reference field is a collection when it is multiple. Its cell types
                          // come from the relation resolver for this property name, and its
                          // association types from the parameters of the referenced table.
                          if (ete.isMultiple()) {
                            propertyType = ValueType.MODEL_ELEMENT_REF_COLLECTION;
                          }
                          else {
                            propertyType = ValueType.MODEL_ELEMENT;
                          }
                          cellTypes = RelationTypeResolver.getPropertyTypes(composite, fieldName);
                          associationTypes = DataTableElement.parametersOf(ete.getReferencedTable(false));
                          break;
                        case 9:
                          propertyType = ValueType.BOOLEAN;
                          break;
                        case 10:
                          propertyType = ValueType.FLOAT;
                          break;
                        }

                        columns.mergeEntry(ColumnDefinition.ofCustomProperty(
                            fieldName,
                            ColumnGroups.CUSTOM_PROPERTIES,
                            propertyType,
                            null,
                            false,
                            null,
                            null,
                            cellTypes,
                            associationTypes,
                            (StereotypeElement) null));
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Returns before any trailing column is added, with a null leveling column.
      if (leaveOutSpecialCols) {
        return new ColumnSet(
            labels,
            properties_1,
            properties_n,
            null);
      }

      if (showRelations) {
        // Adds one relationship column per relationship name that the resolver returns for the
        // composite.
        for (String relTypeName : RelationTypeResolver.getRelationshipNamesFor(composite)) {
          columns.add(ColumnDefinition.relationship(composite, relTypeName));
        }
      }

      // Each optional column is added only when ViewSupport reports that the composite supports
      // it.
      if (ViewSupport.supportsChildren((Iterable<ModelFilter>) composite)) {
        columns.add(ColumnDefinition.children(composite));
      }
      if (ViewSupport.supportsViewCount((Iterable<ModelFilter>) composite)) {
        columns.add(ColumnDefinition.viewCount());
      }
      if (ViewSupport.supportsRelatedUseCases(composite)) {
        columns.add(ColumnDefinition.relatedUseCases());
      }
      if (ViewSupport.supportsUserStories(composite)) {
        columns.add(ColumnDefinition.userStories());
      }
      if (ViewSupport.supportsSubDiagrams(composite)) {
        columns.add(ColumnDefinition.subDiagrams());
      }

      /* Leveling column */
      ColumnDefinition dViewCount = ColumnDefinition.levelingDefault();
      // The leveling column is always added last and is returned so addColumns can set its
      // sequence.
      columns.add(dViewCount);

      return new ColumnSet(
          labels,
          properties_1,
          properties_n,
          dViewCount);
    }
  }

  /**
   * For each diagram type, only the first matching branch runs.
   */
  private static void addSpecialColumns(ModelFilter[] diagramTypes, Collection<ColumnDefinition> columns) {
    if (diagramTypes == null) {
      return;
    }

    for (ModelFilter tm : diagramTypes) {
      if (tm.isOfType("BSElement")) {
        addBsElementColumns(columns);
      }
      else if (tm.isOfType("OCUnit")) {
        addOcUnitColumns(columns);
      }
      else if (tm.isOfType("AlvoTorAccess")) {
        columns.add(ColumnDefinition.ofElement(tm, "accessType", ColumnGroups.DETAILS, (ModelFilter[]) null, (ModelFilter[]) null));
      }
      else if (tm.name.equals("Parent/Child")) {
        columns.add(ColumnDefinition.ofElement(tm, "isDirectParentChild", ColumnGroups.DETAILS, (ModelFilter[]) null, (ModelFilter[]) null));
      }
      else if (tm.isOfType("ConnectorEnd")) {
        // The ConnectorEnd column references Attribute elements in both filter arguments.
        columns.add(ColumnDefinition.ofElement(
            tm,
            ConnectorEndProperties.ATTRIBUTE,
            ColumnGroups.DETAILS,
            new ModelFilter[] { ModelFilter.ofBuiltIn("Attribute") },
            new ModelFilter[] { ModelFilter.ofBuiltIn("Attribute") }));
      }
    }
  }

  private static void addBsElementColumns(Collection<ColumnDefinition> columns) {
    ModelFilter tm = ModelFilter.ofBuiltIn("BSElement");

    // Adds five fixed BSElement columns to the Details group, in a fixed order.
    columns.add(ColumnDefinition.ofElement(tm, BsElementTypes.PRIORITY, ColumnGroups.DETAILS, (ModelFilter[]) null, (ModelFilter[]) null));

    columns.add(ColumnDefinition.ofElement(tm, BsElementTypes.STATUS, ColumnGroups.DETAILS, (ModelFilter[]) null, (ModelFilter[]) null));
    columns.add(ColumnDefinition.ofElement(tm, BsElementTypes.OWNER, ColumnGroups.DETAILS, (ModelFilter[]) null, (ModelFilter[]) null));
    columns.add(ColumnDefinition.ofElement(tm, BsElementTypes.CATEGORY, ColumnGroups.DETAILS, (ModelFilter[]) null, (ModelFilter[]) null));
    columns.add(ColumnDefinition.ofElement(tm, BsElementTypes.KIND, ColumnGroups.DETAILS, (ModelFilter[]) null, (ModelFilter[]) null));
  }

  private static void addOcUnitColumns(Collection<ColumnDefinition> columns) {
    ModelFilter tm = ModelFilter.ofBuiltIn("OCUnit");

    // Adds four fixed OCUnit columns to the Details group, in a fixed order.
    columns.add(ColumnDefinition.ofElement(tm, OcUnitTypes.STATUS, ColumnGroups.DETAILS, (ModelFilter[]) null, (ModelFilter[]) null));
    columns.add(ColumnDefinition.ofElement(tm, OcUnitTypes.OWNER, ColumnGroups.DETAILS, (ModelFilter[]) null, (ModelFilter[]) null));
    columns.add(ColumnDefinition.ofElement(tm, OcUnitTypes.CATEGORY, ColumnGroups.DETAILS, (ModelFilter[]) null, (ModelFilter[]) null));
    columns.add(ColumnDefinition.ofElement(tm, OcUnitTypes.KIND, ColumnGroups.DETAILS, (ModelFilter[]) null, (ModelFilter[]) null));
  }

  /**
   * @return model types used by data tables, ETL table diagrams and generic models
   */
  public static ModelFilter[] collectModelTypes(ModelRepository model) {
    // Types are deduplicated with contains and kept in the order first found: data tables first,
    // then ETL table diagrams, then generic models.
    Collection<ModelFilter> types = new ArrayList<>();

    DiagramElement[] elements = ModelFilter.findElementArray(
        ModelFilter.ofBuiltIn("DataTable"), new ModelQuery(model.getElementStore()));

    if (elements != null && elements.length > 0) {
      DataTableElement[] tables = new DataTableElement[elements.length];
      // Copies into a typed array; System.arraycopy throws ArrayStoreException if any element is
      // not a DataTableElement.
      System.arraycopy(elements, 0, tables, 0, elements.length);

      ModelFilter[] filters = TableTypes.collectTableTypes(tables);
      if (filters != null) {
        for (ModelFilter elem : filters) {
          if (!types.contains(elem)) {
            types.add(elem);
          }
        }
      }
    }

    elements = ModelFilter.findElementArray(
        ModelFilter.ofBuiltIn("ETLTableDiagram"), new ModelQuery(model.getElementStore()));

    if (elements != null && elements.length > 0) {
      EtlTableDiagram[] diagrams = new EtlTableDiagram[elements.length];
      // The same typed copy for ETL table diagrams.
      System.arraycopy(elements, 0, diagrams, 0, elements.length);

      ModelFilter[] filters = TableTypes.collectDiagramTypes(diagrams);
      if (filters != null) {
        for (ModelFilter elem : filters) {
          if (!types.contains(elem))
            types.add(elem);
        }
      }
    }

    {
      Iterator i = new ModelQuery(model.getElementStore()).iterateType("GenericModel");
      if (i != null) {
        while (i.hasNext()) {
          ColumnElement gm = (ColumnElement) i.next();
          ModelFilter elem = ModelFilter.ofElement(gm);
          if (!types.contains(elem)) {
            // A generic model whose filter name is WebModelContainer is never added.
            if (!"WebModelContainer".equals(elem.name)) {
              types.add(elem);
            }
          }
        }
      }
    }

    return types.toArray(new ModelFilter[types.size()]);
  }

  @Override
  protected Component createButtonPanel() {
    // Builds a left-aligned panel holding a Reset button with mnemonic r; its listener receives
    // this dialog.
    final JButton bReset = new JButton(Messages.get("Reset"));
    bReset.setMnemonic('r');
    bReset.addActionListener(new ResetListener(this));

    JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(bReset);

    ButtonGroupLayout l = new ButtonGroupLayout();
    l.addButton(bReset);
    l.setButtonWidth(75);
    return p;
  }

  @Override
  protected void refresh() {
    // Applies the panel selection after the base refresh and before the button states are updated.
    super.refresh();
    applySelection();
    updateButtonStates();
  }

  @Override
  protected void refreshState() {
    // Updates the button states after the base state refresh.
    super.refreshState();
    updateButtonStates();
  }

  @Override
  protected void applySelection() {
    super.applySelection();
    // Pushes the sort panel's current state into the show panel after the base selection is
    // applied.
    showPanel.applySortPanel(sortPanel);
  }

  /**
   * Being final, subclasses cannot change what the constructor runs here.
   */
  final void bindPanels() {
    showPanel.bindSortPanel(sortPanel);
  }

  /**
   * Returns one entry for each property of each set, tagged with a built-in filter for the set's
   * type name; a null array or a set with no properties adds nothing.
   */
  private static AttributeEntry[] collectAttributes(PropertyDefinitionSet[] defSets) {
    Collection<AttributeEntry> match = new ArrayList<>();

    if (defSets != null) {
      for (PropertyDefinitionSet def : defSets) {
        ModelFilter composite = ModelFilter.ofBuiltIn(def.getTypeName());
        PropertyDefinition[] props = def.getProperties();
        if (props != null) {
          for (PropertyDefinition prop : props) {
            match.add(new AttributeEntry(composite, prop));
          }
        }
      }
    }
    return match.toArray(new AttributeEntry[match.size()]);
  }

  public static TreePath addTreeNode(DefaultMutableTreeNode owner, ColumnDefinition column, DefaultTreeModel tree, ModelRepository model, boolean userStoryConfigurable, MeasurementUnit measurementUnit,
      ColumnViewModel vm) {
    // Finds or creates the group node for the column's category, then appends a new leaf to it.
    // The returned path always has three levels: owner, group and leaf.
    DefaultMutableTreeNode groupNode = getOrCreateGroupNode(owner, column.getCategory(), tree, measurementUnit);
    ColumnNode lcn = new ColumnNode(column, model, userStoryConfigurable, measurementUnit, vm);
    groupNode.add(lcn);

    return new TreePath(new Object[] { owner, groupNode, lcn });
  }

  public static ColumnNode findNode(DefaultMutableTreeNode owner, ColumnDefinition column) {
    // Searches two levels: each child of owner is treated as a group, and the first leaf in any
    // group that matches the column is returned, or null.
    Enumeration e = owner.children();
    if (e != null) {
      while (e.hasMoreElements()) {
        Object obj = e.nextElement();
        if (obj instanceof DefaultMutableTreeNode) {
          DefaultMutableTreeNode tn = (DefaultMutableTreeNode) obj;
          ColumnNode res = findLeafNode(tn, column);
          if (res != null) {
            return res;
          }
        }
      }
    }

    return null;
  }

  private static ColumnNode findLeafNode(DefaultMutableTreeNode parent, ColumnDefinition column) {
    Enumeration e = parent.children();
    if (e != null) {
      while (e.hasMoreElements()) {
        Object obj = e.nextElement();
        // Children that are not ColumnNode are skipped; a match uses the column's equals against
        // the node's user object.
        if (obj instanceof ColumnNode) {
          if (column.equals(((ColumnNode) obj).getUserObject())) {
            return (ColumnNode) obj;
          }
        }
      }
    }

    return null;
  }

  private static DefaultMutableTreeNode getOrCreateGroupNode(DefaultMutableTreeNode parent, String category, DefaultTreeModel tree, MeasurementUnit measurementUnit) {
    Enumeration e;
    DefaultMutableTreeNode groupNode = null;
    // For a filtered node, only visible children are searched, so a hidden group with the same
    // category is not found here.
    if (parent instanceof FilteredTreeNode) {
      e = ((FilteredTreeNode) parent).visibleChildren();
    }
    else {
      e = parent.children();
    }

    while (e.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      // category must not be null, and every child must be a DefaultMutableTreeNode, or the cast
      // above throws.
      if (category.equals(node.getUserObject())) {
        groupNode = node;
        break;
      }
    }

    if (groupNode == null) {
      groupNode = new GroupNode(category, measurementUnit);
      // New groups go through addChild on filtered nodes and through add on plain nodes.
      if (parent instanceof FilteredTreeNode) {
        ((FilteredTreeNode) parent).addChild(groupNode);
      }
      else {
        parent.add(groupNode);
      }

      if (tree != null) {
        // The insertion is reported only when a tree model is given and the new group is found
        // among the parent's children; getIndex returns -1 otherwise.
        int pos = parent.getIndex(groupNode);
        if (pos != -1) {
          tree.nodesWereInserted(parent, new int[] { pos });
        }
      }
    }

    return groupNode;
  }

}
