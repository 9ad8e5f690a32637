/*
 * Answers three kinds of questions about how model elements relate, using the profile definitions
 * from ProfileRegistry and the model types from ModelManager.instance, and keeps no state of its
 * own between calls. buildRelationIndex walks a project and the projects linked to it, and it
 * indexes every model link and relationship under the absolute addresses of both of its ends. The
 * type-lookup methods turn relationship end rules and property kinds into arrays of ModelFilter.
 * getPropertyTypes dispatches to getAllowedTypes, which in turn uses getEndTypes,
 * getRelationshipTypesFor and defaultConnectionTypes. The remaining methods keep
 * "aopElementRefQuery" references on an element pointing at DataTableQuery objects, and they read
 * those references back as filters.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import app.ModelManager;
import app.addressing.AddressResolver;
import app.alvotor.EndTypePair;
import app.alvotor.EndTypeRule;
import app.alvotor.PropertyDefinition;
import app.alvotor.PropertyDefinitionSet;
import app.alvotor.ReferenceProperty;
import app.alvotor.RelationshipDefinitionSet;
import v.modelfilter.ElementHandle;
import v.modelfilter.ModelFilter;
import v.modelfilter.ViewSupport;
import app.loading.ElementLoader;
import app.modeldata.ElementAddress;
import app.modeldata.ElementData;
import app.modeldata.PropertyData;
import app.references.ElementReferences;
import app.relationships.RelationshipTypeLookup;
import app.model.ModelRepository;
import app.project.Project;

/**
 * Static utility methods for resolving relationship type compatibility between source and target,
 * element reference query wiring, and property candidate type lookups.
 */
public class RelationTypeResolver {

    /**
     * The index is created on the root project's repository. The walk starts with the root as both
     * the root and the current project, and it uses a fresh visited set, so each reachable project
     * is scanned at most once even when the links between projects form a cycle.
     */
    public static RelationIndex buildRelationIndex(Project rootModel, ElementLoader rootResolver, boolean withPathSeparator, String queryId, ModelRepository[] repositories) {
        RelationIndex index = new RelationIndex(rootModel.getRepository());
        collectRelationIndex(rootModel, rootModel, rootResolver, withPathSeparator, queryId, repositories, index, new HashSet<Project>());
        return index;
    }
    
    /**
     * For one project, this reads the model-link rows and the relationship rows of its link table
     * and loads each relation. It extracts both end addresses, makes relative ones absolute, and
     * records the relation under each end. It then recurses into the linked projects that pass the
     * repositories filter.
     */
    private static void collectRelationIndex(Project rootModel, Project currentModel, ElementLoader rootResolver,
            boolean withPathSeparator, String queryId, ModelRepository[] repositories,
            RelationIndex index, HashSet<Project> visited) {
        // Without this check, a cycle of project links would recurse forever, and a project
        // reached by two paths would add every one of its relations to the index twice.
        if (visited.contains(currentModel)) {
            return;
        }
        visited.add(currentModel);

        // Links are read whenever at least one project comes back. A lone entry means the links
        // are collected here but nothing is followed. Entry 0 is never recursed into below.
        Project[] referencedModels = ViewSupport.getLinkedProjects(currentModel, true, true);
        if (referencedModels.length > 0) {
            // The same project keys and queryId narrow both link-table queries below.
            String[] modelKeys = ViewSupport.getProjectKeys(currentModel, true);
            for (DiagramElement link : currentModel.getRepository().getDatabase().getLinkTable().findModelLinks(
                    modelKeys, withPathSeparator, queryId)) {
                ElementAddress relationRef = new ElementAddress(link.getId());
                ElementData relation = rootResolver.load(relationRef, currentModel);
                // A model link stores each end directly as an address in "fromModel" or "toModel".
                // A link that lacks either end is skipped entirely, so a half-filled link never
                // appears in the index.
                PropertyData fromProperty = relation.getProperty("fromModel");
                ElementAddress fromRef = fromProperty == null ? null : fromProperty.getAddress();
                PropertyData toProperty = relation.getProperty("toModel");
                ElementAddress toRef = toProperty == null ? null : toProperty.getAddress();
                if (fromRef == null || toRef == null) {
                    continue;
                }
                // When withPathSeparator is true, both end paths must contain '#'. If the path of
                // either end lacks it, the whole link is dropped rather than only the end that
                // lacks it.
                if (withPathSeparator && (!fromRef.getPath().contains(String.valueOf('#')) || !toRef.getPath().contains(String.valueOf('#')))) {
                    continue;
                }
                // Relative addresses are resolved against the root project
                ElementAddress fromAbsoluteRef = fromRef;
                if (fromAbsoluteRef.getProjectId() == null) {
                    fromAbsoluteRef = new ElementAddress(AddressResolver.toAbsolute(fromRef.getPath(), currentModel, rootModel));
                }
                // The key is the absolute end address. The value keeps currentModel, so the
                // relation can later be loaded in the project that actually holds it rather than
                // in the root project.
                index.addModelLinkFrom(fromAbsoluteRef, new RelationTarget(relationRef, currentModel));
                ElementAddress toAbsoluteRef = toRef;
                if (toAbsoluteRef.getProjectId() == null) {
                    toAbsoluteRef = new ElementAddress(AddressResolver.toAbsolute(toRef.getPath(), currentModel, rootModel));
                }
                index.addModelLinkTo(toAbsoluteRef, new RelationTarget(relationRef, currentModel));
            }

            // A relationship stores each end one level deeper than a model link does: in the
            // element held by "from" or "to", under that element's "EndModelElement" property. A
            // missing property or element at any level leaves the reference null, and the row is
            // then skipped.
            for (DiagramElement link : currentModel.getRepository().getDatabase().getLinkTable().findRelationships(
                    modelKeys, queryId)) {
                ElementAddress relationRef = new ElementAddress(link.getId());
                ElementData relation = rootResolver.load(relationRef, currentModel);
                ElementAddress fromRef = null;
                PropertyData fromProperty = relation.getProperty("from");
                if (fromProperty != null) {
                    ElementData fromBody = fromProperty.getElement();
                    if (fromBody != null) {
                        PropertyData fromEndProperty = fromBody.getProperty("EndModelElement");
                        if (fromEndProperty != null) {
                            fromRef = fromEndProperty.getAddress();
                        }
                    }
                }
                ElementAddress toRef = null;
                PropertyData toProperty = relation.getProperty("to");
                if (toProperty != null) {
                    ElementData toBody = toProperty.getElement();
                    if (toBody != null) {
                        PropertyData toEndProperty = toBody.getProperty("EndModelElement");
                        if (toEndProperty != null) {
                            toRef = toEndProperty.getAddress();
                        }
                    }
                }
                if (fromRef == null || toRef == null) {
                    continue;
                }
                // This applies the same '#' rule as for model links: both ends must pass, or the
                // relationship is not indexed.
                if (withPathSeparator && (!fromRef.getPath().contains(String.valueOf('#')) || !toRef.getPath().contains(String.valueOf('#')))) {
                    continue;
                }
                ElementAddress fromAbsoluteRef = fromRef;
                if (fromAbsoluteRef.getProjectId() == null) {
                    fromAbsoluteRef = new ElementAddress(AddressResolver.toAbsolute(fromRef.getPath(), currentModel, rootModel));
                }
                // Relationships go into their own from and to maps, kept apart from the model-link
                // maps filled above, even when the two kinds share an end address.
                index.addRelationshipFrom(fromAbsoluteRef, new RelationTarget(relationRef, currentModel));
                ElementAddress toAbsoluteRef = toRef;
                if (toAbsoluteRef.getProjectId() == null) {
                    toAbsoluteRef = new ElementAddress(AddressResolver.toAbsolute(toRef.getPath(), currentModel, rootModel));
                }
                index.addRelationshipTo(toAbsoluteRef, new RelationTarget(relationRef, currentModel));
            }

            for (int modelIndex = 1; modelIndex < referencedModels.length; modelIndex++) {
                Project referencedModel = referencedModels[modelIndex];
                // A null repositories array disables the filter. Otherwise a linked project is
                // followed only if its repository equals one of the listed repositories. A project
                // filtered out here can still be reached through another path.
                if (repositories != null) {
                    boolean inList = false;
                    ModelRepository repository = referencedModel.getRepository();
                    for (ModelRepository candidate : repositories) {
                        if (candidate.equals(repository)) {
                            inList = true;
                            break;
                        }
                    }
                    if (!inList) {
                        continue;
                    }
                }
                // The same rootModel, index and visited set are passed down, so all levels fill
                // one index and resolve relative addresses against the same root.
                collectRelationIndex(rootModel, referencedModel, rootResolver, withPathSeparator, queryId, repositories, index, visited);
            }
        }
    }
    
    /**
     * Finds element types that relationship type1 can connect to the given types.
     */
    public static ModelFilter[] findCompatibleTypes(String type1, ModelFilterSet profiledTypes) {
        // Uniqueness is kept with contains checks on a plain list, so it depends on ModelFilter
        // equality, and the result keeps the order in which types were first found.
        Collection compatibleTypes = new ArrayList();

        // If the definition set is null or is not a relationship definition, the instanceof test
        // fails and the method returns an empty array.
        PropertyDefinitionSet pds = ProfileRegistry.getInstance().getDefinitionSet(type1);
        if (pds instanceof RelationshipDefinitionSet) {
            RelationshipDefinitionSet fct = (RelationshipDefinitionSet)pds;

            // This flag tracks whether the definition itself names any fully concrete pair,
            // meaning one with neither end "*". It does not depend on whether that pair matches
            // profiledTypes, and it decides below whether the fallback types are added.
            boolean foundAnyCompatibleType = false;
            EndTypePair[] rels = fct.getEndTypePairs();
            if (rels != null) {
                for (EndTypePair rt : rels) {
                    String src = rt.getFromType();
                    String dest = rt.getToType();
                    if (!foundAnyCompatibleType && !"*".equals(src) && !"*".equals(dest)) {
                        foundAnyCompatibleType = true;
                    }
                    // When the profile contains a pair's from type, the opposite to type is
                    // offered. If that opposite end is "*", continue moves on to the next pair,
                    // and the reverse test for this pair is not reached.
                    if (profiledTypes.containsType(src)) {
                        if ("*".equals(dest)) {
                            continue;
                        }
                        ModelFilter ti = ModelFilter.ofBuiltIn(dest);
                        if (!compatibleTypes.contains(ti)) {
                            compatibleTypes.add(ti);
                        }
                    }
                    // This is the reverse direction. For example, with the pair ("Requirement",
                    // "Class") and profiledTypes holding Class, Requirement is added. A "*" from
                    // end adds nothing.
                    if (profiledTypes.containsType(dest) && !"*".equals(src)) {
                        ModelFilter ti = ModelFilter.ofBuiltIn(src);
                        if (!compatibleTypes.contains(ti)) {
                            compatibleTypes.add(ti);
                        }
                    }
                }
            }
            // Unlike pairs, an additional end type is offered only when profiledTypes already
            // contains that type itself. A "*" entry is skipped and does not set the flag.
            EndTypeRule[] others = fct.getAdditionalEndTypes();
            if (others != null) {
                for (EndTypeRule other : others) {
                    String otype = other.getType();
                    if ("*".equals(otype)) {
                        continue;
                    }
                    
                    if (!foundAnyCompatibleType && !"*".equals(otype)) {
                        foundAnyCompatibleType = true;
                    }
                    if (profiledTypes.containsType(otype)) {
                        ModelFilter ti = ModelFilter.ofBuiltIn(otype);
                        if (!compatibleTypes.contains(ti)) {
                            compatibleTypes.add(ti);
                        }
                    }
                }
            }
            
            // The three fallback types are appended without a contains check, on top of anything
            // the loops may already have collected.
            if (!foundAnyCompatibleType) {
                // Muss immer ein UseCase / Actor / Model sein 
                compatibleTypes.add(ModelFilter.ofBuiltIn("Model"));                
                compatibleTypes.add(ModelFilter.ofBuiltIn("UseCase"));                
                compatibleTypes.add(ModelFilter.ofBuiltIn("Actor"));                
            }

            // Einzelne Ausnahmen
            if ("GenericConnector".equals(type1) || "Abstraction".equals(type1) || "Dependency".equals(type1) || "Realization".equals(type1) ||
                    "SysMLAllocate".equals(type1)) {
                if (profiledTypes.containsType("UseCase")) {
                    ModelFilter[] mkis = new ModelFilter[] {ModelFilter.ofBuiltIn("BSElement")};
                    for (ModelFilter mki : mkis) {
                        if (!compatibleTypes.contains(mki)) {
                            compatibleTypes.add(mki);
                        }
                    }
                }
                if (profiledTypes.containsType("BSElement")) {
                    ModelFilter[] mkis = new ModelFilter[] {ModelFilter.ofBuiltIn("UseCase")};                    
                    for (ModelFilter mki : mkis) {
                        if (!compatibleTypes.contains(mki)) {
                            compatibleTypes.add(mki);
                        }
                    }
                }
            }
        }
        
        return (ModelFilter[])compatibleTypes.toArray(new ModelFilter[compatibleTypes.size()]);
    }

    /**
     * This collects the concrete element types allowed on one end of connectorType: from types
     * when useSource is true, and to types otherwise. The result is an empty array when the type
     * has no relationship definition.
     */
    public static ModelFilter[] getEndTypes(String connectorType, boolean useSource) {
        Collection compatibleTypes = new ArrayList();

        PropertyDefinitionSet pds = ProfileRegistry.getInstance().getDefinitionSet(connectorType);
        if (pds != null && pds instanceof RelationshipDefinitionSet) {
            RelationshipDefinitionSet fct = (RelationshipDefinitionSet)pds;
            
            boolean foundAnyCompatibleType = false;
            EndTypePair[] rels = fct.getEndTypePairs();
            if (rels != null) {
                for (EndTypePair rt : rels) {
                    String[] types;                    
                    // For example, a bidirectional pair ("A", "B") gives both A and B on either
                    // side, while a one-way pair gives only A for the source side or only B for
                    // the target side.
                    if (rt.isBidirectional()) {
                        types = new String[] {rt.getFromType(), rt.getToType()};
                    } else {
                        types = new String[] {useSource ? rt.getFromType() : rt.getToType()};
                    }
                    
                    for (String otherType : types) {
                        if ("*".equals(otherType)) {
                            continue;
                        }
                        
                        // Because "*" was already skipped, the flag turns true at the first
                        // concrete type. That first concrete type is also the first entry added.
                        if (!foundAnyCompatibleType && !"*".equals(otherType)) {
                            foundAnyCompatibleType = true;
                        }
                        
                        ModelFilter mkw = ModelFilter.ofBuiltIn(otherType);
                        if (!compatibleTypes.contains(mkw)) {
                            compatibleTypes.add(mkw);
                        }                        
                    }
                }
            }
            
            // Additional end types are added whatever useSource is, and unlike in
            // findCompatibleTypes they are not checked against any profile.
            EndTypeRule[] others = fct.getAdditionalEndTypes();
            if (others != null) {
                for (EndTypeRule other : others) {
                    String otype = other.getType();
                    if ("*".equals(otype)) {
                        continue;
                    }
                    
                    if (!foundAnyCompatibleType && !"*".equals(otype)) {
                        foundAnyCompatibleType = true;
                    }
                    ModelFilter mkw = ModelFilter.ofBuiltIn(otype);
                    if (!compatibleTypes.contains(mkw)) {
                        compatibleTypes.add(mkw);
                    }                        
                }                
            }
            
            // The fallback applies only when neither the pairs nor the additional types gave a
            // single concrete type, so in that case the array holds just these three.
            if (!foundAnyCompatibleType) {
                // Muss immer ein UseCase / Actor / Model sein 
                compatibleTypes.add(ModelFilter.ofBuiltIn("Model"));                
                compatibleTypes.add(ModelFilter.ofBuiltIn("UseCase"));                
                compatibleTypes.add(ModelFilter.ofBuiltIn("Actor"));                
            }
        }
        
        return (ModelFilter[])compatibleTypes.toArray(new ModelFilter[compatibleTypes.size()]);
    }
    
    /**
     * Ermittelt alle erlaubten Typen (von den allowedTypes)
     * fuer das gegebene Property
     */
    public static ModelFilter[] getAllowedTypes(ModelFilterSet allowedTypes, PropertyDefinition pd) {
        // The branches are tested in order and the first match wins, so a ReferenceProperty is
        // handled here whatever its type code. Its own allowed type names take priority. Without
        // any, "stereotypes" maps to Stereotype and every other name maps to Model, UseCase and
        // Actor.
        if (pd instanceof ReferenceProperty) {
            String[] allowed = ((ReferenceProperty)pd).getAllowedTypes();
            if (allowed != null && allowed.length > 0) {
                return ModelFilter.ofNames(allowed);
            } else {
                if (pd.getName().equals("stereotypes")) {
                    return new ModelFilter[] {ModelFilter.ofBuiltIn("Stereotype")};
                }
                return new ModelFilter[] {ModelFilter.ofBuiltIn("Model"), 
                        ModelFilter.ofBuiltIn("UseCase"), ModelFilter.ofBuiltIn("Actor")};
            }
        } else if (pd.getType() == 20 || 
                pd.getType() == 11) {
            // For type codes 20 and 11, relationship type names are gathered over all allowed
            // types. Code 20 asks RelationshipTypeLookup by model type and property name, while
            // code 11 asks which model types support a relationship to the element. Names are kept
            // as strings, deduplicated, and then converted with ofNames.
            Collection compatibleTypes = new ArrayList();
            for (ModelFilter mkw : allowedTypes) {
                String[] rts;
                if (pd.getType() == 20) {
                    rts = RelationshipTypeLookup.getRelationshipTypes(mkw.getModelType(), pd.getName());
                } else {
                    rts = getRelationshipTypesFor(mkw.getModelType());    
                }
                
                if (rts != null) {
                    for (String rt : rts) {
                        if (!compatibleTypes.contains(rt)) {                        
                            compatibleTypes.add(rt);
                        }
                    }    
                }
            }
            
            // When no name was found, the two codes fall back differently: code 11 yields only
            // Model, and code 20 yields Model, UseCase and Actor.
            if (compatibleTypes.size() > 0) {
                return ModelFilter.ofNames((String[])compatibleTypes.toArray(new String[compatibleTypes.size()]));
            } else {
                if (pd.getType() == 11) {
                    return new ModelFilter[] {ModelFilter.ofBuiltIn("Model")};
                } else {
                    return new ModelFilter[] {ModelFilter.ofBuiltIn("Model"), 
                            ModelFilter.ofBuiltIn("UseCase"), ModelFilter.ofBuiltIn("Actor")};
                }
            }
        } else if ("transitFrom".equals(pd.getName()) || "transitTo".equals(pd.getName())) {
            // This applies to transition ends whatever the property's type code, because the name
            // tests come before the code-4 branch below.
            ModelFilter[] defaultTypes = defaultConnectionTypes(allowedTypes);
            if (defaultTypes != null) {
                return defaultTypes;
            }    
        } else if (pd.getType() == 4 &&
                ("from".equals(pd.getName()) || "to".equals(pd.getName()))) {
            // Each allowed relationship type is mapped to what its "from" or "to" property may
            // hold. Four types map to fixed end types, and any other relationship model type maps
            // to its end element types, taking the source side for "from". Entries are appended
            // without a contains check.
            Collection compatibleTypes = new ArrayList();
            for (ModelFilter mkw : allowedTypes) {
                String type = mkw.getModelType();
                if ("Association".equals(type)) {
                    compatibleTypes.add(ModelFilter.ofBuiltIn("AssociationEnd"));                    
                } else if ("Connector".equals(type)) {
                    compatibleTypes.add(ModelFilter.ofBuiltIn("ConnectorEnd"));                    
                } else if ("InteractionLifeLineLink".equals(type)) {
                    compatibleTypes.add(ModelFilter.ofBuiltIn("InteractionLifeLineLinkEnd"));                    
                } else if ("Message".equals(type)) {
                    compatibleTypes.add(ModelFilter.ofBuiltIn("MessageEnd"));                    
                } else if (ModelManager.instance.isRelationshipModelType(type)) {
                    ModelFilter[] mkws = getEndTypes(type, "from".equals(pd.getName()));
                    for (ModelFilter endType : mkws) {
                        compatibleTypes.add(endType);
                    }
                }
            }            
            return (ModelFilter[])compatibleTypes.toArray(new ModelFilter[compatibleTypes.size()]);
        } else if (pd.getType() == 3 &&
                ("endRelationshipFromMetaModelElement".equals(pd.getName()) || 
                        "endRelationshipToMetaModelElement".equals(pd.getName())) || 
                pd.getType() == 2) {
            // Because && binds tighter than ||, this branch is taken for a code-3 property with
            // one of the two names, or for any code-2 property whatever its name.
            Collection compatibleTypes = new ArrayList();
            // For code 2, the allowed end types are mapped back to their relationship types. For
            // example, AssociationEnd in allowedTypes selects Association, whose source and target
            // end types are then both collected without duplicates.
            if (pd.getType() == 2) {
                Collection relationshipNames = new ArrayList();
                if (allowedTypes.containsType("AssociationEnd")) {
                    relationshipNames.add("Association");
                }
                if (allowedTypes.containsType("ConnectorEnd")) {
                    relationshipNames.add("Connector");
                }
                if (allowedTypes.containsType("InteractionLifeLineLinkEnd")) {
                    relationshipNames.add("InteractionLifeLineLink");
                }
                if (allowedTypes.containsType("MessageEnd")) {
                    relationshipNames.add("Message");
                }
                for (Object otherName : relationshipNames) {
                    ModelFilter[] mkws = getEndTypes((String)otherName, true);
                    for (ModelFilter endType : mkws) {
                        if (!compatibleTypes.contains(endType)) {
                            compatibleTypes.add(endType);                            
                        }
                    }
                    mkws = getEndTypes((String)otherName, false);
                    for (ModelFilter endType : mkws) {
                        if (!compatibleTypes.contains(endType)) {
                            compatibleTypes.add(endType);                            
                        }
                    }
                }                
            } else {
                // A name with "From" selects the source side, and the "To" variant selects the
                // target side.
                boolean useSource = "endRelationshipFromMetaModelElement".equals(pd.getName());
                
                for (ModelFilter mkw : allowedTypes) {
                    String type = mkw.getModelType();
                    ModelFilter[] mkws = getEndTypes(type, useSource);
                    for (ModelFilter endType : mkws) {
                        if (!compatibleTypes.contains(endType)) {
                            compatibleTypes.add(endType);
                        }
                    }
                }
            }
            return (ModelFilter[])compatibleTypes.toArray(new ModelFilter[compatibleTypes.size()]);
        } else if (allowedTypes.containsType("AnalysisModelNode") && "analysisModelAddress".equals(pd.getName())) {
            return new ModelFilter[] {ModelFilter.ofBuiltIn("Model"), 
                    ModelFilter.ofBuiltIn("UseCase"), ModelFilter.ofBuiltIn("Actor")};
        } else if (allowedTypes.containsType("Reference") && "url".equals(pd.getName())) {
            return new ModelFilter[] {ModelFilter.ofBuiltIn("Model"), 
                    ModelFilter.ofBuiltIn("UseCase"), ModelFilter.ofBuiltIn("Actor")};
        }
        
        // A null result means no rule matched. getPropertyTypes then moves on to the next profiled
        // type.
        return null;
    }
    
    /**
     * This keeps every model type whose definition set supports a relationship to element, in the
     * order of getAllModelTypes. It relies on getDefinitionSet returning a set for every one of
     * those types.
     */
    private static String[] getRelationshipTypesFor(String element) {
        Collection relationships = new ArrayList();

        for (String type : ModelManager.instance.getAllModelTypes()) {
            if (ProfileRegistry.getInstance().getDefinitionSet(type).supportsRelationship(element)) {
                relationships.add(type);
            }
        }
        
        return (String[])relationships.toArray(new String[relationships.size()]);
    }
    
    /**
     * The result always contains Model and is never null. UseCase and BSElement are paired with
     * each other in the same way as the five-type exception in findCompatibleTypes.
     */
    private static ModelFilter[] defaultConnectionTypes(ModelFilterSet allowedTypes) {
        Collection compatibleTypes = new ArrayList();
        compatibleTypes.add(ModelFilter.ofBuiltIn("Model"));                
        if (allowedTypes.containsType("UseCase")) {
            compatibleTypes.add(ModelFilter.ofBuiltIn("BSElement"));                
        }                
        if (allowedTypes.containsType("BSElement")) {
            compatibleTypes.add(ModelFilter.ofBuiltIn("UseCase"));
        }
        
        return (ModelFilter[])compatibleTypes.toArray(new ModelFilter[compatibleTypes.size()]);
    }

    /**
     * The three public overloads accept particular element kinds, cast them to ModelElement and
     * share one implementation.
     */
    public static void setElementRefTypes(DataTableElement dataTable, TypedElement element, ModelFilter[] types, Project project) {
        setElementRefTypes(dataTable, (ModelElement) element, types, project);
    }

    public static void setElementRefTypes(DataTableElement dataTable, QueryElement element, ModelFilter[] types, Project project) {
        setElementRefTypes(dataTable, (ModelElement) element, types, project);
    }

    public static void setElementRefTypes(DataTableElement dataTable, FilterElement element, ModelFilter[] types, Project project) {
        setElementRefTypes(dataTable, (ModelElement) element, types, project);
    }

    /**
     * This brings the element's query references in line with types, position by position.
     * Existing references are reused in order, surplus ones are deleted, and missing ones are
     * created. Each target query then takes the model type and condition of its filter. A null or
     * empty types array deletes all of them.
     */
    private static void setElementRefTypes(DataTableElement dataTable, ModelElement element, ModelFilter[] types, Project project) {
        Collection existingRefs = new ArrayList();
        ElementReference[] references = ElementReferences.getReferences(element);
        if (references != null) {
            for (ElementReference reference : references) {
                // Only references that already point at a DataTableQuery are counted. As a result,
                // the target test further down is met only for references created in this call.
                if (reference.getName() != null && reference.getName().startsWith("aopElementRefQuery") && reference.getTarget() instanceof DataTableQuery) {
                    existingRefs.add(reference);
                }
            }
        }
        ElementReference[] queryRefs = (ElementReference[]) existingRefs.toArray(new ElementReference[existingRefs.size()]);
        if (types != null && types.length != 0) {
            // Surplus query references are removed
            for (int surplus = types.length; surplus < queryRefs.length; surplus++) {
                // For example, with three existing references and two types, reference 2 is
                // deleted while references 0 and 1 are updated. With one existing reference and
                // three types, two references and two queries are created.
                queryRefs[surplus].delete(null);
            }
            int index = -1;
            for (ModelFilter type : types) {
                index++;
                ElementReference queryRef;
                if (queryRefs.length > index) {
                    queryRef = queryRefs[index];
                } else {
                    queryRef = ElementReferences.createReference(element,
                            element.getModelPropertyAsCompositeMetaModelElementCollection("references", true));
                    queryRef.setNameForCreate("aopElementRefQuery");
                }
                ModelElement target = queryRef.getTarget();
                if (target == null || !(target instanceof DataTableQuery)) {
                    // A null filter that would need a new query ends the method. Earlier filters
                    // have already been applied, and later ones are skipped.
                    if (type == null) {
                        return;
                    }
                    // New queries are created as children of dataTable, not of element, and are
                    // then attached through the reference.
                    target = dataTable.createChild("DataTableQuery");
                    queryRef.setTarget(target);
                }
                DataTableQuery query = (DataTableQuery) target;
                query.setModelType(type.getModelType());
                query.setCondition(type.getCondition());
            }
            return;
        }
        if (queryRefs.length > 0) {
            for (ElementReference queryRef : queryRefs) {
                queryRef.delete(null);
            }
        }
    }

    /**
     * This uses the same reuse, create and delete scheme as setElementRefTypes, but it points each
     * reference at the given query object instead of creating or editing queries. A null or empty
     * queries array deletes every matching reference.
     */
    public static void setElementRefs(QueryElement element, DataTableQuery[] queries) {
        Collection existingRefs = new ArrayList();
        ElementReference[] references = ElementReferences.getReferences(element);
        if (references != null) {
            for (ElementReference reference : references) {
                if (reference.getName() != null && reference.getName().startsWith("aopElementRefQuery") && reference.getTarget() instanceof DataTableQuery) {
                    existingRefs.add(reference);
                }
            }
        }
        ElementReference[] queryRefs = (ElementReference[]) existingRefs.toArray(new ElementReference[existingRefs.size()]);
        if (queries != null && queries.length != 0) {
            // Surplus query references are removed
            for (int surplus = queries.length; surplus < queryRefs.length; surplus++) {
                queryRefs[surplus].delete(null);
            }
            int index = -1;
            for (DataTableQuery query : queries) {
                index++;
                ElementReference queryRef;
                if (queryRefs.length > index) {
                    queryRef = queryRefs[index];
                } else {
                    queryRef = ElementReferences.createReference(element,
                            element.getModelPropertyAsCompositeMetaModelElementCollection("references", true));
                    queryRef.setNameForCreate("aopElementRefQuery");
                }
                queryRef.setTarget(query);
            }
            return;
        }
        if (queryRefs.length > 0) {
            for (ElementReference queryRef : queryRefs) {
                queryRef.delete(null);
            }
        }
    }

    /**
     * References are read in their stored order and filtered the same way the setters filter them,
     * so index i here matches position i written by setElementRefTypes or setElementRefs.
     */
    public static DataTableQuery[] getElementRefs(ModelElement element) {
        Collection queries = new ArrayList();
        ElementReference[] references = ElementReferences.getReferences(element);
        if (references != null) {
            for (ElementReference reference : references) {
                if (reference.getName() != null && reference.getName().startsWith("aopElementRefQuery")) {
                    ModelElement target = reference.getTarget();
                    if (target instanceof DataTableQuery) {
                        queries.add((DataTableQuery) target);
                    }
                }
            }
        }
        return (DataTableQuery[]) queries.toArray(new DataTableQuery[queries.size()]);
    }

    /**
     * Collects the types listed by the definition of each type, falling back
     * to Model / UseCase / Actor where a definition lists none.
     */
    public static ModelFilter[] getTypesOfElements(ModelFilterSet allowedTypes) {
        // A type without a definition set adds nothing. The fallback trio is appended without a
        // contains check, so two allowed types that both lack parents yield Model, UseCase and
        // Actor twice.
        Collection compatibleTypes = new ArrayList();

        for (ModelFilter mkw : allowedTypes) {
            PropertyDefinitionSet pds = ProfileRegistry.getInstance().getDefinitionSet(mkw.getModelType());
            if (pds == null) {
                continue;
            }
            String[] parentTypes = pds.getParentTypes();
            if (parentTypes == null || parentTypes.length == 0) {
                compatibleTypes.add(ModelFilter.ofBuiltIn("Model"));                
                compatibleTypes.add(ModelFilter.ofBuiltIn("UseCase"));                
                compatibleTypes.add(ModelFilter.ofBuiltIn("Actor"));                
            } else {                
                for (String otherType : parentTypes) {
                    ModelFilter other = ModelFilter.ofBuiltIn(otherType);
                    if (!compatibleTypes.contains(other)) {
                        compatibleTypes.add(other);
                    }
                }
            }
        }
        
        return (ModelFilter[])compatibleTypes.toArray(new ModelFilter[compatibleTypes.size()]);
    }
    
    /**
     * A relationship type is kept when profiledTypes contains either end of any pair or any
     * additional end type. The five named connector types are kept in every case. The output
     * follows the order of getAllRelationshipModelTypes.
     */
    public static String[] getRelationshipNamesFor(ModelFilterSet profiledTypes) {
        Collection compatibleTypes = new ArrayList();
        
        for (String relationshipName : ModelManager.instance.getAllRelationshipModelTypes()) {
            PropertyDefinitionSet pds = ProfileRegistry.getInstance().getDefinitionSet(relationshipName);
            if (!(pds instanceof RelationshipDefinitionSet)) {
                continue;
            }
            
            RelationshipDefinitionSet fpt = (RelationshipDefinitionSet)pds;
            boolean foundAnyCompatibleType = false;
            EndTypePair[] rels = fpt.getEndTypePairs();
            if (rels != null) {
                for (EndTypePair rel : rels) {
                    if (profiledTypes.containsType(rel.getFromType())) {
                        foundAnyCompatibleType = true;
                        break;
                    }
                    if (profiledTypes.containsType(rel.getToType())) {
                        foundAnyCompatibleType = true;
                        break;
                    }
                }
            }
            if (!foundAnyCompatibleType) {
                EndTypeRule[] others = fpt.getAdditionalEndTypes();
                if (others != null) {
                    for (EndTypeRule other : others) {
                        if (profiledTypes.containsType(other.getType())) {
                            foundAnyCompatibleType = true;
                            break;
                        }
                    }
                }                
            }
            if (!foundAnyCompatibleType) {
                if ("GenericConnector".equals(relationshipName) || "Abstraction".equals(relationshipName) || "Dependency".equals(relationshipName) || "Realization".equals(relationshipName) ||
                        "SysMLAllocate".equals(relationshipName)) {
                    foundAnyCompatibleType = true;                    
                }                
            }
            
            if (foundAnyCompatibleType) {
                compatibleTypes.add(relationshipName);
            }            
        }
        
        return (String[])compatibleTypes.toArray(new String[compatibleTypes.size()]);
    }
    
    /**
     * Elements that are not connectable give an empty array. Otherwise the result holds the
     * element's direct incoming relationships, followed by the owners of its incoming relationship
     * ends.
     */
    public static Relationship[] getToRelationships(ModelElement modelElement) {
        Collection relationships = new ArrayList();
        if (modelElement instanceof ConnectableElement) {
            ConnectableElement cmme = (ConnectableElement)modelElement;
            DirectRelationship[] tor = cmme.toToRelationshipArray();
            RelationshipEnd[] tore = cmme.toToRelationshipEndArray();
            collectRelationships(tor, tore, relationships);
        }

        return (Relationship[])relationships.toArray(new Relationship[relationships.size()]);
    }
    
    public static Relationship[] getFromRelationships(ModelElement modelElement) {
        Collection relationships = new ArrayList();
        if (modelElement instanceof ConnectableElement) {
            ConnectableElement cmme = (ConnectableElement)modelElement;
            DirectRelationship[] tor = cmme.toFromRelationshipArray();
            RelationshipEnd[] tore = cmme.toFromRelationshipEndArray();
            collectRelationships(tor, tore, relationships);
        }
        
        return (Relationship[])relationships.toArray(new Relationship[relationships.size()]);
    }
    
    /**
     * Direct relationships are added first and end-based ones after them. An end without a
     * relationship is skipped, and nothing is deduplicated, so one relationship can appear more
     * than once.
     */
    private static void collectRelationships(DirectRelationship[] tor, RelationshipEnd[] tore, Collection<Relationship> relationships) {
        if (tor != null) {
            for (DirectRelationship ra : tor) {
                relationships.add(ra);
            }
        }
        if (tore != null) {
            for (RelationshipEnd rea : tore) {
                EndRelationship r = rea.getRelationship();
                if (r != null) {
                    relationships.add(r);
                }
            }
        }        
    }

    /**
     * @return The types of the element reference queries of the given element,
     * or null if the element is not a {@link TypedElement}.
     */
    public static ModelFilter[] getTypesOf(ElementHandle element) {
        if (element instanceof TypedElement) {
            // The double cast relies on every TypedElement also being a ModelElement. Any other
            // handle gives null rather than an empty array.
            return getElementRefTypes((ModelElement) (TypedElement) element);
        }        
        return null;
    }            
     
    public static ModelFilter[] getTypesOf(QueryElement element) {
        return getElementRefTypes(element);
    }            

    public static ModelFilter[] getTypesOf(FilterElement element) {
        return getElementRefTypes(element);
    }            
    
    /**
     * The queries are read in reference order by getElementRefs and converted by the same
     * DataTableElement.convertEntries used in applyQueries.
     */
    private static ModelFilter[] getElementRefTypes(ModelElement element) {
        return DataTableElement.convertEntries(getElementRefs(element));
    }            

    /**
     * This works on raw ElementData rather than a model element. It reads the "references"
     * property and resolves a query reference through the text of its "url" property, looked up
     * with project.findElement.
     */
    public static ModelFilter[] readElementRefTypes(ModelFilterSet allowedTypes, ElementData elementData, Project project) {
        PropertyData referencesProperty = elementData.getProperty("references");
        if (referencesProperty != null && referencesProperty.isSet()) {
            ElementData[] references = referencesProperty.getElements();
            if (references != null) {
                Collection queries = new ArrayList();
                // Only the first element reference query is read
                for (ElementData reference : references) {
                    // The name must match exactly here, whereas getElementRefs accepts any name
                    // that only starts with the prefix.
                    if (!"aopElementRefQuery".equals(reference.getName())) {
                        continue;
                    }
                    PropertyData urlProperty = reference.getProperty("url");
                    if (urlProperty != null && urlProperty.isSet()) {
                        ModelElement query = project.findElement(urlProperty.getText());
                        if (query instanceof DataTableQuery) {
                            queries.add((DataTableQuery) query);
                        }
                    }
                    break;
                }
                // The result is null when the references property is unset, when no matching
                // reference exists, when its url is unset, or when the url does not resolve to a
                // DataTableQuery.
                if (queries.size() > 0) {
                    return DataTableElement.convertEntries((DataTableQuery[]) queries.toArray(new DataTableQuery[queries.size()]));
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Profiled types are tried in iteration order, and the first definition that has the tag and
     * yields a non-null type list wins. Types without a definition are skipped, and the result is
     * null when no type matches.
     */
    public static ModelFilter[] getPropertyTypes(ModelFilterSet profiledTypes, String tag) {
        for (ModelFilter mkw : profiledTypes) {
            PropertyDefinitionSet pds = ProfileRegistry.getInstance().getDefinitionSet(mkw.getModelType());
            if (pds != null) {
                PropertyDefinition pd = pds.getPropertyDefinition(tag);
                if (pd != null) {
                    // The whole profile set is passed on, not only mkw. This is why the
                    // allowed-type rules can combine types from several profiled entries.
                    ModelFilter[] mkws = getAllowedTypes(profiledTypes, pd);
                    if (mkws != null) {
                        return mkws;
                    }                    
                } else {
                    // These fixed UserStory mappings are used only when that definition lacks the
                    // tag. Any other tag continues with the next profiled type.
                    if (mkw.isOfType("UserStory")) {
                        if ("conversations".equals(tag)) {
                            return ModelFilter.ofNames(new String[] {"UserStoryConversation"});
                        } else if ("confirmations".equals(tag)) {                        
                            return ModelFilter.ofNames(new String[] {"UserStoryConfirmation"});
                        } else if ("storyboards".equals(tag)) {
                            return ModelFilter.ofNames(new String[] {"WFScenario"});
                        } else if ("sprintTeam".equals(tag)) {
                            return ModelFilter.ofNames(new String[] {"SprintTeam"});
                        }
                    }
                }    
            }            
        }
        
        return null;
    }
        

    /** Gives the relation set the model types of the queries. */
    public static void applyQueries(RelationSet relationships, DataTableQuery[] queries) {
        // The conversion is the same as in getElementRefTypes, so a relation set and an element's
        // queries produce matching filters from the same queries.
        relationships.setTypes(DataTableElement.convertEntries(queries));
    }
}
