/*
 * Expands or collapses all of ConnectDialog's option cards together whenever any card's toggle
 * fires. A single boolean, shared by all the cards, flips on each event. Expanding shows each
 * card's details text and expanded icon and makes the dialog 150 pixels taller. Collapsing
 * restores the summaries and the collapsed icon and shrinks the dialog by the same amount.
 */
package app.bridge;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.cards.OptionCard;
import app.icons.ToggleIcons;

class OptionToggleListener implements ActionListener {
    /**
     * Starts false to match the collapsed summaries the cards are built with. Flipping once per
     * event keeps the height changes balanced, so the dialog returns to its starting height after
     * two toggles.
     */
    private boolean selected;
    final OptionCard[] optionButtons;
    final OptionInfo[] optionInfos;
    final ConnectDialog dialog;

    OptionToggleListener(ConnectDialog dialog, OptionCard[] optionButtons, OptionInfo[] optionInfos) {
        this.dialog = dialog;
        this.optionButtons = optionButtons;
        this.optionInfos = optionInfos;
        this.selected = false;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.selected = !this.selected;
        if (this.selected) {
            int index = -1;
            OptionCard[] cards = this.optionButtons;
            int count = cards.length;

            for (int i = 0; i < count; ++i) {
                OptionCard card = cards[i];
                // index always equals i, pairing each card with the info at the same position; the
                // infos array must be at least as long as the cards array.
                ++index;
                card.setDescription(this.optionInfos[index].details);
                card.getToggleLabel().setIcon(ToggleIcons.expanded(16, Color.decode("#f8f8f8"), Color.decode("#3F88C5")));
                card.revalidate();
                card.repaint();
            }

            this.dialog.setDialogSize(this.dialog.getDialogWidth(), this.dialog.getDialogHeight() + 150);
        } else {
            int index = -1;
            OptionCard[] cards = this.optionButtons;
            int count = cards.length;

            for (int i = 0; i < count; ++i) {
                OptionCard optionButton = cards[i];
                ++index;
                optionButton.setDescription(this.optionInfos[index].summary);
                optionButton.getToggleLabel().setIcon( ToggleIcons.collapsed(16, Color.decode("#3F88C5")));
                optionButton.revalidate();
                optionButton.repaint();
            }

            this.dialog.setDialogSize(this.dialog.getDialogWidth(), this.dialog.getDialogHeight() - 150);
        }
    }
}
