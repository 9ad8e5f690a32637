/*
 * Converts description HTML to plain text through a fixed order of regex and literal replacements.
 */
package app.text;

/**
 * Turns the HTML text of a description into plain text: tags dropped, line breaks and paragraphs
 * kept as new lines, the common entities decoded.
 */
public final class TextConverter
{
    private TextConverter()
    {
    }

    /** The plain text of the HTML; null gives null. */
    public static String convert(String html)
    {
        if (html == null)
            return null;
        // Script and style blocks are removed first, together with their content; break tags and
        // block end tags become new lines before all other tags are dropped.
        String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
            .replaceAll("(?i)<br\\s*/?>|</p>|</div>|</li>|</h[1-6]>", "\n")
            .replaceAll("<[^>]*>", "");
        // &amp; is decoded last, so "&amp;lt;" becomes the text "&lt;" and not "<".
        text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
            .replace("&#39;", "'").replace("&amp;", "&");
        return text.replaceAll("[ \\t]+\\n", "\n").trim();
    }
}
