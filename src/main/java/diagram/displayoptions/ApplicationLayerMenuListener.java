/*
 * Fills the application-layer submenu the first time it opens. It adds a configure item and a
 * separator, then one group of display-style items for each of eight application element types.
 * Each add...Items helper creates a fresh option object bound to this listener. It then hands that
 * object, the menu, the localizer and the path to DiagramOptionsMenu.access$500 on the shared
 * host. The order of the calls in menuSelected, not the order in which the helpers are declared,
 * sets the order of the groups in the menu.
 */
package diagram.displayoptions;

import app.i18n.Localizer;
import diagram.icons.Icons;
import diagram.menu.MenuPath;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class ApplicationLayerMenuListener implements MenuListener {
    /**
     * Shared menu host, which the option objects and the configure action read back through this
     * field.
     */
    final DiagramOptionsMenu menuHost;

    ApplicationLayerMenuListener(DiagramOptionsMenu diagramoptionsmenu) {
        menuHost = diagramoptionsmenu;
    }

    private void addApplicationProcessItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new ApplicationProcessOptions(this), jmenu, localizer, s);
    }

    private void addApplicationServiceItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new ApplicationServiceOptions(this), jmenu, localizer, s);
    }

    private void addApplicationEventItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new ApplicationEventOptions(this), jmenu, localizer, s);
    }

    @Override
    public void menuSelected(MenuEvent menuevent) {
        JMenu jmenu = (JMenu)menuevent.getSource();
        // Removing the listener before adding anything makes this body run only on the first
        // opening. Later openings show the items already added rather than appending duplicates.
        jmenu.removeMenuListener(this);
        Localizer localizer = Localizer.getInstance();
        // A single path string shared by the configure item and every option group below.
        String s = MenuPath.join("presentationOption", "applicationLayer");
        jmenu.add(menuHost.createActionItem("ConfigureApplicationLayerDisplayOptions", s, localizer.translate("Configure Display Options..."), Icons.CONFIGURE));
        jmenu.addSeparator();
        // The action is fetched by the same key used for the item created above, so the two
        // strings must stay identical.
        menuHost.getAction("ConfigureApplicationLayerDisplayOptions").setController(new ConfigureApplicationLayerAction(this));
        // The groups appear in this order: collaboration, component, service, function,
        // interaction, interface, process, event.
        addApplicationCollaborationItems(jmenu, localizer, s);
        addApplicationComponentItems(jmenu, localizer, s);
        addApplicationServiceItems(jmenu, localizer, s);
        addApplicationFunctionItems(jmenu, localizer, s);
        addApplicationInteractionItems(jmenu, localizer, s);
        addApplicationInterfaceItems(jmenu, localizer, s);
        addApplicationProcessItems(jmenu, localizer, s);
        addApplicationEventItems(jmenu, localizer, s);
    }

    private void addApplicationInterfaceItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new ApplicationInterfaceOptions(this), jmenu, localizer, s);
    }

    private void addApplicationInteractionItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new ApplicationInteractionOptions(this), jmenu, localizer, s);
    }

    private void addApplicationFunctionItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new ApplicationFunctionOptions(this), jmenu, localizer, s);
    }

    private void addApplicationComponentItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new ApplicationComponentOptions(this), jmenu, localizer, s);
    }

    private void addApplicationCollaborationItems(JMenu jmenu, Localizer localizer, String s) {
        DiagramOptionsMenu.access$500(menuHost, new ApplicationCollaborationOptions(this), jmenu, localizer, s);
    }

    /**
     * Nothing happens when the menu closes; the items built on first opening remain in place.
     */
    @Override
    public void menuDeselected(MenuEvent menuevent) {
    }

    @Override
    public void menuCanceled(MenuEvent menuevent) {
    }
}
