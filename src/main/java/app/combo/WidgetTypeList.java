/*
 * Group named "UI Widgets" filled with built-in model filters for UI widget types, one per
 * addElement call. The group takes part in ordering through Ordered and compares itself with other
 * groups by name only.
 */
package app.combo;

import app.datatable.Ordered;
import v.modelfilter.ModelFilter;

/**
 * Group of the built-in UI widget element types.
 */
public class WidgetTypeList extends ElementGroup implements Ordered {
    public WidgetTypeList() {
        super("UI Widgets");

        // The entries up to UISeparator are the built-in widget names without the web prefix.
        addElement(ModelFilter.ofBuiltIn("UIFrame"));
        addElement(ModelFilter.ofBuiltIn("UIPanel"));
        addElement(ModelFilter.ofBuiltIn("UILabel"));
        addElement(ModelFilter.ofBuiltIn("UIButton"));
        addElement(ModelFilter.ofBuiltIn("UICheckBox"));
        addElement(ModelFilter.ofBuiltIn("UIRadioButton"));
        addElement(ModelFilter.ofBuiltIn("UIToggleButton"));
        addElement(ModelFilter.ofBuiltIn("UITextField"));
        addElement(ModelFilter.ofBuiltIn("UITextArea"));
        addElement(ModelFilter.ofBuiltIn("UIComboBox"));
        addElement(ModelFilter.ofBuiltIn("UIList"));
        addElement(ModelFilter.ofBuiltIn("UITable"));
        addElement(ModelFilter.ofBuiltIn("UITree"));
        addElement(ModelFilter.ofBuiltIn("UIMenubar"));
        addElement(ModelFilter.ofBuiltIn("UIScrollBar"));
        addElement(ModelFilter.ofBuiltIn("UISlider"));
        addElement(ModelFilter.ofBuiltIn("UISpinner"));
        addElement(ModelFilter.ofBuiltIn("UIProgressBar"));
        addElement(ModelFilter.ofBuiltIn("UIPasswordField"));
        addElement(ModelFilter.ofBuiltIn("UITabbedHeader"));
        addElement(ModelFilter.ofBuiltIn("UISeparator"));

        // From here on the built-in names carry the UIWeb prefix.
        addElement(ModelFilter.ofBuiltIn("UIWebPanel"));
        addElement(ModelFilter.ofBuiltIn("UIWebLabel"));
        addElement(ModelFilter.ofBuiltIn("UIWebButtonInput"));
        addElement(ModelFilter.ofBuiltIn("UIWebCheckBoxInput"));
        addElement(ModelFilter.ofBuiltIn("UIWebRadioInput"));
        addElement(ModelFilter.ofBuiltIn("UIWebTextInput"));
        addElement(ModelFilter.ofBuiltIn("UIWebTextArea"));
        addElement(ModelFilter.ofBuiltIn("UIWebComboBox"));
        addElement(ModelFilter.ofBuiltIn("UIWebList"));
        addElement(ModelFilter.ofBuiltIn("UIWebPasswordInput"));
        addElement(ModelFilter.ofBuiltIn("UIWebFileInput"));
        addElement(ModelFilter.ofBuiltIn("UIWebResetInput"));
        addElement(ModelFilter.ofBuiltIn("UIWebSubmitInput"));
    }

    @Override
    public int compareTo(Object o) {
        // The argument is cast to ElementGroup, so comparing with any other type throws
        // ClassCastException.
        return super.compareByName((ElementGroup)o);
    }
}
