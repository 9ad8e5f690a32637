/*
 * Builds the list of model element types a user can pick for a filtered listing. It gathers
 * candidate types from a repository scope, groups them under built-in categories, and moves
 * selections between Swing list and combo models. collectScope chooses where candidates come from
 * according to the scope kind, walking template and scope-definition graphs through
 * collectFromElement and collectFromScopeDefinition, and hands the raw items to buildCandidates,
 * which drops excluded or schema-less types and checks the rest against repository content.
 * Content checks for Attribute, Port, SysMLFlowPort, Operation and DBColumn run through
 * containsMatchingElements, hasAttributeMatches and matchEntries. These either stop at the first
 * hit or record every hit in a ResultCollector. The constructor sets the instance state once:
 * category handlers keyed by their built-in filter and a fixed set of core type filters, which
 * resolveTypes, expandTypes and classifyTypes all read.
 */
package app.excel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;

import app.ModelManager;
import app.datatable.ColumnElement;
import app.datatable.ColumnHolder;
import app.datatable.ColumnItem;
import app.datatable.ColumnList;
import app.datatable.ColumnProperties;
import app.datatable.ColumnProperty;
import app.datatable.QueryableElement;
import app.datatable.DataTableElement;
import app.datatable.DiagramElement;
import app.datatable.NamedScopeElement;
import app.datatable.NameMapper;
import app.datatable.ParameterElement;
import app.datatable.ProfileRegistry;
import app.datatable.Reference;
import app.datatable.ScopeDefinition;
import app.datatable.ScopedElement;
import app.datatable.SettingSorter;
import app.datatable.TaggedScopeElement;
import app.datatable.Model;
import app.model.ModelRepository;
import app.database.DatabaseSession;
import app.database.IdFormatRecord;
import app.alvotor.PropertyDefinition;
import app.alvotor.PropertyDefinitionSet;
import v.modelfilter.FilterKind;
import app.datatable.MetaModelElement;
import v.modelfilter.ModelFilter;
import v.modelfilter.TypeNameLookup;
import app.etl.EtlTableSpec;
import app.etl.Diagram;
import app.etl.ModelFolder;
import app.etl.StructuredElement;
import app.diagram2.ClassifierView;
import v.cvl.ScopeModel;
import app.support.ErrorLogger;
import v.cvf.DefaultComparator;
import v.cvf.ModelNameComparator;
import v.cvf.ModelTypeComparator;
import v.cvf.NameComparator;
import app.combo.ActivityCategory;
import app.combo.CategoryTracker;
import app.combo.ElementGroup;
import app.combo.FlowObjectCategory;
import app.combo.WidgetTypeList;
import v.csg.ElementChoice;
import v.ckw.ElementResolver;
import v.cky.ResolvedElement;
import v.cky.ResolvedProperty;
import v.tq.TraversalOptions;
import v.tq.TraversalRegistry;

/**
 * Raw Swing list and combo models and raw iterators are used throughout, so unchecked-call
 * warnings are suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public class ModelScopeFilter
{

    //-----------------------------------------------------------------------
    // Public interface
    //-----------------------------------------------------------------------

    public ModelScopeFilter( ModelRepository _repo )
    {
        // The repository is used only by the comparators built in comparatorFor.
        this.repository = _repo;

        //----- Category types handlers -----

        ElementGroup[] ctgs = new ElementGroup[] {
                new WidgetTypeList(),
                new ActivityCategory(),
                new FlowObjectCategory()
            };

        // Each category is keyed by a built-in filter made from its own name, so a selected item
        // whose filter equals that key stands for the whole category in collectFromList,
        // expandTypes and resolveTypes.
        for( int i = 0; i < ctgs.length; i++ )
        {
            typeHandlers.put( ModelFilter.ofBuiltIn( ctgs[i].getName() ), ctgs[i] );
        }

        //----- Core model types -----

        coreTypeIds.add( ModelFilter.ofBuiltIn( "Requirement" ) );
        // classifyTypes reads this set: a selection counts as core only when every one of its
        // filters is in it, which enables combo option 1 and the name comparator.
        coreTypeIds.add( ModelFilter.ofBuiltIn( "UseCase" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "Actor" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BusinessRule" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPCallActivity" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPCallChoreographyActivity" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPChoreographySubProcess" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPChoreographyTask" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPAssociation" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPDataAssociation" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPEndEvent" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPGateway" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPIntermediateEvent" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPSubProcess" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPTask" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPStartEvent" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPGroup" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPDataInput" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPDataObject" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPDataOutput" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPDataStore" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPLane" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPMessageFlow" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPPool" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPSequenceFlow" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPTextAnnotation" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "BPProcess" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "CallConversation" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "ConversationCommunication" ) );
        coreTypeIds.add( ModelFilter.ofBuiltIn( "SubConversation" ) );
    }


    //----- Manipulation methods -----

    /**
     * Resolves an array of selected elements into a more explicit list of
     * element types. Category items like WidgetTypes or ActicityCats are
     * unrolled into individual types.
     */
    public ElementItem[] resolveTypes( ElementItem[] types )
    {
        // New trackers are requested from each category on every call, one tracker per category,
        // in the HashMap's iteration order.
        ElementGroup[] ctgs =
            typeHandlers.values().toArray( new ElementGroup[typeHandlers.values().size()] );
        CategoryTracker[] trackers = new CategoryTracker[ctgs.length];
        for( int i = 0; i < ctgs.length; i++ )
        {
            trackers[i] = ctgs[i].createTracker();
        }

        // The LinkedHashMap keeps result order equal to first insertion, and keying by filter
        // folds duplicate selections into one entry: a later duplicate replaces the stored item
        // but keeps the earlier position. The ignore set records the members of each category that
        // becomes complete, so the second pass does not list them again one by one.
        Map<ModelFilter,ElementItem> resolved = new LinkedHashMap<ModelFilter,ElementItem>();
        Collection<ModelFilter> ignore = new HashSet<ModelFilter>();
        if( types != null )
        {
            for( int i = 0; i < types.length; i++ )
            {
                boolean consumed = false;
                // Items carrying stereotypes or a stereotype filter are never folded into a
                // category. A category entry is built as a plain ElementItem, so folding would
                // drop their refinement; they go straight into the result.
                if( !(types[i].hasStereotypes() || types[i].hasStereotypeFilter()) )
                {
                    // An item may be removed from several trackers when categories overlap. It is
                    // marked consumed if any of them accepted it, and categories already completed
                    // are skipped.
                    for( int j = 0; j < trackers.length; j++ )
                    {
                        ModelFilter item = ModelFilter.ofBuiltIn( trackers[j].getCategory().getName() );
                        if( !resolved.containsKey( item ) )
                        {
                            if( trackers[j].removeElement( types[i].filter ) )
                            {
                                consumed = true;
                                // When the last member of a category is removed, the category
                                // entry replaces its members. Example: category C with members A
                                // and B, selection [A, B, X]. A is consumed, B empties the tracker
                                // so C is stored and A and B go into ignore, and X belongs to no
                                // category and is stored as is, giving [C, X].
                                if( trackers[j].isEmpty() )
                                {
                                    resolved.put( item, new ElementItem( item ) );
                                    ModelFilter[] types2 = trackers[j].getCategory().getElements();
                                    for( int k = 0; k < types2.length; k++ )
                                    {
                                        ignore.add( types2[k] );
                                    }
                                }
                            }
                        }
                    }
                }

                // A consumed item whose category was not completed is not stored here; the pass
                // below may add it back on its own.
                if( !consumed )
                {
                    resolved.put( types[i].filter, types[i] );
                }
            }
        }

        // For each category left incomplete, members the tracker reports as absent are added one
        // by one, unless a completed category covered them or they are already present. These
        // entries come after all first-pass entries, so with selection [A, X] for the category
        // above, a re-added member such as A follows X.
        for( int i = 0; i < trackers.length; i++ )
        {
            ModelFilter item = ModelFilter.ofBuiltIn( trackers[i].getCategory().getName() );
            if( !resolved.containsKey( item ) )
            {
                ModelFilter[] groupTypes = trackers[i].getCategory().getElements();
                for( int j = 0; j < groupTypes.length; j++ )
                {
                    if( trackers[i].isAbsent( groupTypes[j] ) && !ignore.contains( groupTypes[j] ) &&
                            !resolved.containsKey( groupTypes[j] ) )
                    {
                        resolved.put( groupTypes[j], new ElementItem( groupTypes[j] ) );
                    }
                }
            }
        }

        // A completed category that contains every member of another category makes the smaller
        // category redundant, so its entry is removed. The identity test keeps a category from
        // removing itself.
        for( int i = 0; i < trackers.length; i++ )
        {
            ModelFilter processedCat = ModelFilter.ofBuiltIn( trackers[i].getCategory().getName() );
            ElementGroup processedTtl = trackers[i].getCategory();
            if( resolved.containsKey( processedCat) )
            {
                for( int j = 0; j < trackers.length; j++ )
                {
                    ElementGroup cat2 = trackers[j].getCategory();
                    ModelFilter key2 = ModelFilter.ofBuiltIn( trackers[j].getCategory().getName() );
                    if( (!(processedTtl == cat2)) && processedTtl.containsAll( cat2 ) )
                    {
                        resolved.remove( key2 );
                    }
                }
            }
        }

        // Values are copied in key insertion order, so the array keeps the order built above.
        Collection<ElementItem> rslt = new ArrayList<ElementItem>();
        for( Iterator<ModelFilter> iter = resolved.keySet().iterator(); iter.hasNext(); )
        {
            rslt.add( resolved.get( iter.next() ) );
        }
        return rslt.toArray( new ElementItem[rslt.size()] );
    }

    /**
     * Collects items from a data list and returns them as an array.
     * The method does not assume that all list elements are
     * instances of ElementItem.
     *
     * @param list          The list to process.
     * @param expandTypes   Indicates whether to expand tracked types.
     */
    public ElementItem[] collectFromList( JList list, boolean expandTypes )
    {
        // Direct items are collected first under their filter. Members of expanded categories are
        // queued separately, so they can be appended afterwards without replacing any item listed
        // directly.
        Map<ModelFilter,ElementItem> lookup = new LinkedHashMap<ModelFilter,ElementItem>();
        Collection<ModelFilter> expanded = new ArrayList<ModelFilter>();

        ListModel listModel = list.getModel();
        int modelSize = listModel.getSize();
        for( int i = 0; i < modelSize; i++ )
        {
            Object listElement = listModel.getElementAt( i );
            ElementItem elementItem = null;
            // List entries may be plain ElementItems or ElementChoice wrappers. Anything else is
            // skipped, and so is a choice whose getItem returns null.
            if ( listElement instanceof ElementItem )
            {
                elementItem = (ElementItem)listElement;
            }
            else if ( listElement instanceof ElementChoice )
            {
                elementItem = ((ElementChoice)listElement).getItem();
            }

            if ( elementItem != null )
            {
                // With expandTypes off, a category entry stays a single item keyed by the
                // category's own filter.
                if ( expandTypes && typeHandlers.containsKey(elementItem.filter) )
                {
                    ModelFilter[] types2 = expandTypes( elementItem.filter );
                    for( int j = 0; j < types2.length; j++ )
                    {
                        expanded.add( types2[j] );
                    }
                }
                else
                {
                    lookup.put( elementItem.filter, elementItem );
                }
            }
        }

        // Expanded members already present as direct items are left alone, so a member listed with
        // stereotypes keeps that richer item. Example: the list [Cat(A,B), A'], where A' has A's
        // filter plus stereotypes, yields A' first and then a plain B.
        for( Iterator<ModelFilter> iter = expanded.iterator(); iter.hasNext(); )
        {
            ModelFilter type = iter.next();
            if( !lookup.containsKey( type ) )
            {
                lookup.put( type, new ElementItem( type ) );
            }
        }

        Collection<ElementItem> items = new ArrayList<ElementItem>();
        for( Iterator<ModelFilter> iter = lookup.keySet().iterator(); iter.hasNext(); )
        {
            items.add( lookup.get( iter.next() ) );
        }
        return items.toArray( new ElementItem[items.size()] );
    }

    /**
     * Expands element types into an extended list of fundamental model type
     * names corresponding to them. Category-type names are unrolled into
     * the individual element types.
     */
    public ModelFilter[] expandTypes( ModelFilter... types )
    {
        // A null argument returns null, not an empty array. Calling with no arguments passes an
        // empty array and so returns an empty array.
        if( types == null )
        {
            return null;
        }

        // Categories are replaced by their members, and duplicates are dropped with a linear
        // contains check that keeps first-seen order. With Cat = {A, B}, both [Cat, A] and [A,
        // Cat] give [A, B].
        Collection<ModelFilter> rslt = new ArrayList<ModelFilter>();
        for( int i = 0; i < types.length; i++ )
        {
            if( typeHandlers.containsKey( types[i] ) )
            {
                ElementGroup category = typeHandlers.get( types[i] );
                ModelFilter[] opts = category.getElements();
                for( int j = 0; j < opts.length; j++ )
                {
                    if( !rslt.contains( opts[j] ) )
                        rslt.add( opts[j] );
                }
            }
            else if( !rslt.contains( types[i] ) )
            {
                rslt.add( types[i] );
            }
        }

        return rslt.toArray( new ModelFilter[rslt.size()] );
    }

    public ElementGroup[] getTypeHandlers()
    {
        // A new array is built on each call, so callers such as collectScope can null out slots
        // without touching the map. Its order is the HashMap's iteration order.
        return typeHandlers.values().
                toArray( new ElementGroup[typeHandlers.size()] );
    }


    //----- Utilities -----

    public void populateList( ElementItem[] items, JList list )
    {
        // The list must use a DefaultListModel, or this cast throws ClassCastException. The old
        // content is cleared first, so the list shows only the items resolved by this call.
        DefaultListModel lm = (DefaultListModel)list.getModel();
        lm.removeAllElements();

        ElementItem[] rslvd = resolveTypes( items );
        for( int i = 0; i < rslvd.length; i++ )
        {
            lm.addElement( rslvd[i] );
        }
    }

    public boolean acceptsSelection( ElementItem[] items )
    {
        // A selection is accepted when all its types are core or all carry a stereotypes property
        // of the expected kind. items must not be null, because typesOf iterates it directly.
        TypeFlags flags = classifyTypes(  typesOf( items ) );
        return flags.core || flags.stereotyped;
    }

    public boolean acceptsTypes( ModelFilter[] types )
    {
        // Same test as acceptsSelection, applied to filters directly. Null or empty input is
        // rejected, because classifyTypes reports both flags false for it.
        TypeFlags flags = classifyTypes( types );
        return flags.core || flags.stereotyped;
    }

    public void updateTypeChoices( ModelFilter[] curr, ModelFilter[] hist,
            DefaultComboBoxModel cm, JPanel pn )
    {
        // Flags from the current and the historical selection are combined, so an option stays
        // available while either set still qualifies for it.
        TypeFlags currFlags = classifyTypes( curr );
        TypeFlags histFlags = classifyTypes( hist );
        if( currFlags.core || currFlags.stereotyped ||
                histFlags.core || histFlags.stereotyped )
        {
            // Options are Integer values. getIndexOf and removeElement compare with equals, so a
            // fresh Integer finds an existing entry with the same value. Value 1 pairs with the
            // core flag and value 2 with the stereotyped flag, the same codes comparatorFor tests
            // as refId.
            Integer coreOpt = new Integer( 1 );
            if( currFlags.core || histFlags.core )
            {
                if( cm.getIndexOf( coreOpt ) < 0 )
                {
                    // Inserting at index 1 needs at least one entry already in the model, since
                    // insertion past the end throws. The option is inserted only when missing, so
                    // repeated calls do not duplicate it.
                    cm.insertElementAt( coreOpt, 1 );
                }
            }
            else
            {
                cm.removeElement( coreOpt );
            }

            Integer stdOpt = new Integer( 2 );
            if( currFlags.stereotyped || histFlags.stereotyped )
            {
                if( cm.getIndexOf( stdOpt ) < 0 )
                {
                    // Math.min keeps the index within the model's size: option 2 goes to position
                    // 2 when at least two entries precede it, and to the end of a shorter model
                    // otherwise.
                    cm.insertElementAt( stdOpt, Math.min( 2, cm.getSize() ) );
                }
            }
            else
            {
                cm.removeElement( stdOpt );
            }

            // The panel is shown when either flag set has a flag on. In the other branch the combo
            // model is not touched; the panel is only hidden.
            pn.setVisible( true );
        }
        else
        {
            pn.setVisible( false );
        }
    }

    public Comparator<ColumnElement> comparatorFor( ModelFilter[] itemTypes, int refId )
    {
        // refId selects the sort. 1 sorts by model name only when every item type is core, and 2
        // sorts by model type only when every type is stereotyped. Any other id, or a selection
        // that fails its check, falls back to DefaultComparator. classifyTypes runs afresh for
        // each test.
        if( (refId == 1) && classifyTypes( itemTypes ).core )
        {
            return new ModelNameComparator( repository );
        }

        if( (refId == 2) && classifyTypes( itemTypes ).stereotyped )
        {
            return new ModelTypeComparator( repository );
        }

        return new DefaultComparator();
    }

    public Collection<String> idsOf( ColumnElement[] items, int[] idxs )
    {
        // Ids come out in the order of idxs, and a null idxs gives an empty collection. Every
        // index must be valid for items, or the array access throws.
        Collection<String> rslt = new ArrayList<String>();
        if( idxs != null )
        {
            for( int idx : idxs )
            {
                rslt.add( items[idx].getId() );
            }
        }
        return rslt;
    }

    public int[] indicesOf( Collection<String> ids, ColumnElement[] items )
    {
        Map<String,Integer> globalsMap = new HashMap<String,Integer>();
        if( items != null )
        {
            for( int i = 0, len = items.length; i < len; i++ )
            {
                // If two items share an id, the later index wins, because put replaces the earlier
                // mapping.
                globalsMap.put( items[i].getId(), new Integer( i ) );
            }
        }

        Collection<Integer> idxs = new ArrayList<Integer>();
        // ids must not be null. Ids absent from items are skipped, and the result follows the
        // iteration order of ids.
        for( String id : ids.toArray( new String[ids.size()] ) )
        {
            Integer globalIdx = globalsMap.get( id );
            if( globalIdx != null )
            {
                idxs.add( globalIdx );
            }
        }

        // With no match the method returns null rather than an empty array, so callers must handle
        // null. Example: items with ids [a, b, c] and ids {c, x} give [2].
        if( idxs.size() > 0 )
        {
            return SettingSorter.toIntArray( idxs );
        }

        return null;
    }


    //-----------------------------------------------------------------------
    // Scope collection
    //-----------------------------------------------------------------------

    /**
     * Creates a collection of ElementItem instances associated with the scope.
     * The result starts with the built-in categories matched by the collected
     * types, followed by the model element types found in the scope, including
     * content-based types like Attribute, Port or Operation.
     */
    public final Collection<ElementItem> collectScope( ModelRepository scp, ScopeModel scm )
    {
        // The scope model decides whether only the given repository is searched or all projects
        // related to it. In the unscoped case itemArr stays null, which tells buildCandidates to
        // enumerate every known type.
        boolean scoped = scm.isScoped();
        ModelRepository[] scopes = scm.includesRelatedScopes() ? ScopeSupport.relatedProjects( scp )
                : new ModelRepository[] { scp };

        Collection<ElementItem> contentTracker = new ArrayList<ElementItem>();
        ExclusionFilter excFlt = null;

        ElementItem[] itemArr = null;
        // addDefaults is passed to buildCandidates, where true keeps listed items without
        // searching the repositories for matching elements.
        boolean addDefaults = true;
        if( !scoped )
        {
            excFlt = new ExclusionFilter();
        }
        else
        {
            switch( scm.getScope() )
            {
            // Project scope also leaves itemArr null. The difference from the unscoped case is the
            // scoped flag, which makes buildCandidates read type names from each scope's session
            // instead of the global type list.
            case Project:
                addDefaults = false;
                excFlt = new ExclusionFilter();
                break;

            case Diagrams:
                {
                    // Diagram types are gathered in a HashSet, so duplicates under ElementItem
                    // equality are dropped and the order is lost until buildCandidates sorts the
                    // result.
                    Collection<ElementItem> exprArr = new HashSet<ElementItem>();
                    Diagram[] diagrms = scm.getDiagrams();
                    if( diagrms != null )
                    {
                        for( Diagram diag : diagrms )
                        {
                            // Table specs contribute their declared model filters directly, in
                            // addition to the folder hosts handled next.
                            if( diag instanceof EtlTableSpec )
                            {
                                ModelFilter[] mdlTypes = ((EtlTableSpec)diag).getModelFilters();
                                if( mdlTypes != null )
                                {
                                    for( ModelFilter mdlType : mdlTypes )
                                    {
                                        ElementItem element = new ElementItem( mdlType );
                                        if( !exprArr.contains( element ) )
                                        {
                                            exprArr.add( element );
                                        }
                                    }
                                }
                            }

                            ModelFolder[] folders = diag.getFolders();
                            if( folders != null )
                            {
                                for( ModelFolder folder : folders )
                                {
                                    // Each folder's host element contributes a filter built from
                                    // that element; folders without a host contribute nothing.
                                    DiagramElement hostElement = folder.getDiagramElement();
                                    if( hostElement != null )
                                    {
                                        ElementItem element = new ElementItem( ModelFilter.ofElement( (ColumnElement)hostElement ) );
                                        if( !exprArr.contains( element ) )
                                        {
                                            exprArr.add( element );
                                        }

                                        // Only folders that are both classifier views and
                                        // structured elements add content types. Each of
                                        // Attribute, Operation and DBColumn is added only when the
                                        // host has at least one child of that kind.
                                        if( folder instanceof ClassifierView &&
                                                (folder instanceof StructuredElement) )
                                        {
                                            if( hostElement.childrenCount( "Attribute" ) > 0 )
                                            {
                                                element = new ElementItem( ModelFilter.ofBuiltIn( "Attribute" ) );
                                                if( !exprArr.contains( element ) )
                                                {
                                                    exprArr.add( element );
                                                }
                                            }

                                            if( hostElement.childrenCount( "Operation" ) > 0 )
                                            {
                                                element = new ElementItem( ModelFilter.ofBuiltIn( "Operation" ) );
                                                if( !exprArr.contains( element ) )
                                                {
                                                    exprArr.add( element );
                                                }
                                            }

                                            if( hostElement.childrenCount( "DBColumn" ) > 0 )
                                            {
                                                element = new ElementItem( ModelFilter.ofBuiltIn( "DBColumn" ) );
                                                if( !exprArr.contains( element ) )
                                                {
                                                    exprArr.add( element );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    itemArr = exprArr.toArray( new ElementItem[exprArr.size()] );
                    excFlt = new ExclusionFilter();
                }
                break;

            case ModelPackages:
                // Package scope delegates to the scope model, which turns the selected elements
                // into items for this repository.
                itemArr = scm.itemsFor( scm.getElements(), scp );
                excFlt = new ExclusionFilter();
                break;

            case EaProcessSteps:
                {
                    // typeList keeps result order and typeSet gives fast duplicate checks on
                    // filters. The recursive collectors update both together.
                    Collection<ElementItem> typeList = new ArrayList<ElementItem>();
                    Collection<ModelFilter> typeSet = new HashSet<ModelFilter>();

                    ColumnElement[] parentElements = scm.getElements();
                    // With no elements selected, every element of the two built-in
                    // scope-definition types found in the repository serves as a root.
                    if( (parentElements == null) || (parentElements.length == 0) )
                    {
                        parentElements = ModelFilter.findElementArrayOfAny( new ModelFilter[] {
                                ModelFilter.ofBuiltIn( "EAWorkItemDiagramWithDetailArtifactDefinition" ),
                                ModelFilter.ofBuiltIn( "EAScopeDefinition" ) }, new v.model.ModelQuery( scp ) );
                    }
                    if( parentElements != null )
                    {
                        Collection<Model> contentSet = new ArrayList<Model>();
                        // Each root gets its own visited set, so an element reachable from several
                        // roots is walked once per root, while typeSet still prevents duplicate
                        // types.
                        for( ColumnElement pe : parentElements )
                        {
                            DiagramElement hostElm = pe.getMetaModelElement();
                            if( hostElm instanceof MetaModelElement )
                            {
                                collectFromElement( (MetaModelElement)hostElm, typeList, typeSet, new HashSet<MetaModelElement>() );
                            }
                            else if( hostElm instanceof ScopeDefinition )
                            {
                                collectFromScopeDefinition( (ScopeDefinition)hostElm, typeList, typeSet, new HashSet<MetaModelElement>(), contentSet );
                            }
                        }

                        // Models attached to scope definitions are turned into items by the scope
                        // model and appended when not already listed. This contains check relies
                        // on ElementItem equality within the list.
                        if( contentSet.size() > 0 )
                        {
                            ColumnElement[] pObjs = contentSet.toArray( new Model[contentSet.size()] );
                            ElementItem[] newList = scm.itemsFor( pObjs, scp );
                            for( ElementItem element : newList )
                            {
                                if( !typeList.contains( element ) )
                                    typeList.add( element );
                            }
                        }
                    }
                    itemArr = typeList.toArray( new ElementItem[typeList.size()] );
                    // No exclusion filter is used here, so buildCandidates keeps every collected
                    // item that passes its schema check.
                    excFlt = null;
                }
                break;

            default:
                // An unhandled scope is logged and gives an empty, non-null item array, so
                // buildCandidates enumerates nothing and the method returns an empty collection.
                ErrorLogger.log( "Non handled ScopeModel.Scope: " + scm.getScope() );
                itemArr = new ElementItem[0];
                excFlt = new ExclusionFilter();
                break;
            }
        }

        // buildCandidates filters, validates and sorts the items. A null itemArr makes it
        // enumerate all types and also check the five content types.
        itemArr = buildCandidates( itemArr, scoped, addDefaults, scopes, excFlt );

        int itemCount = itemArr.length;
        // getTypeHandlers returns a fresh array, so the slots set to null below only mark
        // categories already collected.
        ElementGroup[] catArr = getTypeHandlers();
        int catCount = catArr.length;

        Collection<ElementGroup> collectedCats = new ArrayList<ElementGroup>();
        for( int i = 0; i < itemCount; i++ )
        {
            ElementItem currItmn = itemArr[i];
            for( int j = 0; j < catCount; j++ )
            {
                // A category is collected once, on the first item that belongs to it. When every
                // category has been collected, both loop counters are pushed to their limits to
                // end the search early.
                if( catArr[j] != null && catArr[j].containsElement( currItmn.filter ) )
                {
                    collectedCats.add( catArr[j] );
                    catArr[j] = null;
                    if( catCount == collectedCats.size() )
                    {
                        i = itemCount;
                        j = catCount;
                    }
                }
            }
        }

        ElementGroup[] resultCats = collectedCats.toArray( new ElementGroup[collectedCats.size()] );
        // Arrays.sort needs the category objects to be Comparable, or it throws
        // ClassCastException.
        if( resultCats.length > 1 )
        {
            Arrays.sort( resultCats );
        }

        // Category entries come first, followed by the sorted items. Example: two matched
        // categories and five items give a seven-slot array, with categories at 0 and 1 and items
        // at 2 to 6.
        ElementItem[] newArr = new ElementItem[itemCount+resultCats.length];
        for( int j = 0; j < resultCats.length; j++ )
        {
            newArr[j] = new ElementItem( ModelFilter.ofBuiltIn( resultCats[j].getName() ) );
        }
        System.arraycopy( itemArr, 0, newArr, resultCats.length, itemCount );
        
        contentTracker.addAll( Arrays.asList( newArr ) );
        return contentTracker;
    }


    //-----------------------------------------------------------------------
    // Implementation
    //-----------------------------------------------------------------------

    private TypeFlags classifyTypes( ModelFilter[] types )
    {
        // Null or empty input reports neither flag, so an empty selection is never accepted.
        if( (types != null) && (types.length > 0) )
        {
            // Both flags start true and each type can only clear them. The result therefore states
            // whether all types are core and whether all are stereotyped.
            boolean core = true;
            boolean stereotyped = true;

            for( int i = 0; i < types.length; i++ )
            {
                if( core && !coreTypeIds.contains( types[i] ) )
                {
                    core = false;
                }

                if( stereotyped )
                {
                    // A type counts as stereotyped only when the profile registry has a property
                    // set for its model type whose stereotypes property has type code 8. A missing
                    // set or property clears the flag.
                    PropertyDefinitionSet registered = ProfileRegistry.getInstance().findPropertySet( types[i].getModelType() );
                    PropertyDefinition stdProperty = null;
                    if( registered != null )
                    {
                        stdProperty = registered.getProperty( "stereotypes" );
                    }

                    if( stdProperty == null )
                    {
                        stereotyped = false;
                    }
                    else if( stdProperty.getType() != 8 )
                    {
                        stereotyped = false;
                    }
                }

                // Once both flags are false, no later type can change the result, so the loop
                // stops.
                if( !(core || stereotyped) )
                {
                    break;
                }
            }

            return new TypeFlags( core, stereotyped );
        }
        else
        {
            return new TypeFlags( false, false );
        }
    }

    private static void collectFromElement( MetaModelElement mme,
            Collection<ElementItem> typeList, Collection<ModelFilter> typeSet,
            Collection<MetaModelElement> scopeElements )
    {

        // The visited set stops cycles through scope links and references; each element is
        // processed at most once per set.
        if( scopeElements.contains( mme ) )
        {
            return;
        }

        scopeElements.add( mme );
        // type and vItem are filled by whichever scope element subtype matches and are used after
        // the branches: type for the work-package template test, vItem for column-derived types.
        String type = null;
        ColumnHolder vItem = null;
        if( mme instanceof ScopedElement )
        {
            ScopedElement gelm = (ScopedElement)mme;
            type = gelm.getTemplateId();
            vItem = gelm.getColumnHolder();

            // Query parameters of the element's data table become filters. typeSet and typeList
            // are updated together, so each filter is listed once in first-found order.
            DataTableElement dataTable = gelm.getDataTable();
            if( dataTable != null )
            {
                ModelFilter[] dtp = DataTableElement.parametersOf( dataTable.getQuerySet( false ) );
                for( ModelFilter dt : dtp )
                {
                    if( !typeSet.contains( dt ) )
                    {
                        typeSet.add( dt );
                        typeList.add( new ElementItem( dt ) );
                    }
                }
            }

            // The data source's query parameters are added by the same rule as the data table's.
            QueryableElement sources = gelm.getDataSource();
            if( sources != null )
            {
                ModelFilter[] srcParams = DataTableElement.parametersOf( sources.getQuerySet( false ) );
                for( ModelFilter sp : srcParams )
                {
                    if( !typeSet.contains( sp ) )
                    {
                        typeSet.add( sp );
                        typeList.add( new ElementItem( sp ) );
                    }
                }
            }

            // Only elements that use a scope follow their outgoing scope links, recursing with the
            // shared visited set.
            if( gelm.usesScope() )
            {

                DiagramElement[] scopeTargets = SettingSorter.findLinkedElements( gelm, null, "scope", true );
                if( scopeTargets != null )
                {
                    for( DiagramElement selm : scopeTargets )
                    {
                        if( selm instanceof MetaModelElement )
                        {
                            collectFromElement( (MetaModelElement)selm,
                                    typeList, typeSet, scopeElements );
                        }
                    }
                }
            }
        }
        else if( mme instanceof NamedScopeElement )
        {
            NamedScopeElement nelm = (NamedScopeElement)mme;
            type = nelm.getTemplateId();
            vItem = nelm.getColumnHolder();
        }
        else if( mme instanceof TaggedScopeElement )
        {
            TaggedScopeElement telm = (TaggedScopeElement)mme;
            type = telm.getTemplateId();
            vItem = telm.getColumnHolder();

            // Tagged elements name built-in types and generic model types as strings. Each becomes
            // a filter of the matching kind.
            String[] tgd = telm.getBuiltInTypes();
            if( tgd != null )
            {
                for( String tg : tgd )
                {
                    ModelFilter tta = ModelFilter.ofBuiltIn( tg );
                    if( !typeSet.contains( tta ) )
                    {
                        typeSet.add( tta );
                        typeList.add( new ElementItem( tta ) );
                    }
                }
            }

            tgd = telm.getGenericModelTypes();
            if( tgd != null )
            {
                for( String tg : tgd )
                {
                    ModelFilter tta = ModelFilter.ofGenericModel( tg );
                    if( !typeSet.contains( tta ) )
                    {
                        typeSet.add( tta );
                        typeList.add( new ElementItem( tta ) );
                    }
                }
            }
        }


        // This one template id adds two fixed built-in types, regardless of what its columns name.
        if( "DiagramArtifact_WorkPackageTable_DiagramTemplate".equals( type ) )
        {
            ModelFilter[] wpt = new ModelFilter[] {
                    ModelFilter.ofBuiltIn( "EAWorkProject" ),
                    ModelFilter.ofBuiltIn( "AlvoTorWorkPackage" )
                };
            for( ModelFilter wp : wpt )
            {
                if( !typeSet.contains( wp ) )
                {
                    typeSet.add( wp );
                    typeList.add( new ElementItem( wp ) );
                }
            }
        }

        if( vItem != null )
        {
            // Property and column model types are mapped through NameMapper, and a null mapping is
            // skipped. Only types the mapper returns become built-in filters.
            ColumnProperties props = vItem.getProperties( false );
            if( props != null )
            {
                ColumnProperty[] odps = props.getItems();
                for( ColumnProperty odp : odps )
                {
                    String ptpr = odp.getModelType();
                    if( ptpr != null )
                    {
                        ptpr = NameMapper.getInstance().mapType( ptpr );
                        if( ptpr != null )
                        {
                            ModelFilter bipt = ModelFilter.ofBuiltIn( ptpr );
                            if( !typeSet.contains( bipt ) )
                            {
                                typeSet.add( bipt );
                                typeList.add( new ElementItem( bipt ) );
                            }
                        }
                    }
                }
            }

            ColumnList cnls = vItem.getColumns( false );
            if( cnls != null )
            {
                ColumnItem[] cols = cnls.getItems();
                for( ColumnItem col : cols )
                {
                    String cptv = col.getModelType();
                    if( cptv != null )
                    {
                        cptv = NameMapper.getInstance().mapType( cptv );
                        if( cptv != null )
                        {
                            ModelFilter bipt = ModelFilter.ofBuiltIn( cptv );
                            if( !typeSet.contains( bipt ) )
                            {
                                typeSet.add( bipt );
                                typeList.add( new ElementItem( bipt ) );
                            }
                        }
                    }
                }
            }
        }


        // References found with default traversal options are followed recursively. findReferences
        // must return an array, because the for-each loop would throw on null.
        TraversalOptions td = new TraversalOptions();
        Reference[] rfcs = TraversalRegistry.getInstance().findReferences( mme, td );
        for( Reference rfc : rfcs )
        {
            DiagramElement telm = rfc.getTarget();
            if( telm instanceof MetaModelElement )
            {
                collectFromElement( (MetaModelElement)telm, typeList,
                        typeSet, scopeElements );
            }
        }
    }

    private static void collectFromScopeDefinition( ScopeDefinition sce,
            Collection<ElementItem> typeList, Collection<ModelFilter> typeSet,
            Collection<MetaModelElement> scopeElements, Collection<Model> contentElements )
    {

        // Elements reached through scope links are collected with the shared visited set, so an
        // element reached from several scope definitions is processed once.
        DiagramElement[] docs = SettingSorter.findLinkedElements( sce, null, "scope", true );
        if( docs != null )
        {
            for( DiagramElement doc : docs )
            {
                if( doc instanceof MetaModelElement )
                {
                    collectFromElement( (MetaModelElement)doc,
                            typeList, typeSet, scopeElements );
                }
            }
        }

        DiagramElement[] children = sce.toChildrenArray( "EAScopeDefinition" );
        if( children != null )
        {
            for( DiagramElement child : children )
            {
                // Every child of this type is assumed to be a ScopeDefinition, and no
                // visited set guards this recursion.
                collectFromScopeDefinition( (ScopeDefinition)child,
                        typeList, typeSet, scopeElements, contentElements );
            }
        }

        // The definition's model, when present, is recorded for collectScope to convert into
        // items. Nested definitions add theirs before the parent's, because the children are
        // recursed into first.
        Model pObj = sce.getModel();
        if( pObj != null )
        {
            contentElements.add( pObj );
        }
    }

    public static String[] filterByContent( String[] classifiers, ModelRepository[] scopes )
    {
        // A classifier is kept as soon as one scope has an element of that type, and later scopes
        // are not queried for it. Repeated classifiers are kept as given.
        Collection<String> rslt = new ArrayList<String>();
        for( String cls : classifiers )
        {
            for( ModelRepository scope : scopes )
            {
                if( scope.findElements( cls ).length > 0 )
                {
                    rslt.add( cls );
                    break;
                }
            }
        }

        String[] rsltArr = rslt.toArray( new String[rslt.size()] );
        // Results are sorted with NameComparator, so input order is lost once there is more than
        // one.
        if( rsltArr.length > 1 )
        {
            Arrays.sort( rsltArr, new NameComparator() );
        }

        return rsltArr;
    }

    private static ElementItem[] buildCandidates( ElementItem[] itemArr,
            boolean scoped, boolean addDefaults, ModelRepository[] scopes,
            ExclusionFilter excFlt )
    {
        // itemSet is a list, so duplicates among the given items are not removed here.
        Collection<ElementItem> itemSet = new ArrayList<ElementItem>();

        ElementItem[] genItems = null;
        // A null itemArr means there is no explicit type list: every type name is gathered from
        // each scope, and the five content types are queued for validation.
        if( itemArr == null )
        {
            Collection<ElementItem> agList = new HashSet<ElementItem>();
            for( ModelRepository scope : scopes )
            {
                DatabaseSession session = scope.getRepository().getSession();
                String[] mtypes = null;
                // In scoped mode the session's own model type names are used; otherwise all types
                // known to the ModelManager.
                if( scoped )
                {
                    mtypes = session.getElements().getModelTypeNames();
                }
                else
                {
                    mtypes = ModelManager.instance.getAllModelTypes();
                }

                for( String mItem : mtypes )
                {
                    // GenericModel is not listed as such. Each generic model record is resolved,
                    // and its genericModelType value becomes a generic model filter, skipping
                    // WebModelContainer and values already seen for this scope.
                    if( !"GenericModel".equals( mItem ) )
                    {
                        agList.add( new ElementItem( ModelFilter.ofBuiltIn( mItem ) ) );
                    }
                    else
                    // Generic
                    {
                        Collection<String> agmtypes = new HashSet<String>();
                        ElementResolver resolver = new ElementResolver( session );
                        IdFormatRecord[] genModels = session.getElements().getRecordsOf( "GenericModel" );
                        if( genModels != null )
                        {
                            for( IdFormatRecord cot : genModels )
                            {
                                // Records that do not resolve, or lack a valid genericModelType,
                                // contribute nothing.
                                ResolvedElement gmodel = resolver.resolve( cot.getCode(), false, scope );
                                if( gmodel != null )
                                {
                                    ResolvedProperty typeProp = gmodel.getProperty( "genericModelType" );
                                    if( (typeProp != null) && typeProp.isValid() )
                                    {
                                        String gmType = typeProp.getValue();
                                        if( (gmType != null) && !"WebModelContainer".equals( gmType ) &&
                                                !agmtypes.contains( gmType ) )
                                        {
                                            agmtypes.add( gmType );
                                            agList.add( new ElementItem( ModelFilter.ofGenericModel( gmType ) ) );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Enumerated types are kept without a content search, overriding the caller's
            // addDefaults. Only the content types in genItems go through validation.
            addDefaults = true;
            itemArr = agList.toArray( new ElementItem[agList.size()] );
            genItems = new ElementItem[] {
                    new ElementItem( ModelFilter.ofBuiltIn( "Attribute" ) ),
                    new ElementItem( ModelFilter.ofBuiltIn( "Port" ) ),
                    new ElementItem( ModelFilter.ofBuiltIn( "SysMLFlowPort" ) ),
                    new ElementItem( ModelFilter.ofBuiltIn( "Operation" ) ),
                    new ElementItem( ModelFilter.ofBuiltIn( "DBColumn" ) )
            };
        }

        // One loop handles two groups: the main items with the caller's addDefaults flag, then the
        // content types with validation forced. A null group is skipped, so genItems matters only
        // when itemArr was null on entry.
        ElementItem[][] iAgs = new ElementItem[][] { itemArr, genItems };
        boolean[] addDefFlags = new boolean[] { addDefaults, false };
        for( int i = 0; i < iAgs.length; i++ )
        {
            ElementItem[] currItems = iAgs[i];
            boolean currAd = addDefFlags[i];

            if( currItems == null )
            {
                continue;
            }

            for( ElementItem element : currItems )
            {
                // Excluded items are dropped before any other test; with a null filter nothing is
                // excluded.
                if( (excFlt != null) && excFlt.matches( element ) )
                {
                    continue;
                }

                // An item survives only if the ModelManager has a schema class for its model type,
                // or if it is a generic model filter.
                if( ModelManager.instance.getSchemaClassByModelType( element.filter.getModelType() ) != null ||
                        (element.filter.kind == FilterKind.GenericModel) )
                {
                    if( currAd )
                    {
                        itemSet.add( element );
                    }
                    else
                    {
                        boolean validated = false;
                        // Without defaults, a built-in type is kept when at least one scope has an
                        // element of that type; the search stops at the first such scope.
                        if( element.filter.kind == FilterKind.BuiltIn )
                        {
                            for( ModelRepository scope : scopes )
                            {
                                if( scope.findElements( element.filter.getModelType() ).length > 0 )
                                {
                                    validated = true;
                                    itemSet.add( element );
                                    break;
                                }
                            }
                        }
                        else
                        {
                            // A generic model type is kept when some GenericModel record in any
                            // scope has a matching genericModelType. The typeSet guard stops
                            // repeated records with the same type name from adding the item again.
                            Collection<String> typeSet = new HashSet<String>();
                            for( ModelRepository scope : scopes )
                            {
                                DatabaseSession session = scope.getRepository().getSession();
                                ElementResolver resolver = new ElementResolver( session );
                                IdFormatRecord[] genModels = session.getElements().getRecordsOf( "GenericModel" );
                                if( genModels != null )
                                {
                                    for( IdFormatRecord cot : genModels )
                                    {
                                        ResolvedElement gmodel = resolver.resolve( cot.getCode(), false, scope );
                                        if( gmodel != null )
                                        {
                                            ResolvedProperty typeProp = gmodel.getProperty( "genericModelType" );
                                            if( (typeProp != null) && typeProp.isValid() )
                                            {
                                                String gmType = typeProp.getValue();
                                                if( (gmType != null) && element.filter.isGenericModelNamed( gmType ) )
                                                {
                                                    if( !typeSet.contains( gmType ) )
                                                    {
                                                        typeSet.add( gmType );
                                                        itemSet.add( element );
                                                    }
                                                    validated = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Content types with no elements of their own are still kept if
                        // findTypesWithContent finds them inside other elements or as data types.
                        // It is called with null globals, so no id restriction applies.
                        if( (!validated) &&
                                (element.filter.isBuiltInNamed( "Attribute" ) ||
                                        element.filter.isBuiltInNamed( "Port" ) ||
                                        element.filter.isBuiltInNamed( "SysMLFlowPort" ) ||
                                        element.filter.isBuiltInNamed( "Operation" ) ||
                                        element.filter.isBuiltInNamed( "DBColumn" )) )
                        {
                            if( findTypesWithContent( new String[] { element.filter.getModelType() }, scopes, null ).size() > 0 )
                            {
                                itemSet.add( element );
                            }
                        }
                    }
                }
            }
        }

        itemArr = itemSet.toArray( new ElementItem[itemSet.size()] );
        // The final list is sorted, which needs ElementItem to be Comparable, so the order does
        // not depend on how the items were gathered.
        if( itemArr.length > 1 )
        {
            Arrays.sort( itemArr );
        }

        return itemArr;
    }

    private static boolean containsMatchingElements( ElementItem element,
            String[] typeNames, ModelRepository[] scopes, Collection<String> globals,
            ResultCollector results )
    {

        // targets collects only what this call records, apart from the shared results, so the
        // classification step below looks only at this call's matches.
        CountTracker targets = new CountTracker();

        for( ModelRepository scope : scopes )
        {
            // The resolver is created per scope, so parameter candidates are resolved against that
            // scope's repository.
            ElementResolver resolver = new ElementResolver( scope.getRepository() );

            // Every element of the listed container types, searched deeply in each scope, is a
            // candidate.
            Iterator iter = new v.model.ModelQuery( scope ).iterateTypesDeep( typeNames );
            while( iter.hasNext() )
            {
                ColumnElement ecAttr = (ColumnElement)iter.next();

                // With globals, a candidate is kept only when its own id, or the id of an ancestor
                // reached through getParentProxy, is in globals. Example: with globals {P}, a
                // candidate whose parent has id P passes on the second step.
                if( globals != null )
                {
                    boolean gMatches = false;
                    ColumnElement hItem = ecAttr;
                    while( hItem != null )
                    {
                        if( globals.contains( hItem.getId() ) )
                        {
                            gMatches = true;
                            hItem = null;
                        }
                        else
                        {
                            hItem = hItem.getParentProxy();
                        }
                    }

                    if( !gMatches )
                        continue;
                }

                // Parameter candidates match when one of their resolved data types is named like
                // the item's model type. Other candidates match when their meta model element has
                // a child of that type.
                if( ecAttr instanceof ParameterElement )
                {
                    ResolvedElement reAttr = resolver.resolveElement( ecAttr );
                    Object[] datatypes = reAttr.getDataTypes();
                    if( datatypes != null )
                    {
                        boolean found = false;
                        for( Object datatype : datatypes )
                        {
                            if( (datatype instanceof ResolvedElement) &&
                                    element.filter.getModelType().equals(((ResolvedElement)datatype).getName()) )
                            {
                                found = true;
                                break;
                            }
                        }
                        if( found )
                        {
                            // A null collector turns the method into an existence test that
                            // returns on the first match.
                            if( results == null )
                            {
                                return true;
                            }
                            else
                            {
                                results.addResolved( reAttr, ecAttr.getAddress(), ecAttr, element, targets );
                            }
                        }
                    }
                }
                else
                {
                    // For non-parameter matches, the collector receives the meta model element
                    // that holds the children, not a child itself.
                    DiagramElement dVal = ecAttr.getMetaModelElement();
                    if( (dVal != null) && (dVal.childrenCount( element.filter.getModelType() ) > 0) )
                    {
                        if( results == null )
                        {
                            return true;
                        }
                        else
                        {
                            results.addElement( dVal, element, targets );
                        }
                    }
                }
            }
        }

        if( results == null )
        {
            return false;
        }

        // When the item's own type is among the searched container types, this call's matches are
        // matched again against that type with classification on.
        if( targets.count() > 0 )
        {
            boolean accActive = false;
            for( String tn : typeNames )
            {
                if( element.filter.getModelType().equals( tn ) )
                {
                    accActive = true;
                    break;
                }
            }

            if( accActive )
            {
                matchEntries( element, targets.getEntries(), results, true );
            }

            // The return value tells whether this call recorded any target, not whether results as
            // a whole holds entries.
            return true;
        }
        else
        {
            return false;
        }
    }

    private static boolean hasAttributeMatches( ElementItem itm,
            ModelRepository[] inScopes, Collection<String> globals, ResultCollector results )
    {

        // All attributes in scope, restricted by globals, are first gathered into a private
        // collector. matchEntries then tests these attribute entries against itm's type and passes
        // only the matching ones to results. With null results it returns on the first attribute
        // that matches.
        ResultCollector atrTracker = new ResultCollector();
        containsMatchingElements( new ElementItem( ModelFilter.ofBuiltIn( "Attribute" ) ),
                attributeTypeNames(), inScopes, globals, atrTracker );

        return matchEntries( itm, atrTracker.getEntries(), results, false );
    }

    // Checks the given entries for the item's type. Without a collector
    // it returns at the first match; otherwise all matching entries are
    // recorded, and with classify set the matches are examined in turn.
    private static boolean matchEntries( ElementItem itm,
            Collection<CandidateEntry> source, ResultCollector results,
            boolean classify )
    {

        // targets holds only this call's matches, so a classifying pass recurses on the subset
        // found here.
        CountTracker targets = new CountTracker();

        for( CandidateEntry etr : source )
        {
            if( etr == null )
            {
                continue;
            }

            // Entries from resolved parameters are tested by data type name, and all other entries
            // by children of the item's type.
            if( etr.resolved != null )
            {
                ResolvedElement reAttr = etr.resolved;
                Object[] datatypes = reAttr.getDataTypes();
                if( datatypes != null )
                {
                    boolean found = false;
                    for( Object datatype : datatypes )
                    {
                        if( (datatype instanceof ResolvedElement) &&
                                itm.filter.getModelType().equals(((ResolvedElement)datatype).getName()) )
                        {
                            found = true;
                            break;
                        }
                    }

                    if( found )
                    {
                        if( results == null )
                        {
                            return true;
                        }
                        else
                        {
                            results.addResolved( reAttr, etr.address, etr.column, itm, targets );
                        }
                    }
                }
            }
            else
            {
                DiagramElement dVal = etr.element;
                // In this branch etr.element is dereferenced directly, so entries without a
                // resolved element must carry one.
                if( dVal.childrenCount( itm.filter.getModelType() ) > 0 )
                {
                    if( results == null )
                    {
                        return true;
                    }
                    else
                    {
                        results.addElement( dVal, itm, targets );
                    }
                }
            }
        }

        // Reaching here without a collector means no entry matched.
        if( results == null )
        {
            return false;
        }

        if( targets.count() > 0 )
        {
            if( classify )
            {
                // With classify set, the matches found here go through again, and the nested call
                // keeps classify on.
                matchEntries( itm, targets.getEntries(), results, true );
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    private static String[] attributeTypeNames()
    {
        // Each call builds a new lookup; a null result from findTypeNames is passed on as null.
        TypeNameLookup lookup = new TypeNameLookup();
        Collection<String> typeNames = lookup.findTypeNames( "Attribute" );
        if( typeNames != null )
        {
            return typeNames.toArray( new String[typeNames.size()] );
        }
        else
        {
            return null;
        }
    }

    private static String[] portTypeNames()
    {
        TypeNameLookup lookup = new TypeNameLookup();
        // findTypeNames must return a modifiable collection, because an entry is removed from it
        // below.
        Collection<String> typeNames = lookup.findTypeNames( "Port" );
        if( typeNames != null )
        {
            typeNames.remove( "Attribute" ); // Attributes are checked separately
            return typeNames.toArray( new String[typeNames.size()] );
        }
        else
        {
            return null;
        }
    }

    private static String[] flowPortTypeNames()
    {
        TypeNameLookup lookup = new TypeNameLookup();
        // Same rule as portTypeNames: the returned collection must allow removal.
        Collection<String> typeNames = lookup.findTypeNames( "SysMLFlowPort" );
        if( typeNames != null )
        {
            typeNames.remove( "Attribute" ); // Attributes are checked separately
            return typeNames.toArray( new String[typeNames.size()] );
        }
        else
        {
            return null;
        }
    }

    private static String[] operationTypeNames()
    {
        TypeNameLookup lookup = new TypeNameLookup();
        Collection<String> typeNames = lookup.findTypeNames( "Operation" );
        if( typeNames != null )
        {
            return typeNames.toArray( new String[typeNames.size()] );
        }
        else
        {
            return null;
        }
    }

    private static String[] columnTypeNames()
    {
        TypeNameLookup lookup = new TypeNameLookup();
        Collection<String> typeNames = lookup.findTypeNames( "DBColumn" );
        if( typeNames != null )
        {
            return typeNames.toArray( new String[typeNames.size()] );
        }
        else
        {
            return null;
        }
    }

    public static Collection<DiagramElement> collectElements(
            ElementItem[] items, ModelRepository[] inScopes, Collection<String> globals )
    {
        // One collector gathers matches for all items. Each distinct model type is handled once,
        // and types other than the five content types are ignored.
        ResultCollector rslt = new ResultCollector();
        Collection<String> cands = new HashSet<String>();
        for( ElementItem item : items )
        {
            String type = item.filter.getModelType();
            if( !cands.contains( type ) )
            {
                cands.add( type );
                if( "Attribute".equals( type ) )
                {
                    containsMatchingElements( item, attributeTypeNames(), inScopes, globals, rslt );
                }
                else if( "Port".equals( type ) )
                {
                    containsMatchingElements( item, portTypeNames(), inScopes, globals, rslt );
                    // Ports and flow ports are also sought among attributes whose resolved data
                    // type carries the item's type name, in addition to port-typed containers.
                    hasAttributeMatches( item, inScopes, globals, rslt );
                }
                else if( "SysMLFlowPort".equals( type ) )
                {
                    containsMatchingElements( item, flowPortTypeNames(), inScopes, globals, rslt );
                    hasAttributeMatches( item, inScopes, globals, rslt );
                }
                else if( "Operation".equals( type ) )
                {
                    containsMatchingElements( item, operationTypeNames(), inScopes, globals, rslt );
                }
                else if( "DBColumn".equals( type ) )
                {
                    containsMatchingElements( item, columnTypeNames(), inScopes, globals, rslt );
                }
            }
        }

        return rslt.getElements();
    }

    public static Collection<String> findTypesWithContent( String[] typeNames,
            ModelRepository[] inScopes, Collection<String> globals )
    {

        // A null name list means all five content types.
        if( typeNames == null )
        {
            typeNames = new String[] {
                "Attribute",
                "Port",
                "SysMLFlowPort",
                "Operation",
                "DBColumn"
            };
        }

        Collection<String> rslt = new ArrayList<String>();
        // cands skips repeated names, so each type is checked and listed once, in input order.
        // Names outside the five content types are ignored.
        Collection<String> cands = new HashSet<String>();

        for( String tn : typeNames )
        {
            if( !cands.contains( tn ) )
            {
                cands.add( tn );
                ElementItem item = new ElementItem( ModelFilter.ofBuiltIn( tn ) );

                if( "Attribute".equals( tn ) )
                {
                    // A null collector makes each check stop at its first match.
                    if( containsMatchingElements( item, attributeTypeNames(), inScopes, globals, null ) )
                    {
                        rslt.add( tn );
                    }
                }
                else if( "Port".equals( tn ) )
                {
                    // Ports count when either port-typed containers or attributes match; the
                    // attribute search runs only if the first check fails.
                    if( containsMatchingElements( item, portTypeNames(), inScopes, globals, null ) ||
                            hasAttributeMatches( item, inScopes, globals, null ) )
                    {
                        rslt.add( tn );
                    }
                }
                else if( "SysMLFlowPort".equals( tn ) )
                {
                    if( containsMatchingElements( item, flowPortTypeNames(), inScopes, globals, null ) ||
                            hasAttributeMatches( item, inScopes, globals, null ) )
                    {
                        rslt.add( tn );
                    }
                }
                else if( "Operation".equals( tn ) )
                {
                    if( containsMatchingElements( item, operationTypeNames(), inScopes, globals, null ) )
                    {
                        rslt.add( tn );
                    }
                }
                else if( "DBColumn".equals( tn ) )
                {
                    if( containsMatchingElements( item, columnTypeNames(), inScopes, globals, null ) )
                    {
                        rslt.add( tn );
                    }
                }
            }
        }

        return rslt;
    }

    public static ModelFilter[] typesOf( ElementItem[] items )
    {
        // Filters keep item order; a null items array or a null element throws.
        Collection<ModelFilter> rsltCol = new ArrayList<ModelFilter>();

        for( ElementItem item : items )
        {
            rsltCol.add( item.filter );
        }

        return rsltCol.toArray( new ModelFilter[rsltCol.size()] );
    }

    public static ModelFilter[] typesOfItems( ElementChoice[] overs )
    {
        Collection<ModelFilter> rsltCol = new ArrayList<ModelFilter>();

        // Choices without an item are skipped, so the result can be shorter than overs, and
        // positions no longer line up with it.
        for( ElementChoice option : overs )
        {
            ElementItem item = option.getItem();
            if( item != null )
            {
                rsltCol.add( item.filter );
            }
        }

        return rsltCol.toArray( new ModelFilter[rsltCol.size()] );
    }

    public static String[] namesOf( ElementItem[] items )
    {
        Collection<String> rsltCol = new ArrayList<String>();

        for( ElementItem item : items )
        {
            // A null is added for items without stereotypes, so the result stays index-aligned
            // with items, as buildItems expects.
            ItemValue nItem = item.getStereotypes();
            if( nItem == null )
            {
                rsltCol.add( null );
            }
            else
            {
                rsltCol.add( nItem.asText() );
            }
        }

        return rsltCol.toArray( new String[rsltCol.size()] );
    }

    public static String[] otherNamesOf( ElementItem[] items )
    {
        Collection<String> rsltCol = new ArrayList<String>();

        for( ElementItem item : items )
        {
            // Same alignment rule as namesOf, using each item's stereotype filter.
            ItemValue oItem = item.getStereotypeFilter();
            if( oItem == null )
            {
                rsltCol.add( null );
            }
            else
            {
                rsltCol.add( oItem.asText() );
            }
        }

        return rsltCol.toArray( new String[rsltCol.size()] );
    }

    public static ElementItem[] buildItems( String[] classifiers,
            String[] stdString, String[] stdFilterString )
    {

        // Stereotype and filter strings apply only when their array has exactly one entry per
        // classifier; otherwise that array is ignored for every item. Example: three classifiers
        // and two stereotype strings give three items without stereotypes.
        int itemCt = classifiers == null ? 0 : classifiers.length;

        int stdCt = stdString == null ? 0 : stdString.length;
        int stdFtCt = stdFilterString == null ? 0 : stdFilterString.length;

        ElementItem[] items = new ElementItem[itemCt];

        boolean stdSupport = (itemCt == stdCt);
        boolean stdFilterSupport = (itemCt == stdFtCt);

        if( classifiers != null )
        {
            for( int i = 0; i < classifiers.length; i++ )
            {
                // Every classifier becomes a built-in filter, so generic model types are not
                // rebuilt here.
                ElementItem item = new ElementItem( ModelFilter.ofBuiltIn( classifiers[i] ) );

                // Empty stereotype strings are skipped, while a filter string is parsed whenever
                // it is non-null, even when empty.
                if( stdSupport && (stdString[i] != null) && (stdString[i].length() > 0) )
                {
                    StereotypeSet stds = new StereotypeSet();
                    ItemValue.parse( stdString[i], stds );
                    item.setStereotypes( stds );
                }

                if( stdFilterSupport && (stdFilterString[i] != null) )
                {
                    StereotypeFilter stf = new StereotypeFilter();
                    ItemValue.parse( stdFilterString[i], stf );
                    item.setStereotypeFilter( stf );
                }
                items[i] = item;
            }
        }
        return items;
    }


    //----- Private instance data -----

    private final ModelRepository repository;
    /**
     * Maps each category's built-in filter to its handler. Lookups depend on ModelFilter equals
     * and hashCode, and iteration order is unspecified.
     */
    protected final Map<ModelFilter,ElementGroup> typeHandlers = new HashMap<ModelFilter,ElementGroup>();
    /**
     * Filled once in the constructor and read only by classifyTypes, through equality lookups on
     * ModelFilter.
     */
    private final Collection<ModelFilter> coreTypeIds = new HashSet<ModelFilter>();
}
