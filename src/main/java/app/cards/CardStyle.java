/*
 * The styles an option card can take; only one is defined.
 */
package app.cards;

/**
 * The look of an option card.
 */
public enum CardStyle {
    STANDARD
}
