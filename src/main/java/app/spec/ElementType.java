/*
 * Enum of column kinds that ColumnSpec.getType returns; the constants carry no fields or methods
 * of their own.
 */
package app.spec;

/**
 * The kinds of table column: a property, a custom (tagged value) property, a relationship, the
 * children, the view count, the related use cases, the user stories, the sub diagrams, a level
 * of the element tree; Selectable marks the column a query selects by default.
 */
public enum ElementType
{
    Property,
    CustomProperty,
    Relationship,
    Children,
    ViewCount,
    RelatedUseCases,
    UserStories,
    SubDiagrams,
    Leveling,
    Selectable
}
