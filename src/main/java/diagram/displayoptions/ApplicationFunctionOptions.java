/*
 * Describes the Application Function entry of the application-layer display menu: its fixed keys,
 * label and icon path, and how its display style is read from and written to an ElementData.
 * Unlike most sibling entries it offers three styles rather than two. ApplicationLayerMenuListener
 * creates it per menu build, and it reaches the shared DiagramOptionsMenu through
 * menuListener.menuHost.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPContextActionController;
import app.i18n.Localizer;
import diagram.model.ElementData;

import javax.swing.JMenu;

class ApplicationFunctionOptions implements DisplayOption {
    /**
     * Route to the shared menu host, set once in the constructor.
     */
    final ApplicationLayerMenuListener menuListener;

    ApplicationFunctionOptions(ApplicationLayerMenuListener applicationlayermenulistener) {
        menuListener = applicationlayermenulistener;
    }

    @Override
    public String getOptionKey() {
        return "applicationFunctionDisplayOption";
    }

    @Override
    public String getLabel() {
        return "Application Function";
    }

    @Override
    public String getIconPath() {
        return "icons/VPUML/diagram/archimatediagram/ApplicationFunction.png";
    }

    @Override
    public String getDisplayName() {
        return "Application Function";
    }

    @Override
    public String getShowOptionKey() {
        return "showApplicationFunctionOption";
    }

    /**
     * Writes only when the "AlvoTorApplicationFunction" shape type is available. Otherwise the
     * call does nothing and the element keeps its previous value.
     */
    @Override
    public void applyDisplayStyle(ElementData elementdata, int i) {
        if (menuListener.menuHost.isShapeTypeAvailable("AlvoTorApplicationFunction"))
            elementdata.setApplicationFunctionDisplayOption(i);
    }

    @Override
    public int readDisplayStyle(ElementData elementdata) {
        return elementdata.getApplicationFunctionDisplayOption();
    }

    @Override
    public void addDisplayStyleItems(JMenu jmenu, String s, VPContextActionController vpcontextactioncontroller, int i, Localizer localizer) {
        // Three items are built here, where most entries build two: box with value 2, horizontal
        // symbol with 3 and vertical symbol with 4. Each takes the incoming value i, controller
        // and path s, plus its own key.
        jmenu.add(menuListener.menuHost.createStyleItem(i, 2, localizer.translate("Show as Box"), null, vpcontextactioncontroller, s, "ApplicationFunctionDisplayOptionShowAsBox"));
        jmenu.add(menuListener.menuHost.createStyleItem(i, 3, localizer.translate("Show as Horizontal Symbol"), null, vpcontextactioncontroller, s, "ApplicationFunctionDisplayOptionShowAsHorizontalSymbol"));
        jmenu.add(menuListener.menuHost.createStyleItem(i, 4, localizer.translate("Show as Vertical Symbol"), null, vpcontextactioncontroller, s, "ApplicationFunctionDisplayOptionShowAsVerticalSymbol"));
    }
}
