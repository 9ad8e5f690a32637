/*
 * Lays out an option card in a BorderLayout: a vertical box of icon over title at the top, the
 * HTML description filling the centre, and at the bottom the toggle label above a centred row
 * holding the given button. The constructor sets the description through setDescription, which
 * later calls also use. The toggle label stays blank until addToggleListener gives it a colour, a
 * default marker and a click handler.
 */
package app.cards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A card offering one option: an icon, a title, a description (HTML allowed), a toggle label that
 * switches the description between short and long, and the option's button.
 */
public class OptionCard extends JPanel {
    private final JLabel titleLabel;
    private final JLabel descriptionLabel;
    /**
     * Starts with empty text and no icon, which addToggleListener reads as the cue to give it a
     * default marker.
     */
    private final JLabel toggleLabel = new JLabel();

    public OptionCard(CardStyle style, Icon icon, String title, String description, AbstractButton button) {
        super(new BorderLayout());
        // A light grey line outside 10 pixels of padding on every side.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        JPanel top = new JPanel();
        top.setOpaque(false);
        top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
        JLabel iconLabel = new JLabel(icon);
        iconLabel.setAlignmentX(CENTER_ALIGNMENT);
        titleLabel = new JLabel(title, SwingConstants.CENTER);
        titleLabel.setAlignmentX(CENTER_ALIGNMENT);
        top.add(iconLabel);
        top.add(titleLabel);
        descriptionLabel = new JLabel();
        descriptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        descriptionLabel.setVerticalAlignment(SwingConstants.TOP);
        setDescription(description);
        toggleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.setOpaque(false);
        bottom.add(toggleLabel, BorderLayout.NORTH);
        JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonRow.setOpaque(false);
        buttonRow.add(button);
        bottom.add(buttonRow, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        add(descriptionLabel, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
    }

    public JLabel getTitleLabel() {
        return titleLabel;
    }

    public JLabel getToggleLabel() {
        return toggleLabel;
    }

    /** Shows the text (HTML allowed) as the card's description. */
    public void setDescription(String description) {
        // The text is inserted unescaped into a centred HTML div, so tags in it are rendered; each
        // call replaces the whole label text.
        descriptionLabel.setText("<html><div style=\"text-align: center;\">" + description + "</div></html>");
    }

    /** Makes the toggle label, drawn in the colour, call the listener when clicked. */
    public void addToggleListener(ActionListener listener, Color color) {
        toggleLabel.setForeground(color);
        // A text or icon set earlier through getToggleLabel is kept; only a blank label gets the
        // default marker.
        if (toggleLabel.getText().isEmpty() && toggleLabel.getIcon() == null) {
            toggleLabel.setText("\u00bb");
        }
        toggleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Each call adds another listener, so after two calls one click fires both; the event's
        // source is the card and its command is "toggle".
        toggleLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                listener.actionPerformed(new ActionEvent(OptionCard.this, ActionEvent.ACTION_PERFORMED, "toggle"));
            }
        });
    }
}
