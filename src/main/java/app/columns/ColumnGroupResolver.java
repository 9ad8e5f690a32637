/*
 * Decides which display group a property column belongs to. The constructor fills three name sets
 * from the type filter and profiles: a fixed set of core names, a fixed set of project-management
 * names, and type-specific names. The type-specific names come from a built-in list for the first
 * matching type plus every property declared by the registered model types. groupOf checks the
 * sets in a fixed order, so a name held by more than one set gets the group of the first set that
 * holds it.
 */
package app.columns;

import java.util.Collection;
import java.util.HashSet;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.ModelFilterSet;
import v.modelfilter.ModelFilter;
import app.modeltypes.ModelTypeDescriptor;
import app.modeltypes.ModelTypeRegistry;
import app.modeltypes.PropertyGroup;
import app.modeltypes.PropertyItem;

public class ColumnGroupResolver
{
    private Collection<String> coreProperties;
    private Collection<String> typeSpecificProperties;
    private Collection<String> projectManagementProperties;

    /**
     * The sets are filled only here, so a resolver reflects the filter and profiles given at
     * construction.
     */
    public ColumnGroupResolver(final ModelFilterSet typeFilter, final PropertyDefinitionSet[] profiles) {
        this.coreProperties = new HashSet<>();
        this.typeSpecificProperties = new HashSet<>();
        this.projectManagementProperties = new HashSet<>();
        
        this.coreProperties.add("name");
        this.coreProperties.add("documentation");
        this.coreProperties.add("userID");
        this.coreProperties.add("abstract");
        this.coreProperties.add("parent");
        
        this.projectManagementProperties.add("pmAuthor");
        this.projectManagementProperties.add("pmCreateDateTime");
        this.projectManagementProperties.add("pmDifficulty");
        this.projectManagementProperties.add("pmDiscipline");
        this.projectManagementProperties.add("pmIteration");
        this.projectManagementProperties.add("pmLastModified");
        this.projectManagementProperties.add("pmPhase");
        this.projectManagementProperties.add("pmPriority");
        this.projectManagementProperties.add("pmStatus");
        this.projectManagementProperties.add("pmVersion");
        
        // Only the first type in this chain that the filter includes adds names: a filter holding
        // both Class and UseCase gets ormDetail and ormQualifiers but none of the use case names.
        if (typeFilter.includes("Class")) {
            this.typeSpecificProperties.add("ormDetail");
            this.typeSpecificProperties.add("ormQualifiers");
        }
        else if (typeFilter.includes("UseCase")) {
            this.typeSpecificProperties.add("justification");
            this.typeSpecificProperties.add("primaryActors");
            this.typeSpecificProperties.add("supportingActors");
            this.typeSpecificProperties.add("stepContainers");
            this.typeSpecificProperties.add("UseCaseDescription");
        }
        else if (typeFilter.includes("Actor")) {
            this.typeSpecificProperties.add("goals");
            this.typeSpecificProperties.add("goals2");
        }
        else if (typeFilter.includes("InstanceSpecification")) {
            this.typeSpecificProperties.add("classifiers");
        }
        else if (typeFilter.includes("Glossary")) {
            this.typeSpecificProperties.add("labels");
        }
        else if (typeFilter.includes("GenericModel")) {
            this.typeSpecificProperties.add("genericModelType");
        }
        else if (typeFilter.includes("MaturityAnalysisMaturityFactorValue")) {
            this.typeSpecificProperties.add("value");
        }
        else if (typeFilter.includes("BPTask") || typeFilter.includes("BPSubProcess")) {
            this.typeSpecificProperties.add("bpProcedures");
        }
        // stereotypes counts as core when any profile defines it; the loop stops at the first such
        // profile, and null or empty profiles add nothing.
        if (profiles != null && profiles.length > 0) {
            for (final PropertyDefinitionSet profile : profiles) {
                if (profile.findProperty("stereotypes") != null) {
                    this.coreProperties.add("stereotypes");
                    break;
                }
            }
        }
        // Collect property names declared by the registered model types, including nested groups
        final Collection<String> typeNames = new HashSet<>();
        // A type named by several filters is looked up once; types missing from the registry or
        // without property groups add nothing.
        for (final ModelFilter ftype : typeFilter) {
            final String typeName = ftype.getModelType();
            if (typeNames.contains(typeName)) {
                continue;
            }
            typeNames.add(typeName);
            final ModelTypeDescriptor mtd = ModelTypeRegistry.getInstance().find(typeName);
            if (mtd == null) {
                continue;
            }
            final PropertyGroup[] groups = mtd.getPropertyGroups();
            if (groups == null) {
                continue;
            }
            for (final PropertyGroup grp : groups) {
                final PropertyItem[] items = grp.getItems();
                if (items == null) {
                    continue;
                }
                for (final PropertyItem pk : items) {
                    final String propertyName = pk.getPropertyName();
                    if (propertyName != null && propertyName.length() > 0) {
                        this.typeSpecificProperties.add(propertyName);
                    }
                    else {
                        if (!(pk instanceof PropertyGroup)) {
                            continue;
                        }
                        final PropertyGroup pgroup = (PropertyGroup)pk;
                        final PropertyItem[] itemGroups = pgroup.getItems();
                        if (itemGroups == null) {
                            continue;
                        }
                        for (final PropertyItem itemGroup : itemGroups) {
                            final String pkName = itemGroup.getPropertyName();
                            if (pkName != null && pkName.length() > 0) {
                                this.typeSpecificProperties.add(pkName);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Checks run in this order: project management, core, type-specific, then the Others fallback.
     * For example pmStatus gives Others, name gives General, and a name declared by a model type
     * gives Details.
     */
    public String groupOf(final String attributeName) {
        // Project management properties go to "Others" even when a model type declares them
        if (this.projectManagementProperties.contains(attributeName)) {
            return app.columns.ColumnGroups.OTHERS;
        }
        if (this.coreProperties.contains(attributeName)) {
            return app.columns.ColumnGroups.GENERAL;
        }
        if (this.typeSpecificProperties.contains(attributeName)) {
            return app.columns.ColumnGroups.DETAILS;
        }
        return app.columns.ColumnGroups.OTHERS;
    }
    
    /**
     * Details is also the group groupOf gives type-specific names.
     */
    public String defaultGroup() {
        return app.columns.ColumnGroups.DETAILS;
    }
}
