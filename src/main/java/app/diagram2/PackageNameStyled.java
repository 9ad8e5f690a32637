/*
 * Keeps an integer package name style on a model node and ties it into saving, loading, property
 * lookup by key, copying and diff output. The default is 2. That value is left out when saving and
 * when diffing against a missing record, so only non-default styles appear in stored and diff
 * data. Every change goes through setPackageNameStyle, which fires change notices only on a real
 * change.
 */
package app.diagram2;

import java.io.IOException;
import java.util.Collection;

import app.model.ModelRepository;
import app.datatable.PropertyCopyContext;

/** style of the package name */
public abstract class PackageNameStyled extends app.etl.ModelNode {
    public static final String PACKAGE_NAME_STYLE_KEY = "showPackageNameStyle";
    public PackageNameStyled(String titleText) {
        super(titleText);
    }

    @Override
    protected app.storage.PropertyRecord save(app.persist.SaveConfig storageCfg) throws IOException {
        app.storage.PropertyRecord fl = super.save(storageCfg);
        // A style of 2 is the default and is not written, so a record without this key means 2.
        if(this.packageNameStyle!=2) {
            r_saveSetProperty(fl, PACKAGE_NAME_STYLE_KEY, this.packageNameStyle);
        }
        return fl;
    }

    @Override
    protected void load(app.storage.PropertyRecord fl, app.persist.LoadConfig loadCfg) throws IOException,app.errors.LoadException {
        super.load(fl, loadCfg);
        // The current value is the fallback, so a record without the key keeps 2 on a fresh
        // instance; the setter then skips notifications if nothing changed.
        this.setPackageNameStyle(r_loadGetPropertyAsInt(fl, PACKAGE_NAME_STYLE_KEY, this.packageNameStyle));
    }

    @Override
    protected void collectProperties(Collection c) {
        super.collectProperties(c);
        c.add(new app.etl.PropertyDescriptor(this, PACKAGE_NAME_STYLE_KEY, 'e'));
    }
     @Override
     public void setIntProperty(String fid, int value) {
        if(PACKAGE_NAME_STYLE_KEY.equals(fid)) {
            this.setPackageNameStyle(value);
        }
        else {
            super.setIntProperty(fid, value);
        }
    }

    @Override
    public int getIntProperty(String fid) {
        if(PACKAGE_NAME_STYLE_KEY.equals(fid)) {
            return this.getPackageNameStyle();
        }
        else {
            return super.getIntProperty(fid);
        }
    }

    @Override
    protected app.etl.ModelFolder copy(PropertyCopyContext context, ModelRepository krm, boolean asnew) {
        PackageNameStyled nwf = (PackageNameStyled) super.copy(context, krm, asnew);
        nwf.setPackageNameStyle(this.getPackageNameStyle());
        return nwf;
    }

    /** set the package name style of this element to be 'style' */
    public void setPackageNameStyle(int style) {
        // Setting the same value does nothing; a real change marks the node modified, fires a
        // change for the key and refreshes, in that order.
        if(style!=this.packageNameStyle) {
            this.packageNameStyle = style;
            this.markModified();
            this.firePropertyChanged(PACKAGE_NAME_STYLE_KEY);
            this.refresh();
        }
    }

    public int getPackageNameStyle() {return this.packageNameStyle;}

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
        // With no other record, a non-default style is reported as an added entry with only a new
        // value.
        if(props==null) {
            if(this.packageNameStyle!=2) {
                objElemb = new app.diff.DiffEntry('a',PACKAGE_NAME_STYLE_KEY);
                objElemb.setContext(new app.diffsupport.DiffContext(objElemb, sb));
                objElemb.setNewValue(this.packageNameStyle);
                sb.add(objElemb);
            }
        }
        else {
            final app.storage.PropertyValue sgd = props.getProperty(PACKAGE_NAME_STYLE_KEY);
            // A missing or non-integer stored value is treated as the default 2: an update entry
            // is added only when the current style differs from 2, and it carries no old value.
            if(sgd==null || !sgd.isInt()) {
                if(this.packageNameStyle!=2) {
                    objElemb = new app.diff.DiffEntry('u',PACKAGE_NAME_STYLE_KEY);
                    objElemb.setContext(new app.diffsupport.DiffContext(objElemb, sb));
                    objElemb.setNewValue(this.packageNameStyle);
                    sb.add(objElemb);
                }
            }
            else {
                // Otherwise any difference is an update with both values; for example, stored 1
                // and current 2 give new value 2 and old value 1.
                final int pckNmStl = sgd.intValue();
                if(this.packageNameStyle!=pckNmStl) {
                    objElemb = new app.diff.DiffEntry('u',PACKAGE_NAME_STYLE_KEY);
                    objElemb.setContext(new app.diffsupport.DiffContext(objElemb, sb));
                    objElemb.setNewValue(this.packageNameStyle);
                    objElemb.setOldValue(pckNmStl);
                    sb.add(objElemb);
                }
            }
        }
    }

    /**
     * Starts at 2, the value that save and appendDiff treat as the default.
     */
    protected int packageNameStyle = 2;
}
