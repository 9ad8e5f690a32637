/*
 * Describes the Location entry, which sits at the end of the business-layer display menu: its
 * fixed keys, label and icon path, and how its display style is read from and written to an
 * ElementData. BusinessLayerMenuListener creates one of these per menu build, and the shared
 * DiagramOptionsMenu is reached through menuListener.menuHost.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPContextActionController;
import app.i18n.Localizer;
import diagram.model.ElementData;

import javax.swing.JMenu;

class LocationOptions implements DisplayOption {
    /**
     * Route to the shared menu host, set once in the constructor.
     */
    final BusinessLayerMenuListener menuListener;

    LocationOptions(BusinessLayerMenuListener businesslayermenulistener) {
        menuListener = businesslayermenulistener;
    }

    @Override
    public String getOptionKey() {
        return "locationDisplayOption";
    }

    @Override
    public String getLabel() {
        return "Location";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/Location.png";
    }

    @Override
    public String getDisplayName() {
        return "Location";
    }

    @Override
    public String getShowOptionKey() {
        return "showLocationOption";
    }

    /**
     * Writes only when the "AlvoTorLocation" shape type is available. Otherwise the call does
     * nothing and the element keeps its previous value.
     */
    @Override
    public void applyDisplayStyle(ElementData elementdata, int i) {
        if (menuListener.menuHost.isShapeTypeAvailable("AlvoTorLocation"))
            elementdata.setLocationDisplayOption(i);
    }

    @Override
    public int readDisplayStyle(ElementData elementdata) {
        return elementdata.getLocationDisplayOption();
    }

    @Override
    public void addDisplayStyleItems(JMenu jmenu, String s, VPContextActionController vpcontextactioncontroller, int i, Localizer localizer) {
        // The box item carries value 2 and the symbol item value 3. The incoming value i,
        // controller and path s are handed on, along with a key unique to each item.
        jmenu.add(menuListener.menuHost.createStyleItem(i, 2, localizer.translate("Show as Box"), null, vpcontextactioncontroller, s, "LocationDisplayOptionShowAsBox"));
        jmenu.add(menuListener.menuHost.createStyleItem(i, 3, localizer.translate("Show as Symbol"), null, vpcontextactioncontroller, s, "LocationDisplayOptionShowAsSymbol"));
    }
}
