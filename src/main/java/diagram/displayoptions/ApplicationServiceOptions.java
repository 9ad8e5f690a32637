/*
 * Describes the Application Service entry of the application-layer display menu: its fixed keys,
 * label and icon path, and how its display style is read from and written to an ElementData.
 * ApplicationLayerMenuListener creates one of these per menu build, and calls that need the shared
 * DiagramOptionsMenu go through menuListener.menuHost.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPContextActionController;
import app.i18n.Localizer;
import diagram.model.ElementData;

import javax.swing.JMenu;

class ApplicationServiceOptions implements DisplayOption {
    /**
     * Route to the shared menu host, assigned once in the constructor.
     */
    final ApplicationLayerMenuListener menuListener;

    ApplicationServiceOptions(ApplicationLayerMenuListener applicationlayermenulistener) {
        menuListener = applicationlayermenulistener;
    }

    @Override
    public String getOptionKey() {
        return "applicationServiceDisplayOption";
    }

    @Override
    public String getLabel() {
        return "Application Service";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/ApplicationService.png";
    }

    @Override
    public String getDisplayName() {
        return "Application Service";
    }

    @Override
    public String getShowOptionKey() {
        return "showApplicationServiceOption";
    }

    /**
     * Writes only when the "AlvoTorApplicationService" shape type is available. Otherwise the
     * call does nothing and the element keeps its previous value.
     */
    @Override
    public void applyDisplayStyle(ElementData elementdata, int i) {
        if (menuListener.menuHost.isShapeTypeAvailable("AlvoTorApplicationService"))
            elementdata.setApplicationServiceDisplayOption(i);
    }

    @Override
    public int readDisplayStyle(ElementData elementdata) {
        return elementdata.getApplicationServiceDisplayOption();
    }

    @Override
    public void addDisplayStyleItems(JMenu jmenu, String s, VPContextActionController vpcontextactioncontroller, int i, Localizer localizer) {
        // The box item is built with value 2 and the symbol item with 3. The value i, controller
        // and path s pass through unchanged, and each item has its own key.
        jmenu.add(menuListener.menuHost.createStyleItem(i, 2, localizer.translate("Show as Box"), null, vpcontextactioncontroller, s, "ApplicationServiceDisplayOptionShowAsBox"));
        jmenu.add(menuListener.menuHost.createStyleItem(i, 3, localizer.translate("Show as Symbol"), null, vpcontextactioncontroller, s, "ApplicationServiceDisplayOptionShowAsSymbol"));
    }
}
