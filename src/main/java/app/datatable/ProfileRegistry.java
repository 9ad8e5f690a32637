/*
 * Builds and caches one PropertyDefinitionSet per model type for the whole application. The
 * private constructor loads the profiles properties resource once. getDefinitionSet builds a set
 * on the first request for a type: a RelationshipDefinitionSet for relationship types, filled from
 * the type's profile keys plus any built-in definitions, then cached. The alias getters all route
 * to getDefinitionSet, which is synchronized, so concurrent first requests build only one set per
 * type.
 */
package app.datatable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import app.alvotor.ElementDefinition;
import app.alvotor.PropertyDefinition;
import app.alvotor.PropertyDefinitionSet;
import app.alvotor.RequirementDefinition;
import app.alvotor.ResourceDefinition;
import app.alvotor.RelationshipDefinitionSet;

/**
 * The property definitions of every model type, one PropertyDefinitionSet each. The sets are read
 * from the profiles resource (one line per model type) and the built-in element definitions; a
 * type neither names gets an empty set.
 */
public final class ProfileRegistry {
    /**
     * Created eagerly when the class is initialised, so the resource is read once, before any
     * lookup.
     */
    private static final ProfileRegistry instance = new ProfileRegistry();

    /**
     * Cache keyed by model type; nothing here removes entries, so a type's set is built only once.
     */
    private final Map<String, PropertyDefinitionSet> sets = new HashMap<String, PropertyDefinitionSet>();

    private final Properties profiles = new Properties();

    /** The element types whose definitions are built in. */
    private final ElementDefinition[] definitions = { new RequirementDefinition(), new ResourceDefinition() };

    private ProfileRegistry() {
        // A missing resource gives a null stream and leaves the profiles empty; try-with-resources
        // closes the stream when there is one.
        try (InputStream in = ProfileRegistry.class.getResourceAsStream("/app/datatable/profiles.properties")) {
            if (in != null) {
                this.profiles.load(in);
            }
        } catch (IOException e) {
            // no profiles: every type gets an empty set
        }
    }

    /** The registry of the application. */
    public static ProfileRegistry getInstance() {
        return instance;
    }

    /** Same as getInstance. */
    public static ProfileRegistry instance() {
        return instance;
    }

    /** The definitions of the model type, or null for a null type. */
    public synchronized PropertyDefinitionSet getDefinitionSet(String modelType) {
        if (modelType == null) {
            return null;
        }
        PropertyDefinitionSet set = this.sets.get(modelType);
        if (set == null) {
            // ModelManager decides which types are relationships; their sets also get ends from
            // the "<type>.ends" and "<type>.anyEnd" keys, either of which may be null.
            if (app.ModelManager.instance.isRelationshipModelType(modelType)) {
                RelationshipDefinitionSet relationship = new RelationshipDefinitionSet(modelType);
                relationship.loadEnds(this.profiles.getProperty(modelType + ".ends"), this.profiles.getProperty(modelType + ".anyEnd"));
                set = relationship;
            } else {
                set = new PropertyDefinitionSet(modelType);
            }
            // Each type reads three keys, for example Requirement, Requirement.parents and
            // Requirement.relationships for the type Requirement; a missing key arrives as null.
            set.load(this.profiles.getProperty(modelType), this.profiles.getProperty(modelType + ".parents"),
                    this.profiles.getProperty(modelType + ".relationships"));
            // Built-in properties are added after the profile load and are matched by exact model
            // type; several matching definitions would all add their properties.
            for (ElementDefinition definition : this.definitions) {
                if (modelType.equals(definition.getModelType())) {
                    for (PropertyDefinition property : definition.getProperties()) {
                        set.add(property);
                    }
                }
            }
            // Cached even when nothing was found, so an unknown type gets the same empty set on
            // later calls.
            this.sets.put(modelType, set);
        }
        return set;
    }

    /** A value of the profiles resource, or null. */
    public String getProfileValue(String key) {
        return this.profiles.getProperty(key);
    }

    /** Same as getDefinitionSet. */
    public PropertyDefinitionSet getDefinitions(String modelType) {
        return getDefinitionSet(modelType);
    }

    /** Same as getDefinitionSet. */
    public PropertyDefinitionSet findDefinitions(String modelType) {
        return getDefinitionSet(modelType);
    }

    /** Same as getDefinitionSet. */
    public PropertyDefinitionSet findPropertySet(String modelType) {
        return getDefinitionSet(modelType);
    }

    /** Same as getDefinitionSet. */
    public PropertyDefinitionSet getPropertySet(String modelType) {
        return getDefinitionSet(modelType);
    }
}
