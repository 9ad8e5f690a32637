package app.process.export;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import app.datatable.DiagramElement;

/**
 * The aspects a process covers: the names of its parts, in lower case.
 */
public class FrameworkContext {

	private final Set<String> aspects = new LinkedHashSet<String>();

	public FrameworkContext(String[] names) {
		for (String name : names) {
			aspects.add(name.toLowerCase(Locale.ROOT));
		}
	}

	/** The aspects named by the children of the process element. */
	public static FrameworkContext of(DiagramElement process) {
		Set<String> names = new LinkedHashSet<String>();
		for (Iterator it = process.childIterator(); it.hasNext();) {
			String name = ((DiagramElement) it.next()).getName();
			if (name != null) {
				names.add(name);
			}
		}
		return new FrameworkContext(names.toArray(new String[names.size()]));
	}

	/** Whether a part of the process names the aspect (its name holds the word). */
	public boolean covers(String aspect) {
		for (String name : aspects) {
			if (name.contains(aspect)) {
				return true;
			}
		}
		return false;
	}
}
