package app.welbevia;

/** The types of web model fields. */
public enum FieldType
{
    /**
     * ModelField gives these three types to its name, description and parent fields.
     */
    Name,

    Description,

    Parent,

    String,
    Integer,
    Float,
    Boolean,
    Date,
    DateTime,
    Color,

    ElementRef,

    ElementRefs,

    /** modifiedAt, cardId, etc. */
    Internal
}
