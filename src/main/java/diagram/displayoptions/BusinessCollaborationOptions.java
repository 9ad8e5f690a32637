/*
 * Supplies the business collaboration section of the presentation options menu. It gives fixed
 * keys, a label and an icon path, plus two style items, Box (2) and Symbol (3). The current value
 * is read from the diagram's element data and written back to it. Writing goes through the owning
 * listener's menu host, which must first find the shape type available.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPContextActionController;
import app.i18n.Localizer;
import diagram.model.ElementData;

import javax.swing.JMenu;

/**
 * Display option for business collaboration shapes. It reaches the menu host through the owning listener.
 */
class BusinessCollaborationOptions implements DisplayOption {
    /**
     * The listener that made this option; its menuHost builds the items and checks whether the
     * shape type is available.
     */
    final BusinessLayerMenuListener menuListener;

    BusinessCollaborationOptions(BusinessLayerMenuListener businesslayermenulistener) {
        menuListener = businesslayermenulistener;
    }

    @Override
    public String getOptionKey() {
        return "businessCollaborationDisplayOption";
    }

    @Override
    public String getLabel() {
        return "Business Collaboration";
    }

    @Override
    public String getIconPath() {
        // access$500 cuts the leading icons/VPUML/diagram/ and trailing .png, so the icon name
        // looked up is archimatediagram/BusinessCollaboration.
        return "icons/VPUML/diagram/archimatediagram/BusinessCollaboration.png";
    }

    @Override
    public String getDisplayName() {
        return "Business Collaboration";
    }

    @Override
    public String getShowOptionKey() {
        return "showBusinessCollaborationOption";
    }

    /**
     * Writes only when the "AlvoTorBusinessCollaboration" shape type is available. Otherwise the call
     * does nothing and the element keeps its previous value.
     */
    @Override
    public void applyDisplayStyle(ElementData elementdata, int i) {
        if (menuListener.menuHost.isShapeTypeAvailable("AlvoTorBusinessCollaboration"))
            elementdata.setBusinessCollaborationDisplayOption(i);
    }

    /**
     * Returns the stored value whether or not the shape type is available.
     */
    @Override
    public int readDisplayStyle(ElementData elementdata) {
        return elementdata.getBusinessCollaborationDisplayOption();
    }

    /**
     * i is passed unchanged to both items. Box passes 2 and Symbol passes 3.
     */
    @Override
    public void addDisplayStyleItems(JMenu jmenu, String s, VPContextActionController vpcontextactioncontroller, int i, Localizer localizer) {
        // With i equal to 3 only the Symbol item starts selected; any i other than 2 or 3 leaves
        // both items unselected.
        jmenu.add(menuListener.menuHost.createStyleItem(i, 2, localizer.translate("Show as Box"), null, vpcontextactioncontroller, s, "BusinessCollaborationDisplayOptionShowAsBox"));
        jmenu.add(menuListener.menuHost.createStyleItem(i, 3, localizer.translate("Show as Symbol"), null, vpcontextactioncontroller, s, "BusinessCollaborationDisplayOptionShowAsSymbol"));
    }
}
