/*
 * Caches one ModelQuery per repository, built from that repository on its first request; entries
 * are never removed, so each repository stays referenced while the resolver lives.
 */
package app.entries;

import java.util.HashMap;
import java.util.Map;

import app.model.ModelRepository;
import v.model.ModelQuery;

/**
 * Gives the query over each model repository, made once per repository.
 */
public class ModelScopeResolver
{
    private final Map<ModelRepository, ModelQuery> queries = new HashMap<ModelRepository, ModelQuery>();

    /** The query over the repository's elements. */
    public ModelQuery resolve(ModelRepository repository)
    {
        return this.queries.computeIfAbsent(repository, ModelQuery::new);
    }
}
