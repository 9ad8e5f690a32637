package app.diagram2;

/** Resolves style options, inheriting unset ones from the owner diagram */
public class DefaultOptionResolver extends StyleOptions {
    public DefaultOptionResolver(String tx) {super(tx);}
    
    /** 
     * get the default option value of the owner diagram.
     * @return the owner's default option, or 3 when the owner
     * offers none.
     */
    public static int readIntValue(app.etl.Diagram modelOwner) {
        // 3 is returned for a null owner or any other diagram kind, because instanceof is false
        // for null.
        int oto = 3;
        // The first matching type wins, so the order of these checks decides which getter runs for
        // a type that matches more than one.
        if(modelOwner instanceof app.etl.ElementDiagram) {
            oto = ((app.etl.ElementDiagram)modelOwner).getDefaultOption();
        }
        else if(modelOwner instanceof app.etl.LayoutDiagram) {
            oto = ((app.etl.LayoutDiagram)modelOwner).getDefaultOption();
        }
        else if(modelOwner instanceof app.etl.MapDiagram) {
            oto = ((app.etl.MapDiagram)modelOwner).getDefaultOption();
        }
        else if(modelOwner instanceof app.etl.StyledDiagram) {
            oto = ((app.etl.StyledDiagram) modelOwner).getDefaultOption();
        }
        else if(modelOwner instanceof app.etl.FlowDiagram) {
            oto = ((app.etl.FlowDiagram) modelOwner).getDefaultOption();
        }
        return oto;
    }

    /**
     * resolve the fill index; a fill option of 1 is
     * resolved from the owner diagram.
     */
    public int resolveFillIndex() {
        int fillOptn = getFillOption();
        // Here 1, not 0, means "take from owner". Unlike the other resolvers, fill ignores
        // hasStyleOptions.
        if(fillOptn==1) {
            //get fill from model
            fillOptn = FillIndexResolver.resolveFillIndex(getDiagram());
        }
        return fillOptn;
    }

    /**
     * Resolve line style of diagram element
     * @return 2 when style options are off
     */
    public int resolveLineStyle() {
        // With style options off, the stored option is ignored and 2 is always returned.
        if(hasStyleOptions()) {
            int linestyle = getLineStyleOption();
            // 0 inherits from the owner. A null or non-styled owner gives 1.
            if(linestyle == 0) {//get default from owner
                final app.etl.Diagram owndg = getDiagram();
                if(owndg instanceof app.etl.StyledDiagram) {
                    linestyle = ((app.etl.StyledDiagram) owndg).getLineStyle();
                }
                else {//default line style
                    linestyle = 1;
                }
            }
            return linestyle;
        }
        return 2;
    }

    /**
     * Resolve arrow end style of diagram element
     * @return 2 when style options are off
     */
    public int resolveArrowStyle() {
        if(hasStyleOptions()) {
            int arrowHeadStyle = getArrowStyleOption();
            if(arrowHeadStyle==0) {
                final app.etl.Diagram diagramOwner = this.getDiagram();
                if(diagramOwner instanceof app.etl.StyledDiagram) {
                    // The owner's boolean maps to 1 for shown and 2 for hidden, matching the
                    // stored codes.
                    arrowHeadStyle = 
                       ((app.etl.StyledDiagram)diagramOwner).isArrowShown() ? 1 : 2;
                }
                else {
                    arrowHeadStyle = 1;
                }
            }
            return arrowHeadStyle;
        }
        else {
            return 2;
        }
    }

    /**
     * resolve the index of font
     * @return 2 when style options are off
     */
    public int resolveFontIndex() {
        if(hasStyleOptions()) {
            // Same rule as line style: 0 inherits, a non-styled owner gives 1, and options off
            // gives 2.
            int modelFontIndex = getFontOption();
            if(modelFontIndex==0) {//use default from model
                final app.etl.Diagram mdl = getDiagram();
                if(mdl instanceof app.etl.StyledDiagram) {
                    modelFontIndex = ((app.etl.StyledDiagram) mdl).getFontIndex();
                }
                else {//default font index
                    modelFontIndex = 1;
                }
            }
            return modelFontIndex;
        }
        return 2;
    }

    /**
     * resolve the text alignment for this item
     * @return 2 when style options are off
     */
    public int resolveTextAlign() {
        if(hasStyleOptions()) {
            // 0 inherits the owner's text alignment, otherwise 1.
            int modelInheritedAlign = getTextAlignOption();
            if(modelInheritedAlign==0) {//use default from model
                final app.etl.Diagram mdl = getDiagram();
                if(mdl instanceof app.etl.StyledDiagram) {
                    modelInheritedAlign = ((app.etl.StyledDiagram) mdl).getTextAlign();
                }
                else {
                    modelInheritedAlign = 1;
                }
            }
            return modelInheritedAlign;
        }
        else {
            return 2;
        }
    }
    

    /**
     * Resolve marker style of diagram element
     * @return 2 when style options are off
     */
    public int resolveMarkerStyle() {
        if(hasStyleOptions()) {
            // 0 inherits the owner's marker style, otherwise 1.
            int resolvedStyle = getMarkerStyleOption();
            if(resolvedStyle==0) {//use default from model
                final app.etl.Diagram mdl = getDiagram();
                if(mdl instanceof app.etl.StyledDiagram) {
                    resolvedStyle = ((app.etl.StyledDiagram) mdl).getMarkerStyle();
                }
                else {
                    resolvedStyle = 1;
                }
            }
            return resolvedStyle;
        }
        else {
            return 2;
        }
    }

    /**
     * Resolve shadow flag of diagram element
     * @return 1 for on, 2 for off
     */
    public int resolveShadowFlag() {
        if(hasStyleOptions()) {
            int shadFlag = getShadowOption();
            // A null or non-styled owner gives 1 (on), while style options off gives 2 (off).
            if(shadFlag == 0) {
                final app.etl.Diagram mdl = getDiagram();
                if(mdl instanceof app.etl.StyledDiagram) {
                    shadFlag = ((app.etl.StyledDiagram) mdl).isShadowShown() ? 1 : 2;
                }
                else {
                    shadFlag = 1;
                }
            }
            return shadFlag;
        }
        else {
            return 2;
        }
    }

    /**
     * Resolve glow flag of diagram element
     * @return 1 for on, 2 for off
     */
    public int resolveGlowFlag() {
        if(hasStyleOptions()) {
            int glFlg = getGlowOption();
            // As with shadow, inheriting without a styled owner turns glow on.
            if(glFlg==0) {
                final app.etl.Diagram mdl = getDiagram();
                if(mdl instanceof app.etl.StyledDiagram) {
                    glFlg = ((app.etl.StyledDiagram) mdl).isGlowShown() ? 1 : 2;
                }
                else {
                    glFlg = 1;
                }
            }
            return glFlg;
        }
        else {
            return 2;
        }
    }

    /**
     * Resolve flag for line dash style of diagram element
     * @return 1 for on, 2 for off
     */
    public int resolveDashFlag() {
        if(hasStyleOptions()) {
            int dashFlg = getDashOption();
            // 0 inherits. A non-styled owner gives 1, meaning dashed.
            if(dashFlg==0) {
                final app.etl.Diagram mdl = getDiagram();
                if(mdl instanceof app.etl.StyledDiagram) {
                    dashFlg = ((app.etl.StyledDiagram)mdl).isDashed() ? 1 : 2;
                }
                else {
                    dashFlg = 1;
                }
            }
            return dashFlg;
        }
        else {
            return 2;
        }
    }

    /**
     * Resolve weight of diagram element
     * @return 2 when style options are off
     */
    public int resolveWeight() {
        if(hasStyleOptions()) {
            int dgWgt = getWeightOption();
            // 0 inherits the owner's weight, otherwise 1.
            if(dgWgt==0) {
                final app.etl.Diagram mdl = getDiagram();
                if(mdl instanceof app.etl.StyledDiagram) {
                    dgWgt = ((app.etl.StyledDiagram) mdl).getWeight();
                }
                else {
                    dgWgt = 1;
                }
            }
            return dgWgt;
        }
        else return 2;
    }

    /**
     * Resolve the flag of opaque
     * @return 1 for on, 2 for off
     */
    public int resolveOpacityFlag() {
        if(hasStyleOptions()) {
            int opacityFlg = getOpacityOption();
            // 0 inherits. A non-styled owner gives 1, meaning opaque.
            if(opacityFlg==0) {
                final app.etl.Diagram mdl = getDiagram();
                if(mdl instanceof app.etl.StyledDiagram) {
                    opacityFlg = ((app.etl.StyledDiagram) mdl).isOpaque() ? 1 : 2;
                }
                else {
                    opacityFlg = 1;
                }
            }
            return opacityFlg;
        }
        else {
            return 2;
        }
    }

    /**
     * Resolve the corner style of diagram element
     * @return 2 when style options are off
     */
    public int resolveCornerStyle() {
        if(hasStyleOptions()) {
            int dgCornerStyl = getCornerStyleOption();
            // 0 inherits the owner's corner style, otherwise 1.
            if(dgCornerStyl==0) {
                final app.etl.Diagram mdl = getDiagram();
                if(mdl instanceof app.etl.StyledDiagram) {
                    dgCornerStyl = ((app.etl.StyledDiagram) mdl).getCornerStyle();
                }
                else {
                    dgCornerStyl = 1;
                }
            }
            return dgCornerStyl;
        }
        else {
            return 2;
        }
    }

    /**
     * Resolve border style
     * @return 2 when style options are off
     */
    public int resolveBorderStyle() {
        if(hasStyleOptions()) {
            int brdrStl = getBorderStyleOption();
            // 0 inherits the owner's border style, otherwise 1.
            if(brdrStl==0) {
                final app.etl.Diagram mdl = getDiagram();
                if(mdl instanceof app.etl.StyledDiagram) {
                    brdrStl = ((app.etl.StyledDiagram) mdl).getBorderStyle();
                }
                else {
                    brdrStl = 1;
                }
            }
            return brdrStl;
        }
        else {
            return 2;
        }
    }

    /**
     * Resolve gradient style
     * @return 2 when style options are off
     */
    public int resolveGradientStyle() {
        if(hasStyleOptions()) {
            int gradtStl = getGradientStyleOption();
            // 0 inherits the owner's gradient style, otherwise 1.
            if(gradtStl==0) {
                final app.etl.Diagram mdl = getDiagram();
                if(mdl instanceof app.etl.StyledDiagram) {
                    gradtStl = ((app.etl.StyledDiagram) mdl).getGradientStyle();
                }
                else {
                    gradtStl = 1;
                }
            }
            return gradtStl;
        }
        else {
            return 2;
        }
    }
}
