/*
 * Keeps a breakdown element's code-prefix label line current while watching the element's
 * ancestors for changes. Binding to a model element, or a "code" or "parentChanged" property event
 * from the element itself or from any ancestor, runs updateLabel. updateLabel inserts, rewrites or
 * removes the first text line and then re-registers changeListener on every ancestor. Ancestor
 * events come back through ChildChangeListener into onPropertyChanged, so renumbering a parent
 * refreshes its descendants' labels. detach drops all ancestor listeners.
 */
package v.breakdown;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import v.canvas.TextBlock;
import v.canvas.TextLine;
import v.canvas.TextSegment;
import v.diagram.Diagram;
import v.diagram.DiagramElement;
import v.diagram.ElementBehavior;
import v.editor.DiagramOptions;
import v.hierarchy.StructureUtil;
import v.model.CodedElement;
import app.datatable.MetaModelElement;

/**
 * Synchronizes labels and listeners for breakdown structure elements.
 */
public class BreakdownSynchronizer extends ElementBehavior {
	/**
	 * The prefix line this behavior inserted at position 0 of the text block; it is null while no
	 * prefix is shown, and updateLabel uses that to choose between inserting, rewriting and
	 * removing.
	 */
	private TextLine labelElement;

	/**
	 * Ancestors currently carrying changeListener, kept so every one of them can be unregistered
	 * before rebinding or on detach.
	 */
	private ArrayList<CodedElement> listenedElements = new ArrayList<CodedElement>();

	private PropertyChangeListener changeListener = new ChildChangeListener(this);

	public BreakdownSynchronizer(DiagramElement element) {
		super(element);
	}

	@Override
	protected void handlePropertyChange(PropertyChangeEvent evt) {
		super.handlePropertyChange(evt);
		onPropertyChanged(evt.getPropertyName());
	}

	@Override
	public void bind(MetaModelElement container) {
		super.bind(container);
		if (container != null) {
			// The label is built as soon as a model element is attached; binding null skips it.
			updateLabel(true);
		}
	}

	public void onPropertyChanged(String propertyId) {
		if ("code".equals(propertyId) || "parentChanged".equals(propertyId)) {
			updateLabel(false);
		}
	}

	public void updateLabel(boolean refreshConfiguration) {
		DiagramElement el = getElement();
		// While the element is suspended the label is left as it is, but the ancestor listeners
		// are still rebound below.
		if (!el.isSuspended()) {
			TextBlock text = el.getTextBlock();
			if (text != null) {
				MetaModelElement element = el.getMetaModelElement();
				if (element instanceof CodedElement) {
					boolean addPrefix = false;
					Diagram diagram = el.getDiagram();
					if (diagram instanceof BreakdownDiagram) {
						DiagramOptions pref = (DiagramOptions) ((BreakdownDiagram) diagram)
								.getOptions();
						// The prefix appears only on a BreakdownDiagram whose options enable it;
						// on any other diagram addPrefix stays false and prefix is null.
						addPrefix = pref.isPrefixShown();
					}
					String prefix = addPrefix ? StructureUtil
							.codePrefixOf((CodedElement) element)
							: null;
					// A null or empty prefix removes a previously inserted line rather than
					// showing an empty one; with no earlier line, nothing is inserted.
					if ((prefix != null) && (prefix.length() > 0)) {
						if (labelElement == null) {
							labelElement = text.insertLine(prefix, 0);
						} else {
							TextSegment le = labelElement.getSegment(0);
							le.setText(prefix);
						}
					} else if (labelElement != null) {
						text.removeLine(labelElement);
						labelElement = null;
					}
					text.relayout();
					el.doLayout();
				}
			}
		}
		// Rebinding after every update keeps the listened set matching the current parent chain,
		// since a "parentChanged" event means the chain itself may differ.
		bindListeners();
	}

	private void bindListeners() {
		// Clearing first keeps an ancestor that stays in the chain from receiving the same
		// listener twice.
		unbindListeners();
		MetaModelElement p = getElement().getMetaModelElement();
		if (p instanceof CodedElement) {
			CodedElement item = ((CodedElement) p);
			// The walk starts at the parent, so the element itself is not listened to here, and it
			// ends when parentOf returns null above the root.
			item = (CodedElement) StructureUtil.parentOf(item);
			while (item != null) {
				item.addPropertyChangeListener(changeListener);
				listenedElements.add(item);
				item = (CodedElement) StructureUtil.parentOf(item);
			}
		}
	}

	private void unbindListeners() {
		CodedElement[] copy = listenedElements
				.toArray(new CodedElement[listenedElements.size()]);
		listenedElements.clear();
		for (CodedElement element : copy) {
			element.removePropertyChangeListener(changeListener);
		}
	}

	@Override
	protected void detach() {
		super.detach();
		// Without this, ancestors would keep calling back into a detached behavior.
		unbindListeners();
	}
}
