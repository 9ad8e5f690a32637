/*
 * Provides a popup that lists model elements to visualize for a selected linked diagram element.
 * canShowMenu and showMenu both map the element's reference to a diagram and then to a set of type
 * names, using fixed lane positions in diagrams with known names and versions. addTypeMenus walks
 * that reference's steps to collect child model elements of the matching types. It then builds one
 * lazily filled submenu per element, and showMenu places the popup below or above this component
 * depending on screen room. The inherited selection and position fields carry state between these
 * methods.
 */
package ui.traceability;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.actions.ElementMenus;
import app.architecture.EaDiagramFacade;
import app.architecture.LaneDefinition;
import app.architecture.LicenseGuard;
import app.config.FeatureFlags;
import app.datatable.ModelContainer;
import app.datatable.ContentPart;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.LinkedElement;
import app.datatable.MetaElementCollection;
import app.datatable.ModelElement;
import app.datatable.ProcessDefinition;
import app.datatable.Step;
import app.datatable.StepCollection;
import app.datatable.StepContent;
import app.diagram.DiagramSelection;
import app.diagram.ElementSelection;
import app.ui.Dialogs;
import app.etl.DiagramAccess;
import app.etl.DiagramKey;
import app.etl.DiagramView;
import app.frame.DiagramFrame;
import app.i18n.Messages;
import app.icons.IconProvider;
import app.layout.PopupLayout;
import app.menu.TitleMenuItem;
import app.selection.SelectionChange;
import erd.convert.ErdConverter;

public class TraceabilityVisualizeMenu extends DiagramPopupBase
{
	public TraceabilityVisualizeMenu(DiagramFrame diagramFrame)
	{
		super(diagramFrame, new PopupLayout(), Messages.get("Visualize traceability"));
	}

	/**
	 * The flag becomes true only for a writable diagram whose subject is a ProcessDefinition with
	 * an enabled table that access rules allow, or when the unrestricted flag is set.
	 */
	@Override
	protected void onSelectionChanged(SelectionChange selection)
	{
		// enabled and accessible diagrams skip the default selection handling
		boolean b = false;
		if (selection instanceof DiagramSelection)
		{
			DiagramView dia = ((DiagramSelection) selection).getDiagram();
			if (dia != null && !LicenseGuard.isReadOnly(dia))
			{
				DiagramElement de = dia.getSubject();
				if (de instanceof ProcessDefinition)
				{
					ProcessDefinition proc = (ProcessDefinition) de;
					Diagram table = EaDiagramFacade.getDiagram(proc);
					b = table != null && table.isEnabled() && (FeatureFlags.unrestricted || DiagramAccess.allows(DiagramKey.of(table)));
				}
			}
		}
		if (!b)
			super.onSelectionChanged(selection);
	};

	@Override
	protected boolean canShowMenu()
	{
		boolean b = false;
		// The menu is offered only when the base class agrees, the selected element links to an
		// enabled, writable and permitted diagram, and findMatchingTypes yields at least one type,
		// so showMenu never has to handle an unknown lane.
		if (super.canShowMenu() && selection instanceof ElementSelection)
		{
			DiagramElement element = ((ElementSelection) selection).getElement();
			if (element instanceof LinkedElement)
			{
				ElementRef ref = ((LinkedElement) element).getElementRef();
				if (ref != null)
				{
					Diagram dia = EaDiagramFacade.getDiagram(ref);
					if (!LicenseGuard.isReadOnly(dia) && dia != null && dia.isEnabled())
					{
						if (FeatureFlags.unrestricted || DiagramAccess.allows(DiagramKey.of(dia)))
						{
							Set<String> set = findMatchingTypes(ref);
							if (!set.isEmpty())
								b = true;
						}
						else
						{
							b = false;
						}
					}
				}
			}
		}
		return b;
	}

	@Override
	public void repositionToFocus()
	{
		// Without a selection there is no area to fit into, so the current location is kept.
		if (selection != null)
		{
			computeLocation(selection);
			setLocation(position.x, position.y);
		}
	}

	/**
	 * Mutates and returns the shared position field, which repositionToFocus reads right after
	 * this call.
	 */
	public Point computeLocation(ScreenArea area)
	{
		area.fitInto(position, getWidth(), getHeight());
		return position;
	}

	@Override
	public void showMenu()
	{
		// The popup is built fresh on each call; an empty result falls through to the message
		// below.
		JPopupMenu menu = new JPopupMenu();
		if (selection instanceof ElementSelection)
		{
			ElementSelection sel = (ElementSelection) selection;
			DiagramElement element = sel.getElement();
			if (element instanceof LinkedElement)
			{
				ElementRef ref = ((LinkedElement) element).getElementRef();
				if (ref != null)
				{
					Diagram dia = EaDiagramFacade.getDiagram(ref);
					if (dia != null && dia.isEnabled())
						addTypeMenus(menu, dia, ref, sel);
				}
			}
		}

		if (menu.getComponentCount() > 0)
		{
			// p1 starts at the bottom edge of this component in parent coordinates and is then
			// converted to screen coordinates.
			int sy = getHeight();
			Point p1 = new Point(0, getY() + sy);
			SwingUtilities.convertPointToScreen(p1, getParent());
			// A 40-pixel margin is kept off the bottom of the screen.
			int sg = Toolkit.getDefaultToolkit().getScreenSize().height - 40;
			int my = menu.getPreferredSize().height;

			// open above the title when there is more room there
			int py = p1.y;
			// Example: sy 30, my 300, sg 1040, py 900 gives 1200 > 1040; the room above is 870 and
			// the room below is 140, so the menu moves up to y 570, ending just above this
			// component.
			if (py + my > sg)
			{
				int dy = py - sy;
				if (dy > sg - py)
				{
					p1.y = py - sy - my;
				}
			}
			// menu.show expects coordinates relative to the invoker, so the screen point is
			// converted back into this component's space.
			SwingUtilities.convertPointFromScreen(p1, this);
			menu.show(this, 0, p1.y);
		}
		else
		{
			Dialogs.showMessage(this, Messages.get("No model element to visualize."));
		}
	}

	/**
	 * Builds a LaneDefinition from the reference and compares it with fixed lane and area
	 * positions for each known diagram name and version. Each branch adds exactly one type, so the
	 * set holds at most one name. An unknown name or version returns an empty set, which hides the
	 * menu.
	 */
	private HashSet<String> findMatchingTypes(ElementRef from)
	{
		HashSet<String> set = new HashSet<String>();

		Diagram dia = EaDiagramFacade.getDiagram(from);
		String nam = dia.getName();
		int ver = dia.getVersion();

		LaneDefinition ld = new LaneDefinition(from);
		if ("Baseline First".equals(nam))
		{
			String id_str = "w1L0DTqGAqAKagVM";
			// Only these two version values of this diagram are recognised; the second version
			// keeps the first version's lanes and maps lanes L10 to L13 to repeated types.
			if (20170816 == ver)
			{
				if (new LaneDefinition(id_str + "-P01", "L1", "A1").equals(ld))
					set.add("BMMOrganizationUnit");
				else if (new LaneDefinition(id_str + "-P01", "L2", "A1").equals(ld))
					set.add("BMMVision");
				else if (new LaneDefinition(id_str + "-P01", "L2", "A2").equals(ld))
					set.add("BMMGoal");
				else if (new LaneDefinition(id_str + "-P01", "L2", "A3").equals(ld))
					set.add("BMMObjective");
				else if (new LaneDefinition(id_str + "-P01", "L3", "A1").equals(ld))
					set.add("BMMMission");
				else if (new LaneDefinition(id_str + "-P01", "L9", "A1").equals(ld))
					set.add("BMMStrategy");
				else if (new LaneDefinition(id_str + "-P01", "L9", "A2").equals(ld))
					set.add("BMMTactic");
				else if (new LaneDefinition(id_str + "-P01", "L5", "A1").equals(ld))
					set.add("BMMBusinessPolicy");
				else if (new LaneDefinition(id_str + "-P01", "L5", "A2").equals(ld))
					set.add("BMMBusinessRule");
				else if (new LaneDefinition(id_str + "-P01", "L7", "A1").equals(ld))
					set.add("BMMExternalInfluencer");
				else if (new LaneDefinition(id_str + "-P01", "L7", "A2").equals(ld))
					set.add("BMMInternalInfluencer");
				else if (new LaneDefinition(id_str + "-P01", "L8", "A1").equals(ld))
					set.add("BMMInfluencerAssessment");
			}
			else if (20170817 == ver)
			{
				if (new LaneDefinition(id_str + "-P01", "L1", "A1").equals(ld))
					set.add("BMMOrganizationUnit");
				else if (new LaneDefinition(id_str + "-P01", "L2", "A1").equals(ld))
					set.add("BMMVision");
				else if (new LaneDefinition(id_str + "-P01", "L2", "A2").equals(ld))
					set.add("BMMGoal");
				else if (new LaneDefinition(id_str + "-P01", "L2", "A3").equals(ld))
					set.add("BMMObjective");
				else if (new LaneDefinition(id_str + "-P01", "L3", "A1").equals(ld))
					set.add("BMMMission");
				else if (new LaneDefinition(id_str + "-P01", "L9", "A1").equals(ld))
					set.add("BMMStrategy");
				else if (new LaneDefinition(id_str + "-P01", "L9", "A2").equals(ld))
					set.add("BMMTactic");
				else if (new LaneDefinition(id_str + "-P01", "L5", "A1").equals(ld))
					set.add("BMMBusinessPolicy");
				else if (new LaneDefinition(id_str + "-P01", "L5", "A2").equals(ld))
					set.add("BMMBusinessRule");
				else if (new LaneDefinition(id_str + "-P01", "L7", "A1").equals(ld))
					set.add("BMMExternalInfluencer");
				else if (new LaneDefinition(id_str + "-P01", "L7", "A2").equals(ld))
					set.add("BMMInternalInfluencer");
				else if (new LaneDefinition(id_str + "-P01", "L8", "A1").equals(ld))
					set.add("BMMInfluencerAssessment");
				else if (new LaneDefinition(id_str + "-P01", "L10", "A1").equals(ld))
					set.add("BMMVision");
				else if (new LaneDefinition(id_str + "-P01", "L10", "A2").equals(ld))
					set.add("BMMGoal");
				else if (new LaneDefinition(id_str + "-P01", "L10", "A3").equals(ld))
					set.add("BMMObjective");
				else if (new LaneDefinition(id_str + "-P01", "L11", "A1").equals(ld))
					set.add("BMMMission");
				else if (new LaneDefinition(id_str + "-P01", "L12", "A1").equals(ld))
					set.add("BMMStrategy");
				else if (new LaneDefinition(id_str + "-P01", "L12", "A2").equals(ld))
					set.add("BMMTactic");
				else if (new LaneDefinition(id_str + "-P01", "L13", "A1").equals(ld))
					set.add("BMMBusinessPolicy");
				else if (new LaneDefinition(id_str + "-P01", "L13", "A2").equals(ld))
					set.add("BMMBusinessRule");
			}
		}
		else if ("Target First".equals(nam) && 0 == ver)
		{
			// This diagram is matched only at version 0 and uses a different lane order from the
			// one above.
			String id_str = "2isNo7qGAqAKag4V";
			if (new LaneDefinition(id_str + "-P01", "L1", "A1").equals(ld))
				set.add("BMMOrganizationUnit");
			else if (new LaneDefinition(id_str + "-P01", "L2", "A1").equals(ld))
				set.add("BMMExternalInfluencer");
			else if (new LaneDefinition(id_str + "-P01", "L2", "A2").equals(ld))
				set.add("BMMInternalInfluencer");
			else if (new LaneDefinition(id_str + "-P01", "L3", "A1").equals(ld))
				set.add("BMMInfluencerAssessment");
			else if (new LaneDefinition(id_str + "-P01", "L4", "A1").equals(ld))
				set.add("BMMVision");
			else if (new LaneDefinition(id_str + "-P01", "L4", "A2").equals(ld))
				set.add("BMMGoal");
			else if (new LaneDefinition(id_str + "-P01", "L4", "A3").equals(ld))
				set.add("BMMObjective");
			else if (new LaneDefinition(id_str + "-P01", "L5", "A1").equals(ld))
				set.add("BMMMission");
			else if (new LaneDefinition(id_str + "-P01", "L6", "A1").equals(ld))
				set.add("BMMStrategy");
			else if (new LaneDefinition(id_str + "-P01", "L6", "A2").equals(ld))
				set.add("BMMTactic");
			else if (new LaneDefinition(id_str + "-P01", "L7", "A1").equals(ld))
				set.add("BMMBusinessPolicy");
			else if (new LaneDefinition(id_str + "-P01", "L7", "A2").equals(ld))
				set.add("BMMBusinessRule");
		}

		return set;
	}

	/**
	 * Collects direct children of ModelContainer elements found in the reference's step contents,
	 * keeping those whose type is in the matching set. It groups them by type in the order they
	 * are first met, then adds one submenu per element group.
	 */
	private void addTypeMenus(final JPopupMenu mainMenu, final Diagram dia, ElementRef from, final Component containerComp)
	{
		HashSet<String> set = findMatchingTypes(from);

		// map of string to ArrayList<ModelElement>
		LinkedHashMap<String, ArrayList<ModelElement>> treemap = new LinkedHashMap<String, ArrayList<ModelElement>>();

		// Absent or empty collections at any level of the walk simply contribute nothing, and the
		// resulting empty map leaves the popup empty.
		StepCollection stepcoll = from.getStepCollection(false);
		if (stepcoll != null && !stepcoll.isMetaModelElementEmpty())
		{
			Step[] steps = stepcoll.getSteps();
			for (Step step : steps)
			{
				StepContent sc = step.getContent();
				if (sc != null)
				{
					ContentPart part = sc.getPart();
					if (part != null)
					{
						MetaElementCollection me_coll = part.getElements(false);
						if (me_coll != null && !me_coll.isMetaModelElementEmpty())
						{
							DiagramElement[] elements = me_coll.toMetaModelElementArray();
							for (DiagramElement de : elements)
							{
								if (de instanceof ModelContainer)
								{
									ModelContainer ce = (ModelContainer) de;
									DiagramElement[] des = ce.toChildrenArray();
									if (des != null)
									{
										for (DiagramElement deo : des)
										{
											if (deo instanceof ModelElement)
											{
												ModelElement mo = (ModelElement) deo;

												String mi_type = mo.getType();
												// Elements of types outside the set are skipped, so
												// only matching types appear as headings.
												if (set.contains(mi_type))
												{
													ArrayList<ModelElement> list = treemap.get(mi_type);
													if (list == null)
													{
														list = new ArrayList<ModelElement>();
														treemap.put(mi_type, list);
													}
													list.add(mo);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		for (String mi_type : treemap.keySet())
		{
			ArrayList<ModelElement> list = treemap.get(mi_type);

			// group by baggage instance id, keeping the last element of each group
			LinkedHashMap<String, ArrayList<ModelElement>> treemap2 = new LinkedHashMap<String, ArrayList<ModelElement>>();
			for (ModelElement moi : list)
			{
				String instance_id = moi.getBaggageInstanceId();
				if (instance_id == null)
					instance_id = String.valueOf(treemap2.size());

				ArrayList<ModelElement> list3 = treemap2.get(instance_id);
				if (list3 == null)
				{
					list3 = new ArrayList<ModelElement>();
					treemap2.put(instance_id, list3);
				}
				list3.add(moi);
			}

			// With two or more types, each type is nested under its own submenu; otherwise a title
			// item heads a flat list of elements in the main popup.
			if (treemap.size() >= 2)
			{
				JMenu menu = new JMenu(formatTypeLabel(mi_type));
				for (ArrayList<ModelElement> list3 : treemap2.values())
				{
					// Groups are never empty because each was created alongside its first add, so
					// the last element is always present.
					int il = list3.size() - 1;
					ModelElement moi = list3.get(il);
					JMenu sub_menu = createElementMenu(dia, moi, containerComp);
					menu.add(sub_menu);
				}
				mainMenu.add(menu);
			}
			else
			{
				mainMenu.add(new TitleMenuItem(formatTypeLabel(mi_type)));
				for (ArrayList<ModelElement> list3 : treemap2.values())
				{
					int il = list3.size() - 1;
					ModelElement moi = list3.get(il);
					JMenu sub_menu = createElementMenu(dia, moi, containerComp);
					mainMenu.add(sub_menu);
				}
			}
		}
	}

	/**
	 * Falls back to splitting the raw type name when the icon provider has no distinct display
	 * name. Example: "BMMInfluencerAssessment" loses "BMM" and becomes "Influencer Assessment"
	 * before translation.
	 */
	private String formatTypeLabel(String mi_type)
	{
		String type_lab = IconProvider.getInstance().getDisplayName(mi_type);
		boolean as_is = type_lab.equals(mi_type);
		if (as_is)
		{
			if (type_lab.startsWith("BMM"))
				type_lab = type_lab.substring(3);
			StringBuffer sb = new StringBuffer();
			for (int l = 0; l < type_lab.length(); l++)
			{
				char c = type_lab.charAt(l);
				// A space goes before each uppercase letter except the first, so consecutive
				// capitals are split one by one.
				if (l > 0 && Character.isUpperCase(c))
					sb.append(' ');
				sb.append(c);
			}
			type_lab = sb.toString();
		}

		// The label is translated in both cases, after any splitting.
		type_lab = Messages.get(type_lab);
		return type_lab;
	}

	private JMenu createElementMenu(Diagram dia, ModelElement cei, Component containerComp)
	{
		String nick = cei.getNickname();
		// Only influencer assessments receive a generated nickname; other types with an empty
		// nickname get a menu with that empty or null label.
		if ((nick == null || nick.length() == 0) && "BMMInfluencerAssessment".equals(cei.getType()))
			nick = ErdConverter.nicknameOf(cei);
		JMenu menu = new JMenu(nick);
		// The submenu is left empty here; ElementMenuListener fills it when it is first selected.
		menu.addMenuListener(new ElementMenuListener(this, menu, dia, cei, containerComp));
		return menu;
	}

}
