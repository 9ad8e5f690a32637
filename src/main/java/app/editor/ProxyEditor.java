/*
 * An Editor whose diagram actions go through the EditorProxy it returns.
 */
package app.editor;

/**
 * An editor that works through a proxy: the proxy opens, closes and decomposes the diagram.
 */
public interface ProxyEditor extends Editor {

    EditorProxy getProxy();
}
