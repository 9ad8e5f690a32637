/*
 * Swing panel that turns a map of trapezoid names to raw parameter maps into a single-selection
 * list. Each selection change converts the chosen name's map into a ModelOpenParams, stores it as
 * the current choice and fires a property change. Callers can either listen for that change or
 * read getSelectedTrapezoid afterwards.
 */
package app.renvofen;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.architecture.ModelOpenParams;

/**
 * The trapezoids a process port can take its source from, by name, as the server lists them for
 * the process type. Choosing one fires "selectedTrapezoid" with its open parameters.
 */
public class TrapezoidSourcePanel extends JPanel {
    /**
     * Shared mapper for the raw parameter maps. It fills ModelOpenParams through its fields of any
     * visibility, and it ignores keys that match no field instead of failing.
     */
    private static final ObjectMapper PARAMETERS = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Map maps;
    private final JList trapezoids;
    private ModelOpenParams selectedTrapezoid;

    public TrapezoidSourcePanel(Map maps) {
        super(new BorderLayout());
        this.maps = maps;
        DefaultListModel names = new DefaultListModel();
        // Names appear in the map's key iteration order, so the list order depends on the Map
        // implementation passed in.
        for (Object name : maps.keySet()) {
            names.addElement(name);
        }
        this.trapezoids = new JList(names);
        this.trapezoids.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Runs on every selection change, including a cleared selection, which passes null.
        this.trapezoids.addListSelectionListener(e -> select(this.trapezoids.getSelectedValue()));
        add(new JScrollPane(this.trapezoids), BorderLayout.CENTER);
    }

    private void select(Object name) {
        ModelOpenParams old = this.selectedTrapezoid;
        // A fresh ModelOpenParams is converted for each selection, and no selection yields null.
        // The previous value is captured first so that the event carries both.
        this.selectedTrapezoid = name == null ? null : PARAMETERS.convertValue(this.maps.get(name), ModelOpenParams.class);
        firePropertyChange("selectedTrapezoid", old, this.selectedTrapezoid);
    }

    /** The open parameters of the chosen trapezoid, or null while none is chosen. */
    public ModelOpenParams getSelectedTrapezoid() {
        return this.selectedTrapezoid;
    }
}
