/*
 * A plain mutable holder of a level number and a text. Until their setters run, they are 0 and
 * null.
 */
package app.messages;

/**
 * An entry of the message pane: its text and level (2 information, 3 warning, 4 error).
 */
public class Message
{
    private int level;
    private String text;

    public int getLevel()
    {
        return this.level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public String getText()
    {
        return this.text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
