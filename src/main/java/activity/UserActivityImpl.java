/*
 * Adapts a UserActivityModel to IUserActivity by delegating every call to the one model object
 * held in a final field. User task and epic children are selected in the model by a type string
 * and wrapped on the way out. Stereotype additions change the model's stereotype collection
 * directly when the element has no views; otherwise a listener from the stereotype listener
 * classes is passed to PropertyChangeHelper together with the first view's folder, the
 * "stereotypes" property and the project's model configuration. Sync mapping and analysis item
 * collections, tagged values, analysis diagram ids and the quality score and reason are passed
 * through to the model in the same way.
 */
package activity;

import com.vp.plugin.model.IEpic;
import com.vp.plugin.model.IModelElement;
import com.vp.plugin.model.IStereotype;
import com.vp.plugin.model.ITaggedValueContainer;
import com.vp.plugin.model.IUserActivity;
import com.vp.plugin.model.IUserTask;

import java.util.Iterator;

import app.datatable.DiagramElement;
import app.datatable.GlobalFlags;
import app.datatable.MetaElementCollection;
import app.datatable.MetaElementCollectionImpl;
import metamodel.ModelConfig;
import app.datatable.ModelProperty;
import metamodel.ModelView;
import metamodel.StereotypeCollection;
import metamodel.TaggedValueContainerModel;
import metamodel.UserActivityModel;
import util.Iterators;
import util.PropertyChangeHelper;
import app.etl.ModelFolder;

/**
 * Wraps a UserActivityModel behind IUserActivity. Most mutators first call checkModifiable, then
 * run the change between GlobalFlags.beginLock and endLock. endLock sits in a finally block
 * so a thrown exception cannot leave the update open.
 */
public class UserActivityImpl extends ModelElementImpl
		implements IUserActivity {

	/**
	 * Same object that was given to the superclass constructor, kept here with the
	 * UserActivityModel type so model-specific calls need no cast; the stereotype listener classes
	 * read it as owner.model.
	 */
	protected final UserActivityModel model;

	public UserActivityImpl(
			DiagramElement model) {
		super(model);
		// A DiagramElement that is not a UserActivityModel fails here with a ClassCastException,
		// after the superclass constructor has already run.
		this.model = (UserActivityModel)model;
	}

	@Override
	public DiagramElement getModelElement() {
		return model;
	}

	public void addUserTask(
			IUserTask obj) {
		// Unlike removeUserTask, this method takes no lock and calls no checkModifiable itself;
		// any such handling is left to the inherited addChild.
		super.addChild(obj);
	}

	public void removeUserTask(
			IUserTask obj) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			// obj must be a MetaModelElementWrapper; a null obj throws a NullPointerException on
			// getModelElement, and the finally block still releases the lock.
			this.model.removeChild(((MetaModelElementWrapper)obj).getModelElement());
		} finally {
			GlobalFlags.endLock();
		}
	}

	public IUserTask getUserTaskByIndex(
			int idx) {
		// The "UserTask" key selects which children are meant; the count, iterator, array, create
		// and name lookups use the same string, so they must all change together.
		return (IUserTask)wrap(this.model.getChildAt("UserTask", idx));
	}

	public void removeUserTaskByIndex(
			int idx) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			// The lock is taken here and again inside removeUserTask; each beginLock has its own
			// endLock, so the calls stay paired even when the inner call throws.
			removeUserTask(getUserTaskByIndex(idx));
		} finally {
			GlobalFlags.endLock();		}
	}

	public void reorderUserTask(
			IUserTask[] arr) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			MetaElementCollectionImpl collection = new MetaElementCollectionImpl();
			// A null array is treated as length 0, so reorderChildren then receives an empty
			// collection.
			int len = (arr == null) ? 0 : arr.length;
			for(int i=0; i<len; i++) {
				// Elements are added in array order, so [b, a] yields a collection holding b and
				// then a; each entry must be a MetaModelElementWrapper.
				collection.addMetaModelElement(((MetaModelElementWrapper)arr[i]).getModelElement());
			}
			this.model.reorderChildren(collection);
		} finally {
			GlobalFlags.endLock();
		}
	}

	public int userTaskCount() {
		return this.model.childrenCount("UserTask");
	}

	public Iterator userTaskIterator() {
		// The raw child iterator is wrapped, so callers receive wrapped elements instead of
		// DiagramElements.
		return new ModelElementIterator(this.model.childIterator("UserTask"));
	}

	public IUserTask[] toUserTaskArray() {
		DiagramElement[] elements = this.model.toChildrenArray("UserTask");
		// A null array from the model is returned as null rather than as an empty array, which
		// callers must check for.
		if (elements == null) {
			return null;
		}
		int len = elements.length;
		IUserTask[] ret = new IUserTask[len];
		for(int i=0; i<len; i++) {
			ret[i] = (IUserTask)wrap(elements[i]);
		}
		return ret;
	}

	public IUserTask createUserTask() {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			// The finally block runs after wrap returns, so the new child is created and wrapped
			// while the lock is still held.
			return (IUserTask)wrap(this.model.createChild("UserTask"));
		} finally {
			GlobalFlags.endLock();
		}
	}

	public IUserTask getUserTaskByName(
			String name) {
		return (IUserTask)wrap(this.model.getChildByName("UserTask", name));
	}

	public void addEpic(
			IEpic obj) {
		super.addChild(obj);
	}

	public void removeEpic(
			IEpic obj) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			this.model.removeChild(((MetaModelElementWrapper)obj).getModelElement());
		} finally {
			GlobalFlags.endLock();
		}
	}

	public IEpic getEpicByIndex(
			int idx) {
		// The "Epic" key plays the same role for epics as "UserTask" does for tasks and is shared
		// by every epic method.
		return (IEpic)wrap(this.model.getChildAt("Epic", idx));
	}

	public void removeEpicByIndex(
			int idx) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			// Same nested locking as removeUserTaskByIndex: the lock is taken here and again in
			// removeEpic.
			removeEpic(getEpicByIndex(idx));
		} finally {
			GlobalFlags.endLock();		}
	}

	public void reorderEpic(
			IEpic[] arr) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			MetaElementCollectionImpl collection = new MetaElementCollectionImpl();
			// A null array again becomes an empty collection passed to reorderChildren.
			int len = (arr == null) ? 0 : arr.length;
			for(int i=0; i<len; i++) {
				collection.addMetaModelElement(((MetaModelElementWrapper)arr[i]).getModelElement());
			}
			this.model.reorderChildren(collection);
		} finally {
			GlobalFlags.endLock();
		}
	}

	public int epicCount() {
		return this.model.childrenCount("Epic");
	}

	public Iterator epicIterator() {
		return new ModelElementIterator(this.model.childIterator("Epic"));
	}

	public IEpic[] toEpicArray() {
		DiagramElement[] elements = this.model.toChildrenArray("Epic");
		// As with tasks, a null child array is returned as null.
		if (elements == null) {
			return null;
		}
		int len = elements.length;
		IEpic[] ret = new IEpic[len];
		for(int i=0; i<len; i++) {
			ret[i] = (IEpic)wrap(elements[i]);
		}
		return ret;
	}

	public IEpic createEpic() {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			return (IEpic)wrap(this.model.createChild("Epic"));
		} finally {
			GlobalFlags.endLock();
		}
	}

	public IEpic getEpicByName(
			String name) {
		return (IEpic)wrap(this.model.getChildByName("Epic", name));
	}

	@Override
	public void addStereotype(
			String name) {
		ModelView[] views = this.model.toModelViewArray();
		// With no view showing the element, the stereotype is ensured directly in the model and no
		// property change is routed anywhere.
		if (views == null || views.length == 0) {
			this.model.getStereotypes().ensureHasStereotype(name, this.model.getModelRepository());
			return;
		}
		// shown in a view: apply the change through the owning view's property helper
		StereotypeNameListener listener = new StereotypeNameListener(this, name);
		// Only the first view is used; its owner must be a ModelFolder or the cast throws before
		// anything changes.
		ModelFolder modelFolder = (ModelFolder)views[0].getOwner();
		ModelConfig modelConfig = modelFolder.getDiagram().getDiagramPanel().getProject().getModelConfig();
		ModelProperty prop = this.model.getModelPropertyByName("stereotypes");
		// The listener's actionPerformed makes the same ensureHasStereotype call as the no-view
		// branch, so both branches end in the same model change.
		PropertyChangeHelper.getInstance().apply(listener, modelFolder, prop, modelConfig);
	}

	@Override
	public void removeStereotype(
			String name) {
		StereotypeCollection stereotypes = this.model.getStereotypes();
		if (stereotypes != null) {
			// Removal goes straight to the collection without checkModifiable or the lock; when
			// the model has no collection nothing happens.
			stereotypes.removeStereotype(name);
		}
	}

	@Override
	public void addStereotype(
			IStereotype obj) {
		// Both checks run before any change, so a rejected stereotype leaves the model untouched.
		if (obj == null) {
			throw new IllegalArgumentException("Stereotype cannot be null.");
		}
		// getModelType must equal the stereotype's base type by equals; a stereotype made for
		// another model type is refused with an IllegalArgumentException.
		if (!this.model.getModelType().equals(obj.getBaseType())) {
			throw new IllegalArgumentException("This model type does not match with the base type of the stereotype.");
		}
		ModelView[] views = this.model.toModelViewArray();
		if (views == null || views.length == 0) {
			// With no views, the stereotype's element is added straight to the collection; obj
			// must be a MetaModelElementWrapper.
			this.model.getStereotypes().addMetaModelElement(((MetaModelElementWrapper)obj).getModelElement());
			return;
		}
		// Here the listener carries the stereotype object, so the view path adds that element
		// instead of resolving a name.
		StereotypeElementListener listener = new StereotypeElementListener(this, obj);
		ModelFolder modelFolder = (ModelFolder)views[0].getOwner();
		ModelConfig modelConfig = modelFolder.getDiagram().getDiagramPanel().getProject().getModelConfig();
		ModelProperty prop = this.model.getModelPropertyByName("stereotypes");
		PropertyChangeHelper.getInstance().apply(listener, modelFolder, prop, modelConfig);
	}

	@Override
	public void removeStereotype(
			IStereotype obj) {
		StereotypeCollection stereotypes = this.model.getStereotypes();
		if (stereotypes != null) {
			// A null obj throws a NullPointerException here, but only when the collection exists.
			stereotypes.removeMetaModelElement(((MetaModelElementWrapper)obj).getModelElement());
		}
	}

	@Override
	public boolean hasStereotype(
			String name) {
		StereotypeCollection stereotypes = this.model.getStereotypes();
		if (stereotypes != null) {
			return stereotypes.hasStereotype(name);
		}
		// A model without a stereotype collection reports that it has no stereotype.
		return false;
	}

	@Override
	public int stereotypeCount() {
		StereotypeCollection stereotypes = this.model.getStereotypes();
		if (stereotypes != null) {
			return stereotypes.metaModelElementCount();
		}
		return 0;
	}

	/**
	 * Names come back in collection order; a null collection gives null while an empty collection
	 * gives a zero-length array, so the two cases differ.
	 */
	public String[] toStereotypeArray() {
		StereotypeCollection stereotypes = this.model.getStereotypes();
		if (stereotypes != null) {
			DiagramElement[] elements = stereotypes.toMetaModelElementArray();
			int len = (elements == null) ? 0 : elements.length;
			String[] ret = new String[len];
			for(int i=0; i<len; i++) {
				ret[i] = elements[i].getName();
			}
			return ret;
		}
		return null;
	}

	public Iterator stereotypeIterator() {
		StereotypeCollection stereotypes = this.model.getStereotypes();
		if (stereotypes != null) {
			// The name iterator walks the collection's elements; a model with no collection gets
			// the shared empty iterator.
			return new StereotypeNameIterator(stereotypes.metaModelElementIterator());
		}
		return Iterators.EMPTY;
	}

	@Override
	public Iterator stereotypeModelIterator() {
		// Reading passes false to getStereotypeModels, and a null result is treated as empty
		// rather than dereferenced.
		MetaElementCollection arr = this.model.getStereotypeModels(false);
		if (arr == null) {
			return Iterators.EMPTY;
		}
		return new ModelElementIterator(arr.metaModelElementIterator());
	}

	@Override
	public IStereotype[] toStereotypeModelArray() {
		MetaElementCollection array = this.model.getStereotypeModels(false);
		if (array == null) {
			return null;
		}
		DiagramElement[] elements = array.toMetaModelElementArray();
		// Either a null collection or a null element array yields null.
		if (elements == null) {
			return null;
		}
		int len = elements.length;
		IStereotype[] ret = new IStereotype[len];
		for(int i=0; i<len; i++) {
			ret[i] = (IStereotype)wrap(elements[i]);
		}
		return ret;
	}

	public void addStereotypes(
			String name) {
		// Follows the same path as addStereotype(String), but the view branch uses
		// StereotypeNameListener2.
		ModelView[] views = this.model.toModelViewArray();
		if (views == null || views.length == 0) {
			this.model.getStereotypes().ensureHasStereotype(name, this.model.getModelRepository());
			return;
		}
		StereotypeNameListener2 listener = new StereotypeNameListener2(this, name);
		ModelFolder modelFolder = (ModelFolder)views[0].getOwner();
		ModelConfig modelConfig = modelFolder.getDiagram().getDiagramPanel().getProject().getModelConfig();
		ModelProperty prop = this.model.getModelPropertyByName("stereotypes");
		PropertyChangeHelper.getInstance().apply(listener, modelFolder, prop, modelConfig);
	}

	public void removeStereotypes(
			String name) {
		StereotypeCollection stereotypes = this.model.getStereotypes();
		if (stereotypes != null) {
			stereotypes.removeStereotype(name);
		}
	}

	public boolean hasStereotypes(
			String name) {
		// Same null handling as hasStereotype: no collection means false.
		StereotypeCollection stereotypes = this.model.getStereotypes();
		if (stereotypes != null) {
			return stereotypes.hasStereotype(name);
		}
		return false;
	}

	public int stereotypesCount() {
		StereotypeCollection stereotypes = this.model.getStereotypes();
		if (stereotypes != null) {
			return stereotypes.metaModelElementCount();
		}
		return 0;
	}

	public String[] toStereotypesArray() {
		StereotypeCollection stereotypes = this.model.getStereotypes();
		if (stereotypes != null) {
			DiagramElement[] elements = stereotypes.toMetaModelElementArray();
			// As in toStereotypeArray, a null element array becomes a zero-length result.
			int len = (elements == null) ? 0 : elements.length;
			String[] ret = new String[len];
			for(int i=0; i<len; i++) {
				ret[i] = elements[i].getName();
			}
			return ret;
		}
		return null;
	}

	public Iterator stereotypesIterator() {
		StereotypeCollection stereotypes = this.model.getStereotypes();
		if (stereotypes != null) {
			return new StereotypeNameIterator(stereotypes.metaModelElementIterator());
		}
		return Iterators.EMPTY;
	}

	public Iterator stereotypesModelIterator() {
		// Passes false like stereotypeModelIterator and returns the empty iterator when there is
		// no collection.
		MetaElementCollection arr = this.model.getStereotypeModels(false);
		if (arr == null) {
			return Iterators.EMPTY;
		}
		return new ModelElementIterator(arr.metaModelElementIterator());
	}

	public IStereotype[] toStereotypesModelArray() {
		MetaElementCollection array = this.model.getStereotypeModels(false);
		if (array == null) {
			return null;
		}
		DiagramElement[] elements = array.toMetaModelElementArray();
		if (elements == null) {
			return null;
		}
		int len = elements.length;
		IStereotype[] ret = new IStereotype[len];
		for(int i=0; i<len; i++) {
			ret[i] = (IStereotype)wrap(elements[i]);
		}
		return ret;
	}

	@Override
	public void setTaggedValues(
			ITaggedValueContainer obj) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			if (obj != null) {
				// obj must be a TaggedValueContainerImpl, whose model field is handed over to this
				// element's model.
				this.model.setTaggedValues(((TaggedValueContainerImpl)obj).model);
			} else {
				// The typed null passes null through as a TaggedValueContainerModel.
				this.model.setTaggedValues((TaggedValueContainerModel)null);
			}
		} finally {
			GlobalFlags.endLock();
		}
	}

	@Override
	public ITaggedValueContainer getTaggedValues() {
		// The model's tagged value container is returned wrapped as ITaggedValueContainer.
		return (ITaggedValueContainer)wrap(this.model.getTaggedValues());
	}

	public void addSyncMappingModel(
			IModelElement obj) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			// Adding passes true to getSyncMappingModels and uses the result directly, whereas the
			// count, iterator and array methods pass false and treat null as empty.
			this.model.getSyncMappingModels(true).addMetaModelElement(((MetaModelElementWrapper)obj).getModelElement());
		} finally {
			GlobalFlags.endLock();
		}
	}

	public void removeSyncMappingModel(
			IModelElement obj) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			MetaElementCollection collect = this.model.getSyncMappingModels(false);
			if (collect == null) {
				// Returning inside try still runs the finally block, so endLock stays paired with
				// beginLock when there is no collection.
				return;
			}
			collect.removeMetaModelElement(((MetaModelElementWrapper)obj).getModelElement());
		} finally {
			GlobalFlags.endLock();
		}
	}

	public IModelElement getSyncMappingModelByIndex(
			int idx) {
		// The index lookup passes true and dereferences the collection directly, unlike the count
		// and iterator methods.
		return wrap(this.model.getSyncMappingModels(true).getMetaModelElementAt(idx));
	}

	public void removeSyncMappingModelByIndex(
			int idx) {
		// No lock is taken here; removeSyncMappingModel takes its own after the element is looked
		// up by index.
		removeSyncMappingModel(getSyncMappingModelByIndex(idx));
	}

	public int syncMappingModelCount() {
		MetaElementCollection collect = this.model.getSyncMappingModels(false);
		// No collection counts as zero elements.
		if (collect == null) {
			return 0;
		}
		return collect.metaModelElementCount();
	}

	public Iterator syncMappingModelIterator() {
		MetaElementCollection collect = this.model.getSyncMappingModels(false);
		if (collect == null) {
			return Iterators.EMPTY;
		}
		return new ModelElementIterator(collect.metaModelElementIterator());
	}

	public IModelElement[] toSyncMappingModelArray() {
		MetaElementCollection collect = this.model.getSyncMappingModels(false);
		if (collect == null) {
			return null;
		}
		DiagramElement[] elements = collect.toMetaModelElementArray();
		// A null collection and a null element array both give null.
		if (elements == null) {
			return null;
		}
		int len = elements.length;
		IModelElement[] ret = new IModelElement[len];
		for(int i=0; i<len; i++) {
			ret[i] = wrap(elements[i]);
		}
		return ret;
	}

	public void addAnalysisItemModel(
			IModelElement obj) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			// Same pattern as addSyncMappingModel: true is passed and the collection is used
			// directly inside the lock.
			this.model.getAnalysisItemModels(true).addMetaModelElement(((MetaModelElementWrapper)obj).getModelElement());
		} finally {
			GlobalFlags.endLock();
		}
	}

	public void removeAnalysisItemModel(
			IModelElement obj) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			MetaElementCollection collect = this.model.getAnalysisItemModels(false);
			if (collect == null) {
				// Returning here still runs endLock through the finally block.
				return;
			}
			collect.removeMetaModelElement(((MetaModelElementWrapper)obj).getModelElement());
		} finally {
			GlobalFlags.endLock();
		}
	}

	public IModelElement getAnalysisItemModelByIndex(
			int idx) {
		// Passes true like getSyncMappingModelByIndex.
		return wrap(this.model.getAnalysisItemModels(true).getMetaModelElementAt(idx));
	}

	public void removeAnalysisItemModelByIndex(
			int idx) {
		// The lock is taken only inside removeAnalysisItemModel, after the index lookup.
		removeAnalysisItemModel(getAnalysisItemModelByIndex(idx));
	}

	public int analysisItemModelCount() {
		MetaElementCollection collect = this.model.getAnalysisItemModels(false);
		// No collection counts as zero elements.
		if (collect == null) {
			return 0;
		}
		return collect.metaModelElementCount();
	}

	public Iterator analysisItemModelIterator() {
		MetaElementCollection collect = this.model.getAnalysisItemModels(false);
		if (collect == null) {
			return Iterators.EMPTY;
		}
		return new ModelElementIterator(collect.metaModelElementIterator());
	}

	public IModelElement[] toAnalysisItemModelArray() {
		MetaElementCollection collect = this.model.getAnalysisItemModels(false);
		if (collect == null) {
			return null;
		}
		DiagramElement[] elements = collect.toMetaModelElementArray();
		if (elements == null) {
			return null;
		}
		int len = elements.length;
		IModelElement[] ret = new IModelElement[len];
		for(int i=0; i<len; i++) {
			ret[i] = wrap(elements[i]);
		}
		return ret;
	}

	public void setAnalysisItemDiagramIds(
			String[] arr) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			// The array is passed to the model as given, null included; the ids are not checked
			// here.
			this.model.setAnalysisItemDiagramIds(arr);
		}finally {
			GlobalFlags.endLock();
		}
	}

	public String[] getAnalysisItemDiagramIds() {
		return this.model.getAnalysisItemDiagramIds();
	}

	public void setQualityScore(
			int value) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			// Any int is passed through; this method checks no range.
			this.model.setQualityScore(value);
		}finally {
			GlobalFlags.endLock();
		}
	}

	@Override
	public int getQualityScore() {
		return this.model.getQualityScore();
	}

	public void setQualityReason(
			String name) {
		checkModifiable();
		GlobalFlags.beginLock();
		try {
			// The reason string is passed to the model as given, null included.
			this.model.setQualityReason(name);
		}finally {
			GlobalFlags.endLock();
		}
	}

	@Override
	public String getQualityReason() {
		return this.model.getQualityReason();
	}

	}
