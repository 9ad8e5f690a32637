/*
 * A text pane that styles given substrings as links and opens them on click. setLinks underlines
 * the first occurrence of each link's text. The mouse listeners map a click or a move to a text
 * position, find the link that covers it, and then pass its URL to the handler or switch the
 * cursor. Links are matched by text only, so setText must come before setLinks.
 */
package app.links;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * A text in which the parts given as links are underlined and, when clicked, handed to the link
 * handler.
 */
public class LinkTextPane extends JTextPane {
    /**
     * Starts empty, so the listeners find no link before setLinks is called.
     */
    private Link[] links = new Link[0];
    private BrowserLinkHandler handler;
    private boolean handCursor;

    public LinkTextPane(String text) {
        setText(text);
        // Clicks do nothing until setLinkHandler has supplied a handler.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                Link link = linkAt(e);
                if (link != null && handler != null) {
                    handler.open(link.getUrl());
                }
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                // Without handCursor, the cursor is left as it is.
                if (handCursor) {
                    setCursor(linkAt(e) != null ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
                }
            }
        });
    }

    /** The handler of clicked links; with handCursor, the pointer turns to a hand over a link. */
    public void setLinkHandler(BrowserLinkHandler handler, boolean handCursor) {
        this.handler = handler;
        this.handCursor = handCursor;
    }

    /** Marks each link's text, where it occurs in the pane's text, as a link. */
    public void setLinks(Link[] links) {
        this.links = links;
        StyledDocument document = getStyledDocument();
        SimpleAttributeSet style = new SimpleAttributeSet();
        StyleConstants.setUnderline(style, true);
        StyleConstants.setForeground(style, java.awt.Color.BLUE);
        for (Link link : links) {
            // Only the first occurrence is marked, and a text that is not found is skipped; for
            // example, in "docs and docs" only the first "docs" is styled.
            int start = getText().indexOf(link.getText());
            if (start >= 0) {
                // The false flag merges the underline and colour into the existing attributes
                // instead of replacing them.
                document.setCharacterAttributes(start, link.getText().length(), style, false);
            }
        }
    }

    /**
     * Reads the document text again on each event and returns the first link whose first
     * occurrence spans the position. The end is exclusive, so the character just after a link does
     * not count.
     */
    private Link linkAt(MouseEvent e) {
        int position = viewToModel2D(e.getPoint());
        String text;
        try {
            text = getDocument().getText(0, getDocument().getLength());
        } catch (BadLocationException ex) {
            return null;
        }
        for (Link link : links) {
            int start = text.indexOf(link.getText());
            if (start >= 0 && position >= start && position < start + link.getText().length()) {
                return link;
            }
        }
        return null;
    }
}
