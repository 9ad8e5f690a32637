/*
 * A ColumnElement proxy that reports the class of the element it stands for.
 */
package app.datatable;

/**
 * A column proxy that stands for an element not loaded: it knows the class of the element.
 */
public interface ProxyColumnElement extends ColumnElement
{
    Class<?> getElementType();
}
