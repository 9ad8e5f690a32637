/*
 * Describes the Application Process entry of the application-layer display menu: its fixed keys,
 * label and icon path, and how its display style is read from and written to an ElementData.
 * ApplicationLayerMenuListener creates one of these per menu build, and the shared
 * DiagramOptionsMenu is reached through menuListener.menuHost.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPContextActionController;
import app.i18n.Localizer;
import diagram.model.ElementData;

import javax.swing.JMenu;

class ApplicationProcessOptions implements DisplayOption {
    /**
     * Route to the shared menu host, set once in the constructor and never changed.
     */
    final ApplicationLayerMenuListener menuListener;

    ApplicationProcessOptions(ApplicationLayerMenuListener applicationlayermenulistener) {
        menuListener = applicationlayermenulistener;
    }

    @Override
    public String getOptionKey() {
        return "applicationProcessDisplayOption";
    }

    @Override
    public String getLabel() {
        return "Application Process";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/ApplicationProcess.png";
    }

    @Override
    public String getDisplayName() {
        return "Application Process";
    }

    @Override
    public String getShowOptionKey() {
        return "showApplicationProcessOption";
    }

    /**
     * Writes only when the "AlvoTorApplicationProcess" shape type is available. Otherwise the
     * call does nothing and the element keeps its previous value.
     */
    @Override
    public void applyDisplayStyle(ElementData elementdata, int i) {
        if (menuListener.menuHost.isShapeTypeAvailable("AlvoTorApplicationProcess"))
            elementdata.setApplicationProcessDisplayOption(i);
    }

    @Override
    public int readDisplayStyle(ElementData elementdata) {
        return elementdata.getApplicationProcessDisplayOption();
    }

    @Override
    public void addDisplayStyleItems(JMenu jmenu, String s, VPContextActionController vpcontextactioncontroller, int i, Localizer localizer) {
        // The box item uses value 2 and the symbol item value 3. Each receives the incoming value
        // i, controller and path s, along with its own key string.
        jmenu.add(menuListener.menuHost.createStyleItem(i, 2, localizer.translate("Show as Box"), null, vpcontextactioncontroller, s, "ApplicationProcessDisplayOptionShowAsBox"));
        jmenu.add(menuListener.menuHost.createStyleItem(i, 3, localizer.translate("Show as Symbol"), null, vpcontextactioncontroller, s, "ApplicationProcessDisplayOptionShowAsSymbol"));
    }
}
