/*
 * Describes the Application Interaction entry of the application-layer display menu: its fixed
 * keys, label and icon path, and how its display style is read from and written to an ElementData.
 * ApplicationLayerMenuListener creates one of these each time it fills its menu, and the shared
 * DiagramOptionsMenu is reached through menuListener.menuHost.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPContextActionController;
import app.i18n.Localizer;
import diagram.model.ElementData;

import javax.swing.JMenu;

class ApplicationInteractionOptions implements DisplayOption {
    /**
     * Route to the shared menu host, assigned once in the constructor.
     */
    final ApplicationLayerMenuListener menuListener;

    ApplicationInteractionOptions(ApplicationLayerMenuListener applicationlayermenulistener) {
        menuListener = applicationlayermenulistener;
    }

    @Override
    public String getOptionKey() {
        return "applicationInteractionDisplayOption";
    }

    @Override
    public String getLabel() {
        return "Application Interaction";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/ApplicationInteraction.png";
    }

    @Override
    public String getDisplayName() {
        return "Application Interaction";
    }

    @Override
    public String getShowOptionKey() {
        return "showApplicationInteractionOption";
    }

    /**
     * Writes only when the "AlvoTorApplicationInteraction" shape type is available. Otherwise
     * the call does nothing and the element keeps its previous value.
     */
    @Override
    public void applyDisplayStyle(ElementData elementdata, int i) {
        if (menuListener.menuHost.isShapeTypeAvailable("AlvoTorApplicationInteraction"))
            elementdata.setApplicationInteractionDisplayOption(i);
    }

    @Override
    public int readDisplayStyle(ElementData elementdata) {
        return elementdata.getApplicationInteractionDisplayOption();
    }

    @Override
    public void addDisplayStyleItems(JMenu jmenu, String s, VPContextActionController vpcontextactioncontroller, int i, Localizer localizer) {
        // The box item gets value 2 and the symbol item value 3. The value i, controller and path
        // s pass through unchanged, and the final argument is a key unique to each item.
        jmenu.add(menuListener.menuHost.createStyleItem(i, 2, localizer.translate("Show as Box"), null, vpcontextactioncontroller, s, "ApplicationInteractionDisplayOptionShowAsBox"));
        jmenu.add(menuListener.menuHost.createStyleItem(i, 3, localizer.translate("Show as Symbol"), null, vpcontextactioncontroller, s, "ApplicationInteractionDisplayOptionShowAsSymbol"));
    }
}
