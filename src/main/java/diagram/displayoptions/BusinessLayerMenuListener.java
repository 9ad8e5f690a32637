/*
 * Fills the business-layer submenu the first time it opens. It adds a configure item and a
 * separator, then one group of display-style items for each of ten element types, with Location
 * last. Each add...Items helper creates a fresh option object bound to this listener. It then
 * passes that object, the menu, the localizer and the path to DiagramOptionsMenu.access$500 on the
 * shared host. The order of the calls in menuSelected, not the order in which the helpers are
 * declared, decides the menu order.
 */
package diagram.displayoptions;

import app.i18n.Localizer;
import diagram.icons.Icons;
import diagram.menu.MenuPath;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class BusinessLayerMenuListener implements MenuListener {
    /**
     * Shared menu host, which the option objects and ConfigureBusinessLayerAction read back
     * through this field.
     */
    final DiagramOptionsMenu menuHost;

    BusinessLayerMenuListener(DiagramOptionsMenu diagramoptionsmenu) {
        menuHost = diagramoptionsmenu;
    }

    @Override
    public void menuSelected(MenuEvent menuevent) {
        JMenu jmenu = (JMenu)menuevent.getSource();
        // Removing the listener before adding items makes this body run only on the first opening.
        // Reopening the menu shows the existing items instead of appending a second copy.
        jmenu.removeMenuListener(this);
        Localizer localizer = Localizer.getInstance();
        // A single path string shared by the configure item and all ten option groups.
        String s = MenuPath.join("presentationOption", "businessLayer");
        jmenu.add(menuHost.createActionItem("ConfigureBusinessLayerDisplayOptions", s, localizer.translate("Configure Display Options..."), Icons.CONFIGURE));
        jmenu.addSeparator();
        // The action is fetched by the same key as the item created above, so the two key strings
        // must stay identical.
        menuHost.getAction("ConfigureBusinessLayerDisplayOptions").setController(new ConfigureBusinessLayerAction(this));
        // The groups appear in this order: actor, role, collaboration, object, function, process,
        // event, service, interface, location.
        addBusinessActorItems(jmenu, localizer, s);
        addBusinessRoleItems(jmenu, localizer, s);
        addBusinessCollaborationItems(jmenu, localizer, s);
        addBusinessObjectItems(jmenu, localizer, s);
        addBusinessFunctionItems(jmenu, localizer, s);
        addBusinessProcessItems(jmenu, localizer, s);
        addBusinessEventItems(jmenu, localizer, s);
        addBusinessServiceItems(jmenu, localizer, s);
        addBusinessInterfaceItems(jmenu, localizer, s);
        addLocationItems(jmenu, localizer, s);
    }

    /**
     * Location belongs to this business-layer menu, and LocationOptions is bound to this listener
     * type.
     */
    private void addLocationItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new LocationOptions(this), jmenu, localizer, s);
    }

    private void addBusinessInterfaceItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new BusinessInterfaceOptions(this), jmenu, localizer, s);
    }

    private void addBusinessServiceItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new BusinessServiceOptions(this), jmenu, localizer, s);
    }

    private void addBusinessEventItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new BusinessEventOptions(this), jmenu, localizer, s);
    }

    private void addBusinessProcessItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new BusinessProcessOptions(this), jmenu, localizer, s);
    }

    private void addBusinessFunctionItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new BusinessFunctionOptions(this), jmenu, localizer, s);
    }

    private void addBusinessObjectItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new BusinessObjectOptions(this), jmenu, localizer, s);
    }

    private void addBusinessCollaborationItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new BusinessCollaborationOptions(this), jmenu, localizer, s);
    }

    private void addBusinessRoleItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new BusinessRoleOptions(this), jmenu, localizer, s);
    }

    private void addBusinessActorItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new BusinessActorOptions(this), jmenu, localizer, s);
    }

    /**
     * Nothing happens when the menu closes; the items built on first opening remain.
     */
    @Override
    public void menuDeselected(MenuEvent menuevent) {
    }

    @Override
    public void menuCanceled(MenuEvent menuevent) {
    }
}
