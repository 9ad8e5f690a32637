/*
 * Keeps an ordered array of choice texts and hands out a copy on each read.
 */
package app.datatable;

/**
 * The values that a choice offers, in order.
 */
public class ChoiceList
{
    private final String[] choices;

    public ChoiceList(String... choices)
    {
        this.choices = choices;
    }

    public String[] getChoices()
    {
        return this.choices.clone();
    }
}
