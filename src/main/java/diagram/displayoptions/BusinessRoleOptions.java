/*
 * Describes the Business Role entry of the business-layer display menu: its fixed keys, label and
 * icon path, and how its display style is read from and written to an ElementData.
 * BusinessLayerMenuListener creates one of these per menu build, and the shared DiagramOptionsMenu
 * is reached through menuListener.menuHost.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPContextActionController;
import app.i18n.Localizer;
import diagram.model.ElementData;

import javax.swing.JMenu;

class BusinessRoleOptions implements DisplayOption {
    /**
     * Route to the shared menu host, set once in the constructor.
     */
    final BusinessLayerMenuListener menuListener;

    BusinessRoleOptions(BusinessLayerMenuListener businesslayermenulistener) {
        menuListener = businesslayermenulistener;
    }

    @Override
    public String getOptionKey() {
        return "businessRoleDisplayOption";
    }

    @Override
    public String getLabel() {
        return "Business Role";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/BusinessRole.png";
    }

    @Override
    public String getDisplayName() {
        return "Business Role";
    }

    @Override
    public String getShowOptionKey() {
        return "showBusinessRoleOption";
    }

    /**
     * Writes only when the "AlvoTorBusinessRole" shape type is available. Otherwise the call
     * does nothing and the element keeps its previous value.
     */
    @Override
    public void applyDisplayStyle(ElementData elementdata, int i) {
        if (menuListener.menuHost.isShapeTypeAvailable("AlvoTorBusinessRole"))
            elementdata.setBusinessRoleDisplayOption(i);
    }

    @Override
    public int readDisplayStyle(ElementData elementdata) {
        return elementdata.getBusinessRoleDisplayOption();
    }

    @Override
    public void addDisplayStyleItems(JMenu jmenu, String s, VPContextActionController vpcontextactioncontroller, int i, Localizer localizer) {
        // The box item uses value 2 and the symbol item value 3. Both receive the incoming value
        // i, controller and path s, and each has its own key.
        jmenu.add(menuListener.menuHost.createStyleItem(i, 2, localizer.translate("Show as Box"), null, vpcontextactioncontroller, s, "BusinessRoleDisplayOptionShowAsBox"));
        jmenu.add(menuListener.menuHost.createStyleItem(i, 3, localizer.translate("Show as Symbol"), null, vpcontextactioncontroller, s, "BusinessRoleDisplayOptionShowAsSymbol"));
    }
}
