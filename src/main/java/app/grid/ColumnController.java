/*
 * Customizes a table view's columns per element type. setElementTypes builds the `handlers` array
 * of ColumnContext objects; each is created once per ModelFilter through HandlerFactory and cached
 * in `handlerCache`. Renderers, toolbar items, menus and value lookups then walk that array, and
 * the first handler that accepts a property or returns an ok Outcome wins. Renderers fall back to
 * fixed userID and qualityReason renderers, and strings to a plain value. Selection menus and
 * edit-context lookups bypass the array and fetch the handler for the element's own type through
 * handlerFor.
 */
package app.grid;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import app.support.DisplayScale;
import app.datatable.DiagramElement;
import app.datatable.ColumnElement;
import v.modelfilter.ViewSupport;
import v.modelfilter.ModelFilter;
import app.registry.ModelTypeRegistry;
import app.ui.Grid;
import app.view.ColumnInfo;
import app.view.ColumnSet;
import app.view.QualityReasonRenderer;
import app.view.UserIdRenderer;
import app.view.StringCellValue;
import app.view.PlainStringValue;
import app.view.RuleTextValue;
import app.edit.EditContext;
import app.commands.MenuGroup;
import app.commands.ToolbarBuilder;
import app.toolbar.ToolbarItem;
import app.properties.PropertyDescriptor;
import app.properties.PropertyMatcher;
import app.i18n.Messages;

/**
 * Manages customization of the columns in a table view.
 */
public class ColumnController
{
    // ------------------------------ FIELDS ------------------------------

    private final Grid view;
    /**
     * Builds a new ColumnContext for a type the cache does not hold yet.
     */
    private final HandlerFactory factory;
    /**
     * Current handlers in the order setElementTypes received their types. It is null until the
     * first call, and the array-driven methods treat null like an empty list.
     */
    private ColumnContext handlers[];
    /**
     * One handler per ModelFilter, matched by the filter's equals/hashCode. Handlers added through
     * handlerFor for selected rows stay here until the next setElementTypes clears the map.
     */
    private final Map<ModelFilter, ColumnContext> handlerCache;

    // --------------------------- CONSTRUCTORS ---------------------------

    public ColumnController(Grid view)
    {
        this.view = view;
        factory = new HandlerFactory(view);
        handlerCache = new HashMap<ModelFilter, ColumnContext>();
    }

    // --------------------- GETTER / SETTER METHODS ---------------------

    public Grid getView()
    {
        return view;
    }

    public ColumnContext[] getHandlers()
    {
        return handlers;
    }

    // -------------------------- PUBLIC METHODS --------------------------

    public ColumnContext handlerFor(ModelFilter columnType)
    {
        // Creates the handler lazily and reuses it afterwards, so repeated lookups of the same
        // type return the same instance until the cache is cleared.
        ColumnContext handler = handlerCache.get(columnType);
        if (handler == null) {
            handler = factory.createHandler(columnType);
            handlerCache.put(columnType, handler);
        }
        return handler;
    }

    public void setElementTypes(ModelFilter columnTypes[])
    {
        // Clearing first forces every handler to be rebuilt for the new types, so state kept by
        // old handlers is dropped. A type passed twice yields the same instance twice, because the
        // second lookup hits the cache.
        handlerCache.clear();
        handlers = null;
        Collection<ColumnContext> set = new ArrayList<ColumnContext>();
        if (columnTypes != null) {
            for (ModelFilter columnType : columnTypes) {
                set.add(handlerFor(columnType));
            }
        }
        // A null argument leaves an empty array rather than null.
        handlers = set.toArray(new ColumnContext[set.size()]);
    }

    public final void configureRenderers(Grid view)
    {
        ColumnContext handlers[] = this.handlers;
        JTable table = view.getTable();
        // Starts at -1 so the pre-increment makes the first property index 0. The index is the
        // property's position in the column set and is used directly as the column index.
        int id = -1;
        for (PropertyDescriptor property : view.getColumns().getProperties()) {
            ++id;
            if (handlers != null && handlers.length > 0) {
                boolean configured = false;
                for (ColumnContext handler : handlers) {
                    // The first handler that returns true claims the column, later handlers are
                    // not asked, and the fallback renderers below are skipped.
                    configured = handler.getHandler().configureEditor(property, table, id);
                    if (configured) {
                        break;
                    }
                }
                if (configured) {
                    continue;
                }
            }

            // Fallback only for columns no handler claimed. Other unclaimed columns keep the
            // table's default renderer.
            if (PropertyMatcher.hasName(property, "userID")) {
                table.getColumnModel().getColumn(id)
                        .setCellRenderer(new UserIdRenderer(getView()));
            }
            else if (PropertyMatcher.hasName(property, "qualityReason")) {
                table.getColumnModel().getColumn(id)
                        .setCellRenderer(new QualityReasonRenderer(getView()));
            }
        }
    }

    public ToolbarItem[] collectActions(ToolbarBuilder builder)
    {
        ColumnContext handlers[] = this.handlers;
        UniqueStringList items = new UniqueStringList();
        if (handlers != null && handlers.length > 0) {
            if (handlers.length > 1) {
                // Sorts a copy by column-type display name, so the field keeps the order given to
                // setElementTypes. A single handler needs no sort.
                ColumnContext temp[] = new ColumnContext[handlers.length];
                System.arraycopy(handlers, 0, temp, 0, handlers.length);
                Arrays.sort(temp, new HandlerComparator(this));
                handlers = temp;
            }
            for (ColumnContext handler : handlers) {
                // Every handler fills the same UniqueStringList, and the toolbar is built from its
                // merged items. With no handlers the builder gets an empty item list.
                handler.getHandler().addToolbarItems(builder, items);
            }
        }
        return builder.build(items.getItems());
    }

    public void contributeActions(ToolbarBuilder helper, DiagramElement selectedRowElements[])
    {
        ColumnContext handlers[] = this.handlers;
        if (handlers == null || handlers.length == 0) {
            return;
        }
        for (ColumnContext handler : handlers) {
            // Each handler receives the same helper and the whole selection, in unsorted array
            // order.
            handler.getHandler().updateToolbarState(helper, selectedRowElements);
        }
    }

    public final StringCellValue createStringValue(String value)
    {
        // Null or empty text gives no value object at all.
        if (value == null || value.length() <= 0) {
            return null;
        }

        // A business rule view that shows the rule text gets a rule text value.
        ColumnContext handlers[] = this.handlers;
        // Needs exactly one handler whose type is the built-in BusinessRule. Two handlers, even if
        // one is BusinessRule, give a plain value.
        if (handlers != null && handlers.length == 1) {
            if (handlers[0].getColumnType().isBuiltInNamed("BusinessRule")) {
                boolean foundRuleText = false;
                PropertyDescriptor properties[] = getView().getColumns().getProperties();
                if (properties != null) {
                    for (PropertyDescriptor p : properties) {
                        if (PropertyMatcher.hasName(p, "ruleText")) {
                            foundRuleText = true;
                        }
                    }
                    // Rule text is chosen only if the view shows a column named ruleText. A null
                    // property array also falls through to the plain value.
                    if (foundRuleText) {
                        return new RuleTextValue(value);
                    }
                }
            }
        }

        return new PlainStringValue(value);
    }

    public void distributeColumnWidths(JTable table, ColumnSet columnSet, int totalWidth)
    {
        PropertyDescriptor properties[] = columnSet.getProperties();
        if (properties != null) {
            Collection<Integer> documentationColumns = new ArrayList<Integer>();
            int index = -1;
            for (PropertyDescriptor p : properties) {
                ++index;
                if (PropertyMatcher.hasName(p, "documentation")) {
                    documentationColumns.add(index);
                }
            }
            // Example at scale 1 with 5 columns, 2 of them documentation: the other 3 take 600. A
            // total of 1001 gives each documentation column (1001-600)/2 = 200, and the odd pixel
            // is lost to integer division.
            if (documentationColumns.size() > 0) {
                int defaultWidth = DisplayScale.getInstance().scale(200);
                // Requires strict excess: a total equal to the fixed columns' sum, here 600, falls
                // through to the even split.
                if (totalWidth > (properties.length - documentationColumns.size()) * defaultWidth) {
                    int count = properties.length;
                    for (int i = 0; i < count; i++) {
                        // i is a model index, converted to a view index for the column model,
                        // while the property array is indexed by model index.
                        int viewIndex = table.convertColumnIndexToView(i);
                        int width;
                        if (documentationColumns.contains(i)) {
                            // Documentation columns share the width left over by the other columns.
                            width = (totalWidth - (properties.length - documentationColumns.size()) * defaultWidth)
                                    / documentationColumns.size();
                        }
                        else {
                            width = defaultWidth;
                        }
                        table.getColumnModel().getColumn(viewIndex).setPreferredWidth(width);
                        // The width is stored on the property after unscale, while the column
                        // model keeps the scaled pixel value.
                        columnSet.getProperties()[i].setWidth(DisplayScale.getInstance().unscale(width));
                    }
                    return;
                }
            }
        }

        // Spread the width evenly, the first columns taking the remainder.
        int columnCount = table.getColumnCount();
        // Example: a total of 1003 over 4 columns gives width 250 and remainder 3, so columns 0 to
        // 2 get 251 and column 3 gets 250, summing to 1003. The loops index the property array by
        // table column count, so the column set needs at least that many properties.
        int width = totalWidth / columnCount;
        int remainder = totalWidth % columnCount;
        for (int i = 0; i < remainder; i++) {
            int viewIndex = table.convertColumnIndexToView(i);
            table.getColumnModel().getColumn(viewIndex).setPreferredWidth(width + 1);
            columnSet.getProperties()[i].setWidth(DisplayScale.getInstance().unscale(width + 1));
        }
        for (int i = remainder; i < columnCount; i++) {
            int viewIndex = table.convertColumnIndexToView(i);
            table.getColumnModel().getColumn(viewIndex).setPreferredWidth(width);
            columnSet.getProperties()[i].setWidth(DisplayScale.getInstance().unscale(width));
        }
    }

    public void invokeAction(Component source)
    {
        ColumnContext handlers[] = this.handlers;
        if (handlers == null || handlers.length == 0) {
            return;
        }
        else if (handlers.length == 1) {
            // A single handler runs its default action directly, with no menu and no menu-policy
            // check.
            handlers[0].getHandler().invokeDefault();
        }
        else {
            // Several handlers need an enabled menu policy and at least one handler with menu
            // items. Otherwise nothing happens.
            if (!getView().getMenuPolicy().isEnabled()) {
                return;
            }
            if (!hasPopupItems()) {
                return;
            }
            JPopupMenu menu = new JPopupMenu();
            for (ColumnContext handler : handlers) {
                ColumnElement columnType = handler.getHandler().getElement();
                handler.getHandler().addNewElementMenuItems(menu, columnType);
            }
            // Each handler adds new-element items for its own element type, and the menu opens at
            // the lower-left corner of the source component.
            menu.show(source, 0, source.getHeight());
        }
    }

    public boolean supportsSelection(DiagramElement selectedRowElements[])
    {
        return false;
    }

    // -------------------------- OTHER METHODS --------------------------

    public final boolean allModifiable(DiagramElement selectedRowElements[])
    {
        // A null or empty selection counts as modifiable. One element that cannot be modified
        // makes the result false.
        if (selectedRowElements != null) {
            for (DiagramElement element : selectedRowElements) {
                if (!element.canModify()) {
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean allModifiableNonMember(DiagramElement selectedRowElements[])
    {
        if (selectedRowElements != null) {
            for (DiagramElement element : selectedRowElements) {
                if (!element.canModify()) {
                    return false;
                }
                else if ("Member".equals(element.getModelType())) {
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean canCreateHere()
    {
        return ViewSupport.canEdit(getView().getRoot(), getView().getRootType());
    }

    public final ColumnInfo[] createColumnModels()
    {
        // Create column models
        Collection<ColumnInfo> set = new ArrayList<ColumnInfo>();
        // Keeps the last property named "name" if several match, and only that column is flagged
        // as the name column.
        int nameId = -1;
        JTable table = view.getTable();
        ColumnSet columnSet = view.getColumns();
        PropertyDescriptor properties[] = columnSet.getProperties();
        if (properties != null) {
            int count = properties.length;
            for (int i = 0; i < count; i++) {
                if (PropertyMatcher.hasName(properties[i], "name")) {
                    nameId = i;
                }
            }
            for (int i = 0; i < count; i++) {
                PropertyDescriptor p = properties[i];
                ColumnInfo model = new ColumnInfo(p, i, table, columnSet, i == nameId);
                set.add(model);
            }
        }

        // A null property array yields an empty array.
        return set.toArray(new ColumnInfo[set.size()]);
    }

    public final void addSelectionMenu(JPopupMenu menu, DiagramElement selectedRowElements[], MenuGroup context)
    {
        // Acts only when exactly one row is selected.
        if (selectedRowElements == null || selectedRowElements.length != 1) {
            return;
        }
        DiagramElement element = selectedRowElements[0];
        // The element must be a ColumnElement for the cast. Its own type's handler is used and
        // cached, even if that type was never passed to setElementTypes.
        handlerFor(ModelFilter.ofElement((ColumnElement) element)).getEditHandler().addMenuItems(menu, element, context);
    }

    public final boolean hasCreatableTypes()
    {
        ModelFilter filters[] = getView().getFilters();
        if (filters != null) {
            for (ModelFilter filter : filters) {
                // The registry must support the filter's model type, and built-in UserStory
                // filters never count. A view whose only supported filters are UserStory reports
                // false.
                if (ModelTypeRegistry.getInstance().supports(filter.getModelType())) {
                    if (!filter.isBuiltInNamed("UserStory")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean hasPlaceableTypes()
    {
        // A read-only view reports true before any filter is checked.
        if (getView().isReadOnly()) {
            return true;
        }
        ModelFilter filters[] = getView().getFilters();
        if (filters != null) {
            for (ModelFilter filter : filters) {
                if (ViewSupport.isModelKind(filter.getModelType())) {
                    if (!filter.isBuiltInNamed("UserStory")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean hasPopupItems()
    {
        ColumnContext handlers[] = this.handlers;
        if (handlers != null) {
            for (ColumnContext handler : handlers) {
                if (handler.getHandler().hasMenuItems()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean hasRestrictedScope()
    {
        return ViewSupport.canEdit(getView().getRoot());
    }

    public void addNewElementMenu(JPopupMenu menu, ColumnElement queryElement)
    {
        ColumnContext handlers[] = this.handlers;
        if (handlers == null || handlers.length == 0) {
            return;
        }
        else if (handlers.length == 1) {
            // A single handler adds its items straight into the menu. Several are grouped under a
            // localized "New Model Element" submenu in unsorted array order.
            handlers[0].getHandler().addNewElementMenuItems(menu, queryElement);
        }
        else {
            JMenu subMenu = new JMenu(Messages.get("New Model Element"));
            for (ColumnContext handler : handlers) {
                handler.getHandler().addNewElementMenuItems(subMenu, queryElement);
            }
            menu.add(subMenu);
        }
    }

    public void addContextMenuItems(JPopupMenu menu, DiagramElement selectedRowElements[])
    {
        if (selectedRowElements == null || selectedRowElements.length == 0) {
            return;
        }

        // Tracks types already handled. Example: rows of types A, A, B call A's handler once and
        // B's handler once, and each call receives all three rows.
        Collection<ModelFilter> set = new HashSet<ModelFilter>();
        for (DiagramElement element : selectedRowElements) {
            ModelFilter elementType = ModelFilter.ofElement((ColumnElement) element);
            if (!set.contains(elementType)) {
                set.add(elementType);

                handlerFor(elementType).getEditHandler().addContextItems(menu, selectedRowElements);
            }
        }
    }

    public void addSecondaryMenuItems(JPopupMenu menu, DiagramElement selectedRowElements[])
    {
        if (selectedRowElements == null || selectedRowElements.length == 0) {
            return;
        }

        // Same per-type deduplication as addContextMenuItems. Each distinct type's handler gets
        // the whole selection once.
        Collection<ModelFilter> set = new HashSet<ModelFilter>();
        for (DiagramElement element : selectedRowElements) {
            ModelFilter elementType = ModelFilter.ofElement((ColumnElement) element);
            if (!set.contains(elementType)) {
                set.add(elementType);

                handlerFor(elementType).getEditHandler().addSecondaryItems(menu, selectedRowElements);
            }
        }
    }

    public final Outcome<Class> getClassValue(PropertyDescriptor property)
    {
        ColumnContext handlers[] = this.handlers;
        if (handlers == null || handlers.length == 0) {
            return null;
        }

        // Returns the first non-null ok outcome. When no handler has one, it returns null rather
        // than a failed Outcome, so callers must test for null.
        for (ColumnContext context : handlers) {
            Outcome<Class> outcome = context.getHandler().getDateClass(property);
            if (outcome != null && outcome.isOk()) {
                return outcome;
            }
        }

        return null;
    }

    public final Outcome<String> getStringValue(PropertyDescriptor property)
    {
        ColumnContext handlers[] = this.handlers;
        if (handlers == null || handlers.length == 0) {
            return null;
        }

        for (ColumnContext context : handlers) {
            // Same first-ok rule, asking each handler for a renderer name.
            Outcome<String> outcome = context.getHandler().getRendererName(property);
            if (outcome != null && outcome.isOk()) {
                return outcome;
            }
        }

        return null;
    }

    public final Outcome<Object> getObjectValue(EditContext context, PropertyDescriptor property)
    {
        ModelFilter modelType = context.modelFilter;
        // Uses the handler for the edit context's own filter, not the handlers array. A null
        // filter gives null.
        if (modelType != null) {
            Outcome<Object> result = handlerFor(modelType).getEditHandler().getCustomValue(context, property);
            if (result != null && result.isOk()) {
                return result;
            }
        }

        return null;
    }

    public final Outcome<Boolean> getBooleanValue(EditContext source, PropertyDescriptor property)
    {
        ModelFilter columnType = source.modelFilter;

        // A null or non-ok outcome is reported as null, the same convention the two methods below
        // follow.
        Outcome<Boolean> result = handlerFor(columnType).getEditHandler().isEditable(source, property);
        if (result != null && result.isOk()) {
            return result;
        }

        return null;
    }

    public final Outcome<Boolean> setBooleanValue(EditContext source, PropertyDescriptor property, Object value)
    {
        ModelFilter columnType = source.modelFilter;

        Outcome<Boolean> result = handlerFor(columnType).getEditHandler().checkEditable(source, property, value);
        if (result != null && result.isOk()) {
            return result;
        }

        return null;
    }

    public final Outcome<Void> invokeVoidAction(EditContext source, PropertyDescriptor property, Object value)
    {
        ModelFilter columnType = source.modelFilter;

        // The save goes to the edit handler of the context's type, and only an ok outcome is
        // passed back.
        Outcome<Void> result = handlerFor(columnType).getEditHandler().saveValue(source, property, value);
        if (result != null && result.isOk()) {
            return result;
        }

        return null;
    }
}
