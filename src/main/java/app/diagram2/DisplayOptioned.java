package app.diagram2;

import java.io.IOException;
import java.util.Collection;

import app.model.ModelRepository;
import app.datatable.PropertyCopyContext;

public abstract class DisplayOptioned extends app.etl.ModelNode {
    /** display default */
    public static final int DISPLAY_DEFAULT = 0;
    
    /** first alternate display */
    public static final int DISPLAY_ALTERNATE = 1;
    
    /**
     * "0DsOp" is the key save, load, the property descriptor and change events use. The literals
     * below must stay equal to this constant.
     */
    public static final String PROPERTY_KEY_OPTION_A = "0DsOp";
    public static final String PROPERTY_KEY_OPTION_B = "1SwAtAsPtOrProp";
    public static final String PROPERTY_KEY_OPTION_C = "2SwPts";
    
    /** creating a new one when given title text*/
    public DisplayOptioned(String ttlTxt) {
        super(ttlTxt); 
    }
    
    
    /**
     * Save my properties
     * @param sgc The save configuration
     */
    @Override
    protected app.storage.PropertyRecord save(app.persist.SaveConfig sgc) throws IOException {
        app.storage.PropertyRecord fl = super.save(sgc);
        // The default is not written. Load falls back to the current field, which is
        // DISPLAY_DEFAULT on a fresh instance.
        if(this.displayOption!=DISPLAY_DEFAULT) {
            r_saveSetProperty(fl, "0DsOp", this.displayOption);
        }
        return fl;
    }

    /**
     * Load my properties from fl 
     * @param fl The saved properties
     */
    @Override
    protected void load(app.storage.PropertyRecord fl, app.persist.LoadConfig ldc) throws IOException,app.errors.LoadException {
        super.load(fl, ldc);
        // A missing key keeps the current value. The setter fires an event only on a real change.
        this.setDisplayOption(this.r_loadGetPropertyAsInt(fl,"0DsOp", this.displayOption));
    }

    @Override
    protected void collectProperties(Collection c) {
        super.collectProperties(c);
        c.add(new app.etl.PropertyDescriptor(this,"0DsOp",'e'));
    }

    /**
     * set global integer property sType to be value
     */
    @Override
    public void setIntProperty(String sType, int value) {
        if("0DsOp".equals(sType)) {
            this.setDisplayOption(value);
        }
        else {
            super.setIntProperty(sType, value);
        }        
    }

    /**
     * get the global property with a given name (sType).
     * note that the type of property should be integer.
     */
    @Override
    public int getIntProperty(String sType) {
        if("0DsOp".equals(sType)) {
            return this.getDisplayOption();
        }
        else {
            return super.getIntProperty(sType);
        }
    }

    /**
     * create a new instance of me and share the same attribute value 
     * with me.
     */
    @Override
    protected app.etl.ModelFolder copy(
                              PropertyCopyContext context
                             ,ModelRepository krm
                             ,boolean asnew
                             ) {
        DisplayOptioned duplicate = (DisplayOptioned) super.copy(context, krm, asnew);
        // Copied through the setter so the duplicate is marked modified when it differs from its
        // default.
        duplicate.setDisplayOption(this.getDisplayOption());
        return duplicate;
    }


    /** set the display option of this display optioned to be 'option' */
    public void setDisplayOption(int option) {
        // Setting an equal value does nothing: no modified mark, no event and no refresh.
        if(option!=this.displayOption) {
            this.displayOption = option;
            this.markModified();
            this.firePropertyChanged(PROPERTY_KEY_OPTION_A);
            this.refresh();
        }
    }

    public int getDisplayOption() {return this.displayOption;}

    /**
     * append the differences between me and another model element.
     * @param props The properties of the 'other' diagram element
     * @param sb The builder to which the differences are added.
     * @param options Options for the differences.
     */
    @Override
    protected void appendDiff(app.storage.PropertyRecord props, app.diff.DiffBuilder sb, app.diffoptions.DiffOptions options) {
        super.appendDiff(props, sb, options);
        app.diff.DiffEntry objElemb = null;
        if(props==null) {
            if(this.displayOption!=DisplayOptioned.DISPLAY_DEFAULT) {
                objElemb = new app.diff.DiffEntry('a',PROPERTY_KEY_OPTION_A);
                objElemb.setContext(new app.diffsupport.DiffContext(objElemb, sb));
                objElemb.setNewValue(this.displayOption);
                sb.add(objElemb);
            }
        }
        else {
            final app.storage.PropertyValue sgd = props.getProperty(PROPERTY_KEY_OPTION_A);
            // A missing or non-integer stored value counts as DISPLAY_DEFAULT. The 'u' entry then
            // has no old value.
            if(sgd==null || !sgd.isInt()) {
                if(this.displayOption!=DisplayOptioned.DISPLAY_DEFAULT) {
                    objElemb = new app.diff.DiffEntry('u',PROPERTY_KEY_OPTION_A);
                    objElemb.setContext(new app.diffsupport.DiffContext(objElemb, sb));
                    objElemb.setNewValue(this.displayOption);
                    sb.add(objElemb);
                }
            }
            else {
                final int pckNmStl = sgd.intValue();
                if(this.displayOption!=pckNmStl) {
                    objElemb = new app.diff.DiffEntry('u',PROPERTY_KEY_OPTION_A);
                    objElemb.setContext(new app.diffsupport.DiffContext(objElemb, sb));
                    objElemb.setNewValue(this.displayOption);
                    objElemb.setOldValue(pckNmStl);
                    sb.add(objElemb);
                }
            }
        }
    }


    /** display option */
    protected int displayOption = DISPLAY_DEFAULT;
}
