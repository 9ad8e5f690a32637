/*
 * Supplies the element a path is resolved for and receives what the resolution finds. PathResolver
 * calls startAttribute before each step and endAttribute after it, and calls setValue with the id
 * of the element the value was read from.
 */
package app.path;

import app.datatable.ModelStore;

/**
 * What an attribute path is resolved for: the element (id, type, nickname, store) and the
 * receiver of the values met on the way.
 */
public interface PathValueHolder
{
    void clear();

    void setValue(String id, String value);

    void addValue(String id, String value);

    void addOwnedValue(String id, String str, String ownerId);

    String generate(boolean fullGen);

    String getId();

    ModelStore getModelStore();

    String getType();

    String getNickname(String leadAttr);

    String getLeadAttribute(String ownerId);

    String getTargetScope();

    void endAttribute(String attr);

    void startAttribute(String attr);
}
