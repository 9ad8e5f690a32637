package app.datatable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import app.alvotor.PropertyDefinitionSet;

/**
 * The property definitions of every model type, one PropertyDefinitionSet each. The sets are read
 * from the profiles resource (one line per model type); a type it does not name gets an empty set.
 */
public final class ProfileRegistry
{
    private static final ProfileRegistry instance = new ProfileRegistry();

    private final Map<String, PropertyDefinitionSet> sets = new HashMap<String, PropertyDefinitionSet>();

    private final Properties profiles = new Properties();

    private ProfileRegistry()
    {
        try (InputStream in = ProfileRegistry.class.getResourceAsStream("/app/datatable/profiles.properties")) {
            if (in != null) {
                this.profiles.load(in);
            }
        } catch (IOException e) {
            // no profiles: every type gets an empty set
        }
    }

    /** The registry of the application. */
    public static ProfileRegistry getInstance()
    {
        return instance;
    }

    /** Same as getInstance. */
    public static ProfileRegistry instance()
    {
        return instance;
    }

    /** The definitions of the model type, or null for a null type. */
    public synchronized PropertyDefinitionSet getDefinitionSet(String modelType)
    {
        if (modelType == null) {
            return null;
        }
        PropertyDefinitionSet set = this.sets.get(modelType);
        if (set == null) {
            set = new PropertyDefinitionSet(modelType);
            set.load(this.profiles.getProperty(modelType), this.profiles.getProperty(modelType + ".parents"),
                    this.profiles.getProperty(modelType + ".relationships"));
            this.sets.put(modelType, set);
        }
        return set;
    }

    /** Same as getDefinitionSet. */
    public PropertyDefinitionSet getDefinitions(String modelType)
    {
        return getDefinitionSet(modelType);
    }

    /** Same as getDefinitionSet. */
    public PropertyDefinitionSet findDefinitions(String modelType)
    {
        return getDefinitionSet(modelType);
    }

    /** Same as getDefinitionSet. */
    public PropertyDefinitionSet findPropertySet(String modelType)
    {
        return getDefinitionSet(modelType);
    }

    /** Same as getDefinitionSet. */
    public PropertyDefinitionSet getPropertySet(String modelType)
    {
        return getDefinitionSet(modelType);
    }
}
