/*
 * An editor first gives the provider its diagram with setDiagram and then looks up texts by key
 * with localize.
 */
package app.naming;

import app.datatable.Diagram;

/**
 * Gives an editor its localized texts, bound to the process diagram the editor shows.
 */
public interface NameProvider {
    void setDiagram(Diagram diagram);

    String localize(String key);
}
