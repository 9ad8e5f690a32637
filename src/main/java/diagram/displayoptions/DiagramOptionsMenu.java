/*
 * Builds and runs the presentation options popup of a diagram. show makes a host for the canvas's
 * diagram and adds the two layer menus. Each layer menu opens only after a 150 ms hold managed by
 * the toggle controller. Sections are added through access$500, which builds a submenu and records
 * the option under the menu's path. Clicking a style item runs styleController, which calls apply
 * to write the value inside an edit session. access$400 rebuilds the same items for a dialog and
 * applies only the choices that changed.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import com.vp.plugin.action.VPContextActionController;
import app.ModelManager;
import app.datatable.DiagramElement;
import app.edit.EditSession;
import app.i18n.Localizer;
import app.icons.IconProvider;
import diagram.menu.MenuPath;
import diagram.model.ElementData;
import v.canvas.DiagramCanvas;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * The presentation options menu of a diagram: a "Business Layer" and an "Application Layer"
 * submenu, each filled by its listener when first opened, with one section for each shape type
 * and a "Configure Display Options..." item. The styles are properties of the diagram.
 */
public class DiagramOptionsMenu implements VPContext, ToggleManager {
    /** The layers, by the index that the configure actions pass. */
    private static final String[] LAYERS = { "businessLayer", "applicationLayer" };

    private final DiagramElement diagram;
    /**
     * Made once per menu from the diagram; every style read and write goes through it.
     */
    private final ElementData elementData;
    /**
     * The parent of the access$400 dialog; show passes the canvas.
     */
    private final Component parent;
    /**
     * The action of each item, keyed by item id; building an item with an id already present
     * replaces the earlier action.
     */
    private final Map<String, MenuAction> actions = new HashMap<String, MenuAction>();
    /** The sections of each layer menu, by the menu's path. */
    private final Map<String, List<DisplayOption>> sections = new LinkedHashMap<String, List<DisplayOption>>();
    /** Holds the opening of a layer back for a moment, so passing over a layer does not open it. */
    private final ToggleController toggles = new ToggleController(150);

    public DiagramOptionsMenu(DiagramElement diagram, Component parent) {
        this.diagram = diagram;
        this.elementData = new ElementData(diagram);
        this.parent = parent;
    }

    /** Shows the menu over the canvas of the front diagram. */
    public static void show(DiagramCanvas canvas, Component parent) {
        // With no diagram open there is nothing to style, so only a message is shown.
        if (canvas == null) {
            JOptionPane.showMessageDialog(parent, Localizer.getInstance().translate("Open a diagram first."));
            return;
        }
        DiagramOptionsMenu host = new DiagramOptionsMenu(canvas.getDiagram(), canvas);
        JPopupMenu popup = new JPopupMenu();
        popup.add(host.createLayerMenu("Business Layer", new BusinessLayerMenuListener(host)));
        popup.add(host.createLayerMenu("Application Layer", new ApplicationLayerMenuListener(host)));
        // Shown at a fixed offset of 10, 10 from the canvas's top left corner.
        popup.show(canvas, 10, 10);
    }

    JMenu createLayerMenu(String label, javax.swing.event.MenuListener filler) {
        JMenu menu = new JMenu(Localizer.getInstance().translate(label));
        menu.addMenuListener(filler);
        // a layer the pointer rests on opens after a moment, unless another one was reached since
        menu.addChangeListener(e -> {
            // Change events come for any change of the button model, so the check on the pending
            // trigger stops a menu that is already pending from restarting the timer. The reset is
            // empty because a dismissed layer has nothing to undo.
            if (menu.isSelected() && (toggles.target == null || toggles.target.trigger != menu)) {
                toggles.schedule(new ToggleTarget(this, menu, () -> menu.setPopupMenuVisible(true), () -> { }));
            }
        });
        return menu;
    }

    JMenuItem createActionItem(String id, String path, String label, Icon icon) {
        // The action gets value 0 and no controller, so its item does nothing when clicked unless
        // a controller is set on the action found through getAction.
        MenuAction action = new MenuAction(label, icon, 0);
        actions.put(id, action);
        return new JMenuItem(action);
    }

    MenuAction getAction(String id) {
        return actions.get(id);
    }

    /** An item of one style (value); selected when it is the current one. */
    JMenuItem createStyleItem(int current, int value, String label, Icon icon, VPContextActionController controller, String path, String id) {
        MenuAction action = new MenuAction(label, icon, value);
        action.setController(controller);
        actions.put(id, action);
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(action);
        // Example: with current 3, the item of value 3 is selected and the item of value 2 is not.
        item.setSelected(current == value);
        return item;
    }

    /** True when the shape type is one of the application's model types. */
    boolean isShapeTypeAvailable(String shapeType) {
        // Rebuilds the list of all model types on every call and searches it by exact name, such
        // as AlvoTorBusinessObject.
        return Arrays.asList(ModelManager.instance.getAllModelTypes()).contains(shapeType);
    }

    /** Adds the section of one shape type to a layer menu: a submenu with its style items. */
    static void access$500(DiagramOptionsMenu host, DisplayOption option, JMenu menu, Localizer localizer, String path) {
        JMenu section = new JMenu(localizer.translate(option.getDisplayName()));
        // Example: icons/VPUML/diagram/archimatediagram/BusinessObject.png becomes the icon name
        // archimatediagram/BusinessObject.
        section.setIcon(IconProvider.getInstance().getIcon(option.getIconPath().replaceFirst("^icons/VPUML/diagram/", "").replaceFirst("\\.png$", "")));
        // The current value is read while the section is built, so the selected item shows the
        // diagram as it was at that moment.
        option.addDisplayStyleItems(section, path, host.styleController(option), option.readDisplayStyle(host.elementData), localizer);
        menu.add(section);
        // Recorded in adding order under the menu's path, which is the key access$400 looks up;
        // adding a section twice lists it twice.
        host.sections.computeIfAbsent(path, k -> new ArrayList<DisplayOption>()).add(option);
    }

    /**
     * Configure Display Options of a layer (0 business, 1 application): one choice of style for
     * each shape type of the layer; OK applies the changed ones.
     */
    static void access$400(DiagramOptionsMenu host, int layer) {
        Localizer localizer = Localizer.getInstance();
        // Must equal the path the layer's sections were recorded under in access$500; layer is an
        // array index, so only 0 and 1 are valid.
        String path = MenuPath.join("presentationOption", LAYERS[layer]);
        // Holds the sections only after access$500 has added them under this path.
        List<DisplayOption> options = host.sections.get(path);
        JPanel panel = new JPanel(new GridLayout(0, 2, 8, 4));
        List<JMenu> styles = new ArrayList<JMenu>();
        List<JComboBox<String>> boxes = new ArrayList<JComboBox<String>>();
        for (DisplayOption option : options) {
            // A menu that is never shown, built only to get the section's items, labels and
            // current selection.
            JMenu items = new JMenu();
            option.addDisplayStyleItems(items, path, host.styleController(option), option.readDisplayStyle(host.elementData), localizer);
            JComboBox<String> box = new JComboBox<String>();
            // Index 0 is a blank entry that means no change, so item i of the menu is at box index
            // i + 1.
            box.addItem("");
            for (int i = 0; i < items.getItemCount(); i++) {
                box.addItem(items.getItem(i).getText());
                if (items.getItem(i).isSelected()) {
                    // Example: with Box (2) and Symbol (3) and current style 3, Symbol is selected
                    // and the box starts at index 2.
                    box.setSelectedIndex(i + 1);
                }
            }
            panel.add(new JLabel(localizer.translate(option.getDisplayName())));
            panel.add(box);
            styles.add(items);
            boxes.add(box);
        }
        // Cancel or closing the dialog leaves every style as it was.
        if (JOptionPane.showConfirmDialog(host.parent, panel, localizer.translate("Configure Display Options"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            int index = boxes.get(i).getSelectedIndex();
            // Applies only a real entry that is not already the current style. Example: index 1
            // picks item 0, Box; if Symbol was current, apply runs with value 2.
            if (index > 0 && !styles.get(i).getItem(index - 1).isSelected()) {
                // Each changed shape type gets its own apply, so each change has a transaction of
                // its own.
                host.apply(options.get(i), ((MenuAction) styles.get(i).getItem(index - 1).getAction()).value);
            }
        }
    }

    /** A pending layer opens while it is still the last one reached and its menu is on screen. */
    @Override
    public boolean accepts(ToggleTarget target) {
        // Refuses a target that a later schedule has replaced, and one whose menu is no longer on
        // screen.
        return toggles.target == target && target.trigger.isShowing();
    }

    private VPContextActionController styleController(DisplayOption option) {
        // The context and the event are ignored; the value comes from the clicked item's own
        // MenuAction.
        return (action, context, event) -> apply(option, ((MenuAction) action).value);
    }

    /** Sets the style of the shape type on the diagram, in one transaction. */
    private void apply(DisplayOption option, int value) {
        EditSession session = diagram.getModelRepository().getEditSession();
        session.begin();
        try {
            option.applyDisplayStyle(elementData, value);
        } finally {
            // The commit runs even when applying throws, so a failed write does not leave the
            // session begun.
            session.commit();
        }
    }

    /** An action of the menu; clicking its item runs its controller. */
    class MenuAction extends AbstractAction implements VPAction {
        /**
         * The style value written when this item is clicked; it is 0 for plain action items.
         */
        final int value;
        private VPContextActionController controller;

        MenuAction(String label, Icon icon, int value) {
            super(label, icon);
            this.value = value;
        }

        void setController(VPContextActionController controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (controller != null) {
                // The menu itself is passed as the context of the action.
                controller.performAction(this, DiagramOptionsMenu.this, e);
            }
        }
    }
}
