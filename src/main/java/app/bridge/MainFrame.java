/*
 * Builds the application's window: a border layout with a status bar at the south, a menu bar
 * whose menus sit on a grid, and one tab manager that other code reaches through the frame.
 * getMenu finds a menu by title or creates it, and addMenuItem always goes through getMenu, so all
 * items given the same title end up in one menu.
 */
package app.bridge;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The main window of the modelling application: the menu bar, the model tree and inspector on the
 * left, and the tab manager with the open diagrams on the right.
 */
public class MainFrame extends JFrame {
    private final TabManager tabManager = new TabManager();
    private final javax.swing.JLabel statusBar = new javax.swing.JLabel(" ");

    public MainFrame() {
        super("Program");
        // Closing the window disposes this frame rather than exiting the virtual machine from
        // here.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(new BorderLayout());
        this.setJMenuBar(new javax.swing.JMenuBar());
        // the areas' menus are more than one row holds: they wrap into rows of ten, each column as
        // wide as its widest title
        this.getJMenuBar().setLayout(new java.awt.GridBagLayout());
        // Width 1250 and height 700 pixels.
        this.setSize(1250, 700);
        this.getContentPane().add(this.statusBar, BorderLayout.SOUTH);
    }

    /** Shows the text in the status bar at the foot of the window. */
    public void setStatus(String text) {
        // A single space keeps the label at one text line's height; an empty label has no
        // preferred height and the bar would collapse.
        this.statusBar.setText(text == null || text.isEmpty() ? " " : text);
    }

    /** The text the status bar shows. */
    public String getStatus() {
        // After a null or empty text this answers " ", not an empty string.
        return this.statusBar.getText();
    }

    public TabManager getTabManager() {
        return this.tabManager;
    }

    /** Adds a menu of the given title to the menu bar, or answers the one already there. */
    public JMenu getMenu(String title) {
        for (int i = 0; i < this.getJMenuBar().getMenuCount(); i++) {
            // Titles are compared exactly and case-sensitively, and the first menu with that title
            // is answered.
            if (this.getJMenuBar().getMenu(i).getText().equals(title)) {
                return this.getJMenuBar().getMenu(i);
            }
        }
        JMenu menu = new JMenu(title);
        int count = this.getJMenuBar().getMenuCount();
        // The menu count before adding gives the cell: column count % 10, row count / 10. For
        // example, the 14th menu (count 13) goes to column 3 of row 1, and the 10th (count 9) to
        // column 9 of row 0.
        this.getJMenuBar().add(menu, new java.awt.GridBagConstraints(count % 10, count / 10, 1, 1, 1, 0,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0), 0, 0));
        return menu;
    }

    /** Adds an item to the named menu; key is a control-key shortcut, or 0 for none. */
    public JMenuItem addMenuItem(String menu, String title, int key, ActionListener action) {
        JMenuItem item = new JMenuItem(title);
        if (key != 0) {
            // The shortcut always needs Control: key KeyEvent.VK_S gives Ctrl+S.
            item.setAccelerator(KeyStroke.getKeyStroke(key, KeyEvent.CTRL_DOWN_MASK));
        }
        item.addActionListener(action);
        this.getMenu(menu).add(item);
        return item;
    }
}
