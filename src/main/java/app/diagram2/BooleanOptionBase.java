package app.diagram2;

/** option with an on/off flag */
public abstract class BooleanOptionBase extends ToggleOption {
    /** create a new one when given the title text */
    public BooleanOptionBase(String titleText) {
        super(titleText);
    }
    
    /** resolve the flag, taking it from the owner diagram when unset */
    public boolean isEnabledFlag() {
        int bs = getFlagOption();
        if(bs==0)
        {
            // 0 inherits from the owner and is mapped to 1 or 2. Any other stored value, such as
            // 3, yields false.
            bs = app.etl.ToggleDiagram.isEnabledFor(this.getDiagram())
                  ? 1 : 2;
        }
        return bs==1;
    }
    
    /** 
     * whether the option is enabled: 1 is on, 2 is off, 0 takes
     * the owner diagram's value, anything else the preference.
     */
    public final boolean isEnabled() {
        // Values other than 0, 1 and 2 fall through to the preference, not to the owner.
        final int onf = getEnabledOption();
        if(onf==1) {
            return true;
        }
        else if(onf==2) {
            return false;
        }
        else if(onf==0) {
            return readBoolean(getDiagram());
        }
        else {
            return defaultEnabled();
        }
    }
    

    /**
     * get the enabled flag from modelOwner, or the preference
     * when the owner has none.
     */
    public static boolean readBoolean(app.etl.Diagram mdlOwner) {
        boolean value;
        if(mdlOwner instanceof app.etl.ToggleDiagram) {
            value = ((app.etl.ToggleDiagram) mdlOwner).isEnabled();
        }
        else {
            value = defaultEnabled();
        }
        return value;
    }
    
    private static boolean defaultEnabled() {
        // A new Preferences object is read on every call.
        return new app.etl.Preferences().isEnabledByDefault();
    }

    public final boolean isDefault() {
        // True only when the option is 0, meaning it follows the owner diagram.
        return this.getEnabledOption()==0;
    }

    @Override
    public int getOnStateCode() {return 3;}
    @Override
    public int getOffStateCode() {return 4;}
    @Override
    public int getDefaultStateCode() {return 5;}
}
