/*
 * Creates a Lookup for a repository on its first request and returns that same Lookup afterwards.
 */
package app.cache;

import java.util.IdentityHashMap;
import java.util.Map;

import app.model.ModelRepository;
import app.util.Lookup;

/**
 * One Lookup per project, shared by the steps of one selection.
 */
public class LookupCache
{
    /**
     * Keys compare by reference, so two distinct repository objects never share a Lookup, even
     * when they are equal.
     */
    private final Map<ModelRepository, Lookup> lookups = new IdentityHashMap<ModelRepository, Lookup>();

    public Lookup lookupFor(ModelRepository repository)
    {
        Lookup lookup = this.lookups.get(repository);
        if (lookup == null) {
            lookup = new Lookup();
            this.lookups.put(repository, lookup);
        }
        return lookup;
    }
}
