/*
 * Exercises the user activity wrapper over an in-memory repository element. Tasks and epics are
 * created as separately counted children, tasks can be reordered and removed, and a read-only
 * repository refuses creation with an IllegalStateException. Stereotypes are accepted by name, or
 * as objects only when their baseType matches the element's type.
 */
package activity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.vp.plugin.model.IStereotype;
import com.vp.plugin.model.IUserTask;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

class UserActivityImplTest {

	private final ModelRepository repository = new ModelRepository();
	private final DiagramElement element = repository.createNamedElement("UserActivity", "Checkout");
	/**
	 * The cast relies on ModelElementImpl.wrap picking the wrapper class from the UserActivity
	 * type given when the element was created.
	 */
	private final UserActivityImpl activity = (UserActivityImpl) ModelElementImpl.wrap(element);

	@Test
	void createsTasksAndEpicsAsChildrenOfTheirKind() {
		IUserTask pay = activity.createUserTask();
		activity.createEpic();
		IUserTask ship = activity.createUserTask();

		assertEquals(2, activity.userTaskCount());
		assertEquals(1, activity.epicCount());
		activity.reorderUserTask(new IUserTask[] { ship, pay });
		// Wrappers are compared through their underlying model elements, so the check holds even
		// if the index lookup hands back a fresh wrapper object.
		assertEquals(((MetaModelElementWrapper) ship).getModelElement(), ((MetaModelElementWrapper) activity.getUserTaskByIndex(0)).getModelElement());

		activity.removeUserTask(ship);
		assertEquals(1, activity.toUserTaskArray().length);
	}

	@Test
	void readOnlyProjectRefusesChanges() {
		repository.setReadOnly(true);
		assertThrows(IllegalStateException.class, () -> activity.createUserTask());
		// The refused call must leave no task behind.
		assertEquals(0, activity.userTaskCount());
	}

	@Test
	void stereotypeMustMatchTheElementType() {
		DiagramElement other = repository.createNamedElement("Stereotype", "Critical");
		other.setModelPropertyAsString("baseType", "UseCase");
		assertThrows(IllegalArgumentException.class, () -> activity.addStereotype((IStereotype) ModelElementImpl.wrap(other)));
		// A null stereotype is refused the same way as one whose baseType is UseCase.
		assertThrows(IllegalArgumentException.class, () -> activity.addStereotype((IStereotype) null));

		activity.addStereotype("Critical");
		assertArrayEquals(new String[] { "Critical" }, activity.toStereotypeArray());
		activity.removeStereotype("Critical");
		assertEquals(0, activity.stereotypeCount());
	}
}
