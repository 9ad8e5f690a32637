/*
 * Renders a small bordered card for one element showing its nickname, a type title with icon, an
 * optional description, a details link and a marker shown when the element's condition is 1. The
 * constructor builds and lays out the labels and attaches a mouse forwarder to every label except
 * the link, so presses, clicks and moves reach the card itself. It then calls refresh to fill the
 * labels from the element. The background comes from selectionBackground, which reads the model
 * attached by bindSelection; the listener added there recomputes the background on each selection
 * change. paintComponent adds a dotted gray outline sized for the display scale.
 */
package transform.ui;

import java.awt.GridBagConstraints;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Stroke;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.icons.IconProvider;
import app.datatable.ElementSpec;
import app.datatable.TextUtilities;
import app.etl.Diagram;
import app.support.DisplayScale;
import app.laf.LafConstants;
import app.geometry.SizeHint;
import app.layout.GridBagBuilder;
import app.layout.PanelBorders;
import app.i18n.Messages;
import app.images.ImageProvider;
import app.controls.LinkLabel;
import app.icons.IconFactory;
import app.shapes.ReferenceShape;
import app.selection.SelectionModel;

/**
 * A panel that displays a small "fact card" for a {@link ElementSpec}.
 */
@Deprecated
public class ElementCardPanel extends JPanel {
    
    /**
     * Package-visible so DetailsClickListener can hand the element and diagram to the details
     * dialog.
     */
    final ElementSpec element;
    final Diagram diagram;
    
    private final JLabel nameLabel;
    private final JLabel typeLabel;
    private final JLabel descriptionLabel;
    private final JComponent detailsLink;
    private final JLabel specifiedLabel;
    
    /**
     * Used by the two-argument constructor; the hint is built from 230 by 90.
     */
    public static SizeHint defaultSize() {
        return new SizeHint(230, 90);
    }
    
    /**
     * Stays null until bindSelection runs; isSelected and selectionBackground treat null as no
     * selection at all.
     */
    private SelectionModel<ElementCardPanel> selection = null;
    
    public ElementCardPanel(ElementSpec element, Diagram diagram) {
        this(element, diagram, defaultSize());
    }
    
    public ElementCardPanel(
            ElementSpec element, Diagram diagram, SizeHint size) {
        this.element = element;
        this.diagram = diagram;
        
        setBorder(PanelBorders.empty(5, 5, 5, 5));
        // No selection model is bound yet, so this always yields white here.
        setBackground(selectionBackground());
        putClientProperty( "OpaqueNotChange", LafConstants.ENABLED );
        
        
        JLabel nameLabel = new JLabel();
        JLabel typeLabel = new JLabel();
        JLabel descriptionLabel = new JLabel(
                new ImageProvider(18), JLabel.LEADING);
        JLabel specifiedLabel = new JLabel(Messages.get("Specified Elements"));
        LinkLabel details = new LinkLabel();
        details.setText(Messages.get("Details..."));
        
        nameLabel.setFont(nameLabel.getFont().deriveFont(Font.BOLD));
        specifiedLabel.setForeground(Color.decode("#00CF00"));
        specifiedLabel.setFont(specifiedLabel.getFont().deriveFont(Font.ITALIC));
        details.setForeground(LinkLabel.LINK_COLOR);
            
        Component glue = Box.createGlue();
        
        // Constraints are registered on the layout first. A later add with no constraints leaves
        // them in place, and GridBagLayout places relative cells in the order of the add calls
        // below.
        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);
        GridBagBuilder builder = new GridBagBuilder();
        builder.fill(GridBagConstraints.HORIZONTAL);
        
        // Each of the first three labels takes a whole row; the name row gets 5 above and below,
        // while the type and description rows are indented by 10.
        builder.remainderWidth();
        builder.weightX(1.0);
        builder.insets.top(5);
        builder.insets.bottom(5);
        layout.addLayoutComponent(nameLabel, builder.build());
        builder.insets.left(10);
        builder.insets.top(0);
        builder.insets.bottom(0);
        layout.addLayoutComponent(typeLabel, builder.build());
        layout.addLayoutComponent(descriptionLabel, builder.build());
        
        builder.gridWidth(1);
        builder.insets.left(0);
        layout.addLayoutComponent(details, builder.build());
        
        builder.weightX(0.0);
        builder.anchor(GridBagConstraints.WEST);
        layout.addLayoutComponent(specifiedLabel, builder.build());
        
        // The glue is added right after the description, so it takes its own full row with
        // vertical weight 1 and pushes the link and marker row to the bottom of the card.
        builder.weightY(1.0);
        builder.remainderWidth();
        layout.addLayoutComponent(glue, builder.build());
        
        
        add(nameLabel);
        add(typeLabel);
        add(descriptionLabel);
        add(glue);
        add(details);
        add(specifiedLabel);
        
        
        this.nameLabel = nameLabel;
        this.typeLabel = typeLabel;
        this.descriptionLabel = descriptionLabel;
        this.detailsLink = details;
        this.specifiedLabel = specifiedLabel;

        // Forwarding makes mouse listeners on the card fire over its labels. The details link gets
        // no forwarder, so its clicks go only to its own DetailsClickListener.
        CardMouseForwarder forwarder = new CardMouseForwarder(this);
        nameLabel.addMouseListener(forwarder);
        nameLabel.addMouseMotionListener(forwarder);
        typeLabel.addMouseListener(forwarder);
        typeLabel.addMouseMotionListener(forwarder);
        descriptionLabel.addMouseListener(forwarder);
        descriptionLabel.addMouseMotionListener(forwarder);
        specifiedLabel.addMouseListener(forwarder);
        specifiedLabel.addMouseMotionListener(forwarder);
        
        // Must run after the label fields are assigned above, because refresh reads those fields
        // rather than the locals.
        refresh();
        
        // With a null size the preferred size stays whatever the layout computes.
        if(size != null) {
            setPreferredSize(size.toDimension());
        }
        
        details.addMouseListener(new DetailsClickListener(this));
    }
    
    ElementSpec getElement() {
        return element;
    }
    
    /**
     * Reloads all label text, icons and visibility from the element. It is final, so the
     * constructor's call cannot reach an override in a subclass.
     */
    final void refresh() {
        final ElementSpec element = this.element;

        String name = element.getNickname();

        String type = element.getTypeName();

        String description = element.getDescription();
        
        // Condition 1 is the only value that shows the specified marker.
        boolean isSpecified = element.getCondition() == 1;

        String title;
        Icon icon;
        // Condition 2 replaces the type title and icon with a fixed reference title and a
        // reference shape icon. Any other value uses the display name and icon that IconProvider
        // returns for the type name.
        switch(element.getCondition()) {
        case 2:
            title = "As a Reference";
            icon = IconFactory.create(new ReferenceShape());
            break;
        default:
            title = IconProvider.getInstance().getDisplayName(type);
            icon = IconProvider.getInstance().getIcon(type);
            break;
        }
        
        nameLabel.setText(name);
        nameLabel.setToolTipText(name);
        typeLabel.setText(title);
        typeLabel.setIcon(icon);
        descriptionLabel.setText(description);
        // The description label is hidden while TextUtilities treats the description as equal to
        // null, and shown again once there is one.
        if(!TextUtilities.equals(description, null, true)) {
            descriptionLabel.setToolTipText(description);
            descriptionLabel.setVisible(true);
        }
        else {
            descriptionLabel.setVisible(false);
        }
        specifiedLabel.setVisible(isSpecified);
        
        // Hiding or showing labels changes the layout, so the card is marked for a new layout
        // pass.
        revalidate();
    }
    
    /**
     * Both the field and the listener are needed: isSelected reads the model, while the listener
     * repaints when the model reports a change.
     */
    public void bindSelection(SelectionModel<ElementCardPanel> selection) {
        this.selection = selection;
        selection.addListener(new CardSelectionListener(this));
    }

    /**
     * True only when a model is bound and its selected card is this exact panel; another card for
     * the same element does not count.
     */
    public boolean isSelected() {
        final SelectionModel selection = this.selection;
        if(selection == null) {
            return false;
        }
        ElementCardPanel panel = (ElementCardPanel) selection.getSelected();
        return this == panel;
    }

    /**
     * Returns the background color for this element card, which depends on
     * whether it is selected or not, or whether there is a different card for
     * this same element, selected.
     * 
     * @return the background color for this element card.
     */
    public Color selectionBackground() {
        // Three outcomes: this card selected gives the stronger tint; another selected card
        // holding the same element object (compared by reference) gives the paler tint; anything
        // else gives white.
        if(isSelected()) {
            return Color.decode("#FFFCE0");
        }
        else if(selection != null) {
            ElementCardPanel selectedCard = selection.getSelected();
            if(selectedCard != null && 
                    selectedCard.getElement() == this.getElement()) {
                return Color.decode("#FFFDF0");
            }
        }
        return Color.white;
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        // The outline is drawn over the painted background. The previous color and stroke are
        // saved and restored so that later painting with the same Graphics is unaffected.
        if(g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            Color c = g2.getColor();
            Stroke s = g2.getStroke();
            
            g2.setColor(Color.gray);
            // The rectangle is shrunk by the stroke width so its right and bottom edges stay
            // inside the component; for example, if scale(1) returns 2, a 100 by 50 card draws a
            // 98 by 48 rectangle. The dash pattern is 1 unit on and 3 off.
            int bold = DisplayScale.getInstance().scale(1);
            g2.setStroke(
                    DisplayScale.getInstance().scaleStroke(
                            new BasicStroke(bold, BasicStroke.CAP_ROUND, 
                                    BasicStroke.JOIN_ROUND, 1, new float[] {
                                            1, 3 }, 1)));
            g2.drawRect(0, 0, getWidth() - bold, getHeight() - bold);
            
            g2.setStroke(s);
            g2.setColor(c);
        }
    }

}
