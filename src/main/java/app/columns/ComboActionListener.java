/*
 * Relays action events from one combo box to a ColumnSelector, which shows a column dialog for
 * that combo.
 */
package app.columns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ComboActionListener implements  ActionListener {

        private JComboBox combo;
        final ColumnSelector owner;        
        public ComboActionListener(ColumnSelector owner__, JComboBox combo_){
            owner = owner__;
            combo = combo_;
        }
        @Override
        public void actionPerformed(ActionEvent ae) {
            // The event itself is ignored; only the combo stored at construction is passed.
            owner.showColumnDialog(combo);
        }
    }
