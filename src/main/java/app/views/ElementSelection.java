/*
 * Carries an array of element choices exactly as handed in, and getChoices returns that same
 * array.
 */
package app.views;

import app.choices.ElementChoice;

/**
 * The elements a list view shows.
 */
public class ElementSelection
{
    private final ElementChoice[] choices;

    public ElementSelection(ElementChoice[] choices)
    {
        this.choices = choices;
    }

    public ElementChoice[] getChoices()
    {
        return this.choices;
    }
}
