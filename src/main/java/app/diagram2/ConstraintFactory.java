/*
 * Decides, for each diagram element, whether its constraint kind is switched on, finds elements by
 * id among an element's mode constraints, and carries some constraint children along when its
 * element is copied. isConstraintEnabled first asks isApplicable, then maps the element's type to
 * one resolve method. Each resolve method reads this object's own option, and when that is 0 it
 * takes the owner diagram's setting if the owner is a StyledDiagram, or 1 otherwise. A resolved
 * value of 1 makes the constraint count as off. Element types that this class does not handle fall
 * through to the superclass in both checks.
 */
package app.diagram2;

import java.util.Iterator;

import app.datatable.ConstrainedElement;
import app.datatable.DepthConstraint;
import app.datatable.DiagramElement;
import app.datatable.FlagConstraint;
import app.datatable.HeightConstraint;
import app.datatable.ModeConstraint;
import app.model.ModelRepository;
import app.datatable.ModelView;
import app.datatable.PropertyCopyContext;
import app.datatable.SmoothConstraint;
import app.datatable.StyleConstraint;
import app.datatable.TransformConstraint;
import app.datatable.VisibleConstraint;
import app.datatable.WidthConstraint;

/** 
 * resolves which kinds of constraints are enabled.
 */
public abstract class ConstraintFactory extends ConstraintOptions implements ConstraintProvider
{
    /**
     * Always reports true and consults no state.
     */
    @Override
    public final boolean canCoexist() {return true;}

    /**
     * return the element with the ID id, also searching
     * the constraints of dgElem
     */
    @Override
    protected final DiagramElement findElement(
                                          DiagramElement dgElem
                                         ,String id
                                         ) {
        // The superclass lookup runs first, and the constraint search below runs only when that
        // lookup finds nothing.
        DiagramElement mdlElem = super.findElement(dgElem, id);
        // Only a ConstrainedElement exposes constraints, so for any other element the superclass
        // result is returned, possibly null.
        if(mdlElem==null && dgElem instanceof ConstrainedElement) {
            ModelRepository rm = dgElem.getModelRepository();
            // A null repository leaves the iterator null, so the loop body never runs. The loop
            // also stops at the first match, because mdlElem becomes non-null.
            for(Iterator i=(rm==null ? null
                                    : ((ConstrainedElement)dgElem).constraintsIterator(rm)); mdlElem==null&&i!=null&&i.hasNext();) {
                Object nxt = i.next();
                // Only ModeConstraint entries are matched; other constraint kinds are skipped even
                // when their id would match.
                if(nxt instanceof ModeConstraint) {
                    final ModeConstraint swcd = (ModeConstraint) nxt;
                    // id is the receiver of equals, so it must be non-null once this loop runs.
                    if(id.equals(swcd.getId())) {mdlElem = swcd;}
                }
            }
        }
        return mdlElem;
    }


    /**
     * create a ConstraintFactory with one name
     */
    public ConstraintFactory(String lb) {super(lb);}

    /**
     * flag if a constraints could be applied to an element
     */
    @Override
    public boolean isApplicable(DiagramElement dgItm) {
        // These nine constraint types are accepted whatever their option values are; whether they
        // are on is decided separately by isConstraintEnabled.
        if(dgItm instanceof ModeConstraint) {
            return true;
        }
        else if(dgItm instanceof WidthConstraint) {
            return true;
        }
        else if(dgItm instanceof SmoothConstraint) {
            return true;
        }
        else if(dgItm instanceof HeightConstraint) {
            return true;
        }
        else if(dgItm instanceof DepthConstraint) {
            return true;
        }
        else if(dgItm instanceof StyleConstraint) {
            return true;
        }
        else if(dgItm instanceof FlagConstraint) {
            return true;
        }
        else if(dgItm instanceof VisibleConstraint) {
            return true;
        }
        else if(dgItm instanceof TransformConstraint) {
            return true;
        }
        else {
            // Any other element is left to the superclass to judge.
            return super.isApplicable(dgItm);
        }
    }

    /**
     * check whether the option of a constraint type is on
     * for a given diagram element.
     * @param dgItm the diagram items whose some options of constraint
     * types to be checked.
     */
    @Override
    public final boolean isConstraintEnabled(DiagramElement dgItm) {
        // A type accepted by isApplicable but not listed below, such as one added by an overriding
        // subclass, still reaches the superclass through the final inner else.
        if(isApplicable(dgItm)) {//check if a constraint is enable
            if(dgItm instanceof ModeConstraint) {
                // Each branch returns true unless its resolved option is 1. For example, a mode
                // option of 0 under a StyledDiagram whose isModeChecked is true resolves to 1, so
                // mode constraints count as off.
                return this.resolveModeOption()!=1;
            }
            else if(dgItm instanceof WidthConstraint) {
                return this.resolveWidthOption()!=1;
            }
            else if(dgItm instanceof SmoothConstraint) {
                return this.resolveSmoothOption()!=1;
            }
            else if(dgItm instanceof HeightConstraint) {
                return this.resolveHeightOption()!=1;
            }
            else if(dgItm instanceof DepthConstraint) {
                return this.resolveDepthOption()!=1;
            }
            else if(dgItm instanceof StyleConstraint) {
                return this.resolveStyleOption()!=1;
            }
            else if(dgItm instanceof FlagConstraint) {
                return this.resolveFlagOption()!=1;
            }
            else if(dgItm instanceof VisibleConstraint) {
                return this.resolveVisibleOption()!=1;
            }
            else if(dgItm instanceof TransformConstraint) {
                // Transform constraints are split by transform type: 1, 2 and 3 each pick their
                // own option, and any other value falls to the layer option.
                final int modeType = ((TransformConstraint)dgItm).getTransformType();
                if(modeType==1/*scale*/) {
                    return this.resolveScaleOption()!=1;
                }
                else if(modeType==2/*offset*/) {
                    return this.resolveOffsetOption()!=1;
                }
                else if(modeType==3/*rotation*/) {
                    return this.resolveRotationOption()!=1;
                }
                else {//layer constraint
                    return this.resolveLayerOption()!=1;
                }
            }
            else {
                return super.isConstraintEnabled(dgItm);
            }
        }
        else {
            // Elements rejected by isApplicable are judged entirely by the superclass.
            return super.isConstraintEnabled(dgItm);
        }
    }

    /** copy referenced diagram elements */
    @Override
    protected DiagramElement copyElement(
                                    PropertyCopyContext context
                                   ,DiagramElement dgElm
                                   ,app.etl.ModelFolder owner
                                   ,app.etl.Diagram mdl
                                   ) {
        // The superclass makes the copy first; the loop below only adds children to it.
        DiagramElement newElem=super.copyElement(context, dgElm, owner, mdl);

        DiagramElement oldFolder = this.getDiagramElement();
        // Children are added only when a new element exists, it differs from this factory's own
        // element, and that element is present; otherwise the superclass result is returned
        // unchanged.
        if(newElem!=oldFolder && newElem!=null && oldFolder!=null)
        {
            // The loop walks the children of this factory's own element, not those of dgElm. A
            // null iterator means there are no children to carry over.
            for(Iterator iter = oldFolder.childIterator();iter!=null&&iter.hasNext();) {
                Object constrAnchor = iter.next();
                // Only visible and flag constraint children are candidates for copying.
                if((constrAnchor instanceof VisibleConstraint)
                  || (constrAnchor instanceof FlagConstraint)) {
                    DiagramElement oldChld = (DiagramElement) constrAnchor;
                    boolean copyChild = true;
                    // A child is skipped as soon as one of its model views points at a model node
                    // whose owner folder is this factory. Views that are not a ModelView, or whose
                    // model is not a ModelNode, leave copyChild true.
                    for(Iterator crfIter = oldChld.modelViewIterator()
                      ;copyChild && crfIter!=null && crfIter.hasNext();) {
                        Object target = crfIter.next();
                        if(target instanceof ModelView) {
                            final ModelView mlv 
                                      = (ModelView) target;
                            target = mlv.getModel();
                            if(target instanceof app.etl.ModelNode) {
                                target = ((app.etl.ModelNode)target).getOwnerFolder();
                                copyChild = target!=this;
                            }
                        }
                    }
                    if(copyChild) {
                        // Taking a copy the context already holds keeps one copy per child when
                        // the child is reached more than once; a fresh copy is made only when none
                        // exists yet.
                        DiagramElement copied = context.getCopy(oldChld);
                        if(copied==null) {
                            copied = context.copy(oldChld, false, false);
                        }
                        // The copy is attached to the new element, so the new element gets these
                        // constraint children on top of whatever the superclass copied.
                        newElem.addChild(copied);
                    }
                }
            }
        }
        return newElem;
    }

    /**
     * resolve the width constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveWidthOption() {
        // 0 means unset; any other stored value, including values outside 1 and 2, is returned as
        // it is.
        int optn = getWidthOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            // A StyledDiagram owner supplies its width option as a number, passed through without
            // mapping. Any other owner, or no owner at all, gives 1, which isConstraintEnabled
            // reads as off.
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).getWidthOption();
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the smooth constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveSmoothOption() {
        // Smooth takes a boolean from the owner: checked maps to 1 and unchecked to 2. So an unset
        // smooth option under an unchecked owner resolves to 2, and smooth constraints stay on.
        int optn = getSmoothOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).isSmoothChecked() ? 1 : 2;
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the height constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveHeightOption() {
        // Follows the width pattern: the owner's height option is returned without mapping.
        int optn = getHeightOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).getHeightOption();
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the depth constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveDepthOption() {
        // The owner's depth option is passed through as a number, as with width and height.
        int optn = getDepthOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).getDepthOption();
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the style constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveStyleOption() {
        // The owner's style option is passed through as a number; a non-styled owner gives 1.
        int optn = getStyleOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).getStyleOption();
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the flag constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveFlagOption() {
        // Flag uses the owner's checked state, mapped to 1 or 2 like smooth.
        int optn = getFlagOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).isFlagChecked() ? 1 : 2;
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the align constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveAlignOption() {
        // Align maps the owner's checked state to 1 or 2, the same way as the other boolean-backed
        // options.
        int optn = getAlignOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).isAlignChecked() ? 1 : 2;
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the visible constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveVisibleOption() {
        // Visible maps the owner's checked state to 1 or 2; the result decides VisibleConstraint
        // in isConstraintEnabled.
        int optn = getVisibleOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).isVisibleChecked() ? 1 : 2;
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the layer constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveLayerOption() {
        // Used by isConstraintEnabled for transform constraints whose type is not 1, 2 or 3. The
        // owner's layer option is passed through as a number.
        int optn = getLayerOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).getLayerOption();
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the mode constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveModeOption() {
        // Mode maps the owner's isModeChecked to 1 or 2; this is the first type tested in
        // isConstraintEnabled.
        int optn = getModeOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).isModeChecked() ? 1 : 2;
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the scale constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveScaleOption() {
        // Used for transform constraints of type 1; the owner's scale option is returned as it is.
        int optn = getScaleOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).getScaleOption();
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the offset constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveOffsetOption() {
        // Used for transform constraints of type 2; the owner's offset option is returned as it
        // is.
        int optn = getOffsetOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).getOffsetOption();
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }

    /**
     * resolve the rotation constraint option, taking the owner
     * diagram's value when unset.
     */
    public int resolveRotationOption() {
        // Used for transform constraints of type 3; the owner's rotation option is returned as it
        // is.
        int optn = getRotationOption();
        if(optn==0) {
            app.etl.Diagram modelOwner = this.getDiagram();
            if(modelOwner instanceof app.etl.StyledDiagram) {
                optn = ((app.etl.StyledDiagram) modelOwner).getRotationOption();
            }
            else {
                optn = 1;
            }
        }
        return optn;
    }
}
