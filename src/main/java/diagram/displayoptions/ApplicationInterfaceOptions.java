/*
 * Describes the Application Interface entry of the application-layer display menu: its fixed keys,
 * label and icon path, and how its display style is read from and written to an ElementData.
 * ApplicationLayerMenuListener creates one of these per menu build and passes itself in, and calls
 * needing the shared DiagramOptionsMenu go through menuListener.menuHost.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPContextActionController;
import app.i18n.Localizer;
import diagram.model.ElementData;

import javax.swing.JMenu;

class ApplicationInterfaceOptions implements DisplayOption {
    /**
     * Route to the shared menu host, set once in the constructor.
     */
    final ApplicationLayerMenuListener menuListener;

    ApplicationInterfaceOptions(ApplicationLayerMenuListener applicationlayermenulistener) {
        menuListener = applicationlayermenulistener;
    }

    @Override
    public String getOptionKey() {
        return "applicationInterfaceDisplayOption";
    }

    @Override
    public String getLabel() {
        return "Application Interface";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/ApplicationInterface.png";
    }

    @Override
    public String getDisplayName() {
        return "Application Interface";
    }

    @Override
    public String getShowOptionKey() {
        return "showApplicationInterfaceOption";
    }

    /**
     * Writes only when the "AlvoTorApplicationInterface" shape type is available. Otherwise the
     * call does nothing and the element keeps its previous value.
     */
    @Override
    public void applyDisplayStyle(ElementData elementdata, int i) {
        if (menuListener.menuHost.isShapeTypeAvailable("AlvoTorApplicationInterface"))
            elementdata.setApplicationInterfaceDisplayOption(i);
    }

    @Override
    public int readDisplayStyle(ElementData elementdata) {
        return elementdata.getApplicationInterfaceDisplayOption();
    }

    @Override
    public void addDisplayStyleItems(JMenu jmenu, String s, VPContextActionController vpcontextactioncontroller, int i, Localizer localizer) {
        // The box item is built with value 2 and the symbol item with 3, both alongside the
        // incoming value i, controller and path s. The last argument is each item's own key.
        jmenu.add(menuListener.menuHost.createStyleItem(i, 2, localizer.translate("Show as Box"), null, vpcontextactioncontroller, s, "ApplicationInterfaceDisplayOptionShowAsBox"));
        jmenu.add(menuListener.menuHost.createStyleItem(i, 3, localizer.translate("Show as Symbol"), null, vpcontextactioncontroller, s, "ApplicationInterfaceDisplayOptionShowAsSymbol"));
    }
}
