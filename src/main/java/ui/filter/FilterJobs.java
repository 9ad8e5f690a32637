package ui.filter;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.datatable.TransformSetting;
import app.model.ModelRepository;
import project.quality.ModelQualityOptions;
import project.quality.SettingsProvider;
import v.advancedoptions.AdvancedOptionsPage;
import v.model.ModelQuery;
import v.modelfilter.ModelFilter;

/**
 * The filter and query jobs of the application's Filters menu.
 */
public final class FilterJobs {

	private FilterJobs() {
	}

	/** Asks a model type with an optional filter (TYPE WHERE filter) and lists the elements found. */
	public static void findElements(Component parent, ModelRepository project) {
		String q = JOptionPane.showInputDialog(parent, "Model type, optionally followed by WHERE and a filter (e.g. UseCase WHERE name=Pay*):");
		if (q == null || q.trim().length() == 0) {
			return;
		}
		String[] p = q.trim().split("\\s+WHERE\\s+", 2);
		DiagramElement[] found = ModelFilter.findElementArray(ModelFilter.ofTypeAndPattern(p[0], p.length > 1 ? p[1] : null), new ModelQuery(project));
		JOptionPane.showMessageDialog(parent, found.length + " element(s): " + Arrays.toString(found), "Find Elements", JOptionPane.INFORMATION_MESSAGE);
	}

	/** Asks a query (FROM types [WHERE filter]) and lists the elements it gives. */
	public static void query(Component parent, ModelRepository project) {
		String q = JOptionPane.showInputDialog(parent, "Query (FROM <model types> [WHERE <filter>], e.g. FROM UseCase, Actor WHERE name=Pay*):");
		if (q == null || q.trim().length() == 0) {
			return;
		}
		QueryResult r = QueryResolver.create(q.trim(), null, project, null, null);
		DiagramElement[] found = r.elements == null ? new DiagramElement[0] : r.elements;
		JOptionPane.showMessageDialog(parent, found.length + " element(s): " + Arrays.toString(found), "Query", JOptionPane.INFORMATION_MESSAGE);
	}

	/** Shows the default-lifelines options of the transformation setting selected. */
	public static void defaultLifelines(Component parent, DiagramElement selected) {
		if (selected instanceof TransformSetting) {
			new AdvancedOptionsPage().showOptions((TransformSetting) selected, parent);
		} else {
			JOptionPane.showMessageDialog(parent, "Select a transformation setting in the model tree.");
		}
	}

	/** Shows the model-quality option and keeps the choice. */
	public static void modelQualityOptions(Component parent) {
		ModelQualityOptions o = SettingsProvider.getInstance().getModelQualityOptions();
		JCheckBox box = new JCheckBox("Check model quality in the background", o.isModelQualityBackgroundCheck());
		if (JOptionPane.showConfirmDialog(parent, box, "Model Quality", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			o.setModelQualityBackgroundCheck(box.isSelected());
		}
	}
}
