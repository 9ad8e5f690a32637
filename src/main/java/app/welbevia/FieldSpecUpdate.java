/*
 * Builds a FieldUpdate keyed by the field spec's name and keeps the spec itself in the public
 * field.
 */
package app.welbevia;

/**
 * A field update named after the field it writes.
 */
public abstract class FieldSpecUpdate<V>
    extends FieldUpdate<V>
{

    public FieldSpecUpdate(FieldSpec field, V value)
    {
        super(field.getName(), value);
        this.field = field;
    }

    public final FieldSpec field;
}
