/*
 * Builds a modal dialog for choosing, creating, renaming and deleting transformation settings
 * between a source and a target model, and for starting a transformation with the chosen setting.
 * Each static entry point creates the dialog in one of four modes, sizes it from the screen width,
 * adjusts the OK, Apply and Cancel buttons, and releases the registry in a finally block. The
 * private constructor hands its arguments to the base class; initialize stores them, and
 * createSelectionPanel and createMainPanel build the widgets from those fields. refreshState then
 * switches between the empty-state panel and the mapping view, and rebuilds both diagram views for
 * the selected setting. The OK and Apply handlers first deal with unsaved mappings; in transform
 * mode OK picks an existing target diagram, while Apply leaves it null so that openTransform
 * creates a new diagram.
 */
package transform.ui;

import java.awt.GridBagConstraints;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import app.dialog.ModalDialogBase;
import app.dialog.DialogAction;
import app.dialog.DialogHost;
import app.layout.ButtonGroupLayout;
import app.support.AppDirs;
import app.support.DisplayScale;
import app.icons.IconProvider;
import app.model.ModelRepository;
import app.schema.TransformRegistry;
import app.datatable.MappingResult;
import app.datatable.ModelClass;
import app.datatable.TransformSetting;
import app.datatable.DataTableElement;
import app.datatable.TransformTarget;
import app.datatable.ElementMatcher;
import app.datatable.SettingSorter;
import app.datatable.PropertyCopyContext;
import app.etl.PropertyDiagram;
import app.etl.NameResolver;
import app.etl.Diagram;
import app.etl.DiagramRenderer;
import app.service.TransformResult;
import app.services.ServiceLocator;
import app.view.ConnectionView;
import app.view.ElementView;
import app.view.DiagramView;
import app.options.TransformOptions;
import app.options.NoSourceOptions;
import app.options.TypedOptions;
import app.list.ListEntry;
import app.session.TransformSession;
import v.transformui.Notice;
import app.mapping.MappingPanel;
import v.advancedoptions.AdvancedOptionsPage;
import app.query.TargetQuery;
import app.ui.Dialogs;
import app.buttons.IconButton;
import app.layout.PanelBorders;
import app.layout.GridBagBuilder;
import app.layout.MessageArea;
import app.i18n.Messages;
import app.icon.BadgeIcon;
import app.icons.IconFactory;
import app.icon.ShapeIcon;
import app.icons.IconComposer;
import app.icon.BracketIcon;
import app.icons.CompositeIcon;
import app.icons.HorizontalAlign;
import app.icons.VerticalAlign;
import app.icons.IconLayer;
import app.icon.RingIcon;
import app.icon.CircleIcon;
import app.edit.EditIcon;
import app.remove.DeleteIcon;
import app.transform.TransformExecutor;
import app.transform.DiagramModeHelper;

public class TransformSettingsDialog extends ModalDialogBase {

	/**
	 * Opens the dialog in Manage mode over every setting in the registry for the repository. The
	 * registry is released when the method returns or throws.
	 */
	@Deprecated
	public static void openManager(
			final ModelRepository repo,
			final Component comp) {

		final TransformRegistry reg =
			TransformRegistry.forRepository(repo);
		try {
			final DialogHost host =
				DialogHost.create(comp, true, 4);
    	final TransformSettingsDialog dlg = new TransformSettingsDialog(
    			repo, reg, TransformMode.Manage, null, null, null, null);
    	host.attach(dlg);
			dlg.setTitle(Messages.get("Manage Transformation Settings"));

			// Width starts at 880 and grows with the scaled screen width, capped at 1200. For
			// example, a scaled width of 1920 gives 1200, and a scaled width of 800 keeps 880. Any
			// exception while reading the screen also keeps 880.
			int width = 880;
			try {
				final int intW =
					Toolkit.getDefaultToolkit().getScreenSize().width;
				final DisplayScale scale = DisplayScale.getInstance( );
				final int w = scale.scale(intW);
				if (w > width) {
					width = Math.min(1200, w);
				}
			} catch (Exception e) {
				// ignored.
			}
			final Dimension size = new Dimension(width, 680);

			// When no settings are listed, the empty-state panel is visible and the dialog is
			// packed to its compact size; otherwise it gets the full size. dialogSize is assigned
			// only after construction, so resizeForEmpty and resizeForContent can switch between
			// the two sizes later.
			if (dlg.emptyPanel.isVisible()) {
				dlg.packDialog( );
			} else {
				dlg.resizeDialog(width, 680);
			}
			dlg.dialogSize = size;

			// Manage mode only browses and edits settings, so OK and Apply are hidden and Cancel
			// becomes the close button.
			dlg.getOkButton( ).setVisible(false);
			dlg.getApplyButton( ).setVisible(false);
			dlg.getCancelButton( ).setText(Messages.get("Close"));
			host.showDialog( );
		} finally {
			reg.release( );
		}
	}


	/**
	 * Opens the dialog in Config mode, listing the given model's own settings, with the model
	 * preselected as source.
	 */
	public static void openConfig(
			final ModelClass model,
			final Component comp) {

		final ModelRepository repo = model.getModelRepository( ).repository( );
		final TransformRegistry reg =
			TransformRegistry.forRepository(repo);
		try {
			// The registry is refreshed before the dialog reads the model's settings, which
			// differs from openManager.
			reg.refresh( );
			final DialogHost host =
				DialogHost.create(comp, true, 4);
    	final TransformSettingsDialog dlg = new TransformSettingsDialog(
    			repo, reg, TransformMode.Config, model, null, null, null);
    	host.attach(dlg);
    	dlg.setTitle(Messages.format("Configure Transformation Setting for \"{0}\" ({1}) to \"...\"", new String[] { model.getNickname( ), NameResolver.getInstance( ).getTypeDisplayName(model.typeName( )) }));

			int width = 880;
			try {
				final int intW =
					Toolkit.getDefaultToolkit().getScreenSize().width;
				final DisplayScale scale = DisplayScale.getInstance( );
				final int w = scale.scale(intW);
				if (w > width) {
					width = Math.min(1200, w);
				}
			} catch (Exception e) {
				// ignored.
			}
			final Dimension size = new Dimension(width, 680);

			if (dlg.emptyPanel.isVisible()) {
				dlg.packDialog( );
			} else {
				dlg.resizeDialog(width, 680);
			}
			dlg.dialogSize = size;

			dlg.getOkButton( ).setVisible(false);
			dlg.getApplyButton( ).setVisible(false);
			dlg.getCancelButton( ).setText(Messages.get("Close"));

			host.showDialog( );
		} finally {
			reg.release( );
		}
	}

	/**
	 * Builds an ArtifactsConfig dialog for a pair of diagram types but neither attaches nor shows
	 * it, so the caller owns displaying it. The registry passed in is not released here and stays
	 * the caller's to release.
	 */
	public static TransformSettingsDialog createForArtifacts(
			final ModelRepository repo,
			final TransformRegistry reg,
			final String sourceType,
			final String targetType) {

  	final TransformSettingsDialog dlg = new TransformSettingsDialog(
  			repo, reg, TransformMode.ConfigForArtifacts, null, sourceType, targetType, null);
    dlg.setTitle(Messages.format("Configure Transformation Setting for {0} to {1}", new String[] { NameResolver.getInstance( ).getTypeDisplayName(sourceType), NameResolver.getInstance( ).getTypeDisplayName(targetType) }));

		int width = 880;
		try {
			final int intW =
				Toolkit.getDefaultToolkit().getScreenSize().width;
			final DisplayScale scale = DisplayScale.getInstance( );
			final int w = scale.scale(intW);
			if (w > width) {
				width = Math.min(1200, w);
			}
		} catch (Exception e) {
			// ignored.
		}
		final Dimension size = new Dimension(width, 680);

		if (dlg.emptyPanel.isVisible()) {
			dlg.packDialog( );
		} else {
			dlg.resizeDialog(width, 680);
		}
		dlg.dialogSize = size;

		dlg.getOkButton( ).setVisible(false);
		dlg.getApplyButton( ).setVisible(false);
		// All three standard buttons are hidden in this mode, including Cancel.
		dlg.getCancelButton( ).setVisible(false);

		return dlg;
	}

	/**
	 * Runs a transformation from srcDiag: it shows the dialog in PerformTransform mode and, when
	 * it closes with result 0, creates or activates the target diagram and executes the chosen
	 * setting. The session and the registry are each ended in their own finally block, including
	 * on the early return below.
	 */
	public static void openTransform(
			final Diagram srcDiag,
			final boolean oneTimeOnly,
			final Component comp) {

		final ModelRepository repo = srcDiag.getRepository( );
		final TransformRegistry reg =
			TransformRegistry.forRepository(repo);
		try {
			final TransformSession session =
				new TransformSession( );
			try {
				final ModelClass[] models =
					reg.modelsFor(srcDiag.diagramTypeName( ));
				// With no schema models for this diagram type there is nothing to list, so the
				// method reports it and returns before building a dialog.
				if (models.length == 0) {
					Dialogs.showMessage(comp, Messages.get("No schema was defined in this diagram type for transformation. Please define a schema first."), Messages.get("Transform"), 0);
					return;
				}

				final DialogHost host =
					DialogHost.create(comp, true, 4);
	    	final TransformSettingsDialog dlg = new TransformSettingsDialog(
	    			repo, reg, TransformMode.PerformTransform, null, null, null, srcDiag);
	    	host.attach(dlg);
	    	dlg.setTitle(Messages.format("Transform from \"{0}\" to \"...\"", new String[] { srcDiag.getName( ) }));

				int width = 880;
				try {
					final int intW =
						Toolkit.getDefaultToolkit().getScreenSize().width;
					final DisplayScale scale = DisplayScale.getInstance( );
					final int w = scale.scale(intW);
					if (w > width) {
						width = Math.min(1200, w);
					}
				} catch (Exception e) {
					// ignored.
				}
				final Dimension size = new Dimension(width, 680);

				if (dlg.emptyPanel.isVisible()) {
					dlg.packDialog( );
				} else {
					dlg.resizeDialog(width, 680);
				}
				dlg.dialogSize = size;

				dlg.getOkButton( ).setText(Messages.get("Transform to existing diagram..."));
				dlg.getApplyButton( ).setText(Messages.get("Transform to new diagram"));

				// Clearing the preferred sizes lets the buttons fit their longer transform labels;
				// ButtonGroupLayout then gives all three buttons matching sizes.
				dlg.getOkButton( ).setPreferredSize(null);
				dlg.getApplyButton( ).setPreferredSize(null);

				final ButtonGroupLayout layout = new ButtonGroupLayout( );
				layout.addButton(dlg.getOkButton( ));
				layout.addButton(dlg.getApplyButton( ));
				layout.addButton(dlg.getCancelButton( ));
				layout.alignSizes( );

				// Both OK (applyToTarget) and Apply (acceptSetting) close with 0. Which one was
				// used shows only in dlg.targetDiagram.
				if (host.showDialog( ) == 0) {

					// Not null here, because in PerformTransform mode both handlers return without
					// closing when no setting is selected.
					final TransformSetting setting = dlg.getSelectedSetting( );

					final MappingResult map =
						TransformRegistry.mappingFor(setting, false, repo);
					Diagram targetDiagram;
					boolean newdiag = false;

					// A null targetDiagram means the Apply path, so a new diagram is created. Its
					// type comes from the source diagram for a no-source setting, and from the
					// setting's target model otherwise.
					if (dlg.targetDiagram == null) {
						final String diagtype;
						final Diagram schemaDiag;
						if (setting.isNoSource( )) {
							diagtype = srcDiag.diagramTypeName( );
							schemaDiag = srcDiag;
						} else {
							final ModelClass model =
								setting.getTarget( );
							diagtype = model.typeName( );
							schemaDiag = model.diagram( );
						}
						targetDiagram = repo.getDiagramFactory( ).create(diagtype);
						newdiag = true;
						targetDiagram.setDescription(srcDiag.getDescription( ));
						targetDiagram.setName(srcDiag.getName( ));
						// Copy the data table structure from the schema diagram.
						if (targetDiagram instanceof PropertyDiagram &&
								schemaDiag instanceof PropertyDiagram) {
							final DataTableElement schemaTable =
								((PropertyDiagram)schemaDiag).getDataTableElement( );
	            final DataTableElement nextTable =
	            	((PropertyDiagram)targetDiagram).getDataTableElement( );
	            nextTable.convertEntries(schemaTable.entries( ));
	            final PropertyCopyContext sc =
	            	new PropertyCopyContext(
	            			schemaTable.getModelRepository().repository( ),
	            			nextTable.getModelRepository().repository());
	            schemaTable.r_copyModelPropertyValueTo(nextTable, sc);
						}

					} else {
						targetDiagram = dlg.targetDiagram;
						// An existing target diagram chosen via OK is activated in the renderer
						// before the transform; it is deactivated once the executor returns.
						repo.getRenderer( ).activate(targetDiagram);
					}

					// Both diagrams are prepared before the executor runs the mapped elements with
					// the diagram mode resolved from the mapping.
					srcDiag.prepare( );
					targetDiagram.prepare( );

					final TransformExecutor exec =
						new TransformExecutor( );
					exec.execute(srcDiag, oneTimeOnly, targetDiagram, newdiag,
							map.elements, DiagramModeHelper.resolve(map.diagramMode), session);

					repo.getRenderer( )
							.deactivate(targetDiagram);
				}
			} finally {
				session.end( );
			}
		} finally {
			reg.release( );
		}
	}

	/**
	 * Holds the settings created by addInitialSetting in ConfigForArtifacts and PerformTransform
	 * modes. In PerformTransform mode, refreshState lets only these settings be renamed, deleted
	 * or remapped.
	 */
	private Collection<TransformSetting> createdSettings = new ArrayList<>( );


	private TransformSettingsDialog(
			final ModelRepository repo,
			final TransformRegistry reg,
			final TransformMode mode,
			final ModelClass model,
			final String sourceType, final String targetType,
			final Diagram diagram) {
	  // The order of the parameter array must match the indices read in initialize.
	  // createSelectionPanel reads the fields that initialize sets, so the base constructor has to
	  // run initialize before the panel builders.
	  super(null, null,
			  new DialogAction[] { OK_ACTION, APPLY_ACTION, CANCEL_ACTION },
			  new Object[] { repo, reg, mode, model, sourceType, targetType, diagram } );
	  contentPanel.setPreferredSize(null);
	  // Sets the initial visibility of the panels and buttons from whether the combo got any
	  // entries. At this point dialogSize is still null, so resizing only packs (empty list) or
	  // does nothing.
	  refreshState( );
  }

	/**
	 * Copies the constructor arguments into fields by position: 0 repository, 1 registry, 2 mode,
	 * 3 model, 4 and 5 source and target type names, 6 diagram. Entries unused by a mode arrive as
	 * null.
	 */
	@Override
	protected void initialize(final Object[] params) {
		super.initialize(params);
		this.repo = (ModelRepository)params[0];
		this.reg = (TransformRegistry)params[1];
		this.mode = (TransformMode)params[2];
		this.model = (ModelClass)params[3];
		this.sourceType = (String)params[4];
		this.targetType = (String)params[5];
		this.diagram = (Diagram)params[6];
  }

	/**
	 * Shows the notice button only for a setting that has a source, whose source is fixed and of
	 * type DataTableDiagram, whose target is of type InteractionDiagram, and only when a named
	 * file exists in the application config directory. The button then takes the page's icon and
	 * title as its tooltip; in every other case, including null, the button is hidden.
	 */
	private void updateNotice(final TransformSetting setting) {
		final AdvancedOptionsPage notice;
		if (setting == null) {
			notice = null;
		} else {
			final ModelClass source = setting.getSource( );
			final ModelClass target = setting.getTarget( );
			if (setting.isNoSource( )) {
				notice = null;
			} else if (source != null && source.isFixed( ) &&
					   "DataTableDiagram".equals(source.typeName( )) &&
					   target != null &&
			   	   "InteractionDiagram".equals(target.typeName( ))) {
				final File u = AppDirs.getConfigFile("vpupdate.lunar.space");
				if (u != null && u.exists( )) {
				  notice = new AdvancedOptionsPage( );
				} else {
					notice = null;
				}
			} else {
			  notice = null;
			}
		}
  	this.notice = notice;
  	if (this.notice != null) {
  		noticeButton.setIcon(this.notice.getIcon( ));
  		noticeButton.setToolTipText(this.notice.getTitle( ));
  		noticeButton.setVisible(true);
  	} else {
  		noticeButton.setVisible(false);
  	}
  }

	/**
	 * Builds the selection row (combo, rename, notice, delete, create) and the empty-state panel
	 * (create button, hint, illustration) and stacks them in one panel. It fills the combo with
	 * the mode's settings and stores the widgets in fields for refreshState and the action
	 * handlers.
	 */
	public Component createSelectionPanel( ) {
		final JLabel lblSelectedTransform =
			new JLabel(Messages.get("Select Transform: "));
		final JLabel lblOr =
			new JLabel(Messages.get("or"));
		final JComboBox cboTransform =
			new JComboBox(new DefaultComboBoxModel( ));
		cboTransform.setRenderer(new RendererAdapter(this));
		final AbstractButton btnRename =
			new IconButton(
					IconFactory.create(new EditIcon( )));
		final AbstractButton btnNotice =
			new IconButton( );
		btnNotice.setVisible(false);
		final AbstractButton btnDelete =
			new IconButton(
					IconFactory.create(new DeleteIcon( )));
		// This create button sits in the selection row and is wired to CreateAction. The
		// identically labelled btnCreateNew below sits in the empty-state panel and is wired to
		// ConfigureAction.
		final AbstractButton btnCreate =
			new JButton(Messages.get("Create New Transform..."),
				new CompositeIcon(new IconLayer[] {
						new IconLayer(IconComposer.forSize(18), 0, 0),
						new IconLayer(
							new BadgeIcon(8).setStyle(BadgeIcon.defaultStyle( )).setColor(Color.white), 10, 0) }));
		btnRename.setToolTipText(Messages.get("Rename..."));
		btnDelete.setToolTipText(Messages.get("Delete"));

		final AbstractButton btnCreateNew =
			new JButton(Messages.get("Create New Transform..."),
				new CompositeIcon(new IconLayer[] {
						new IconLayer(IconComposer.forSize(18), 0, 0),
						new IconLayer(
							new BadgeIcon(8).setStyle(BadgeIcon.defaultStyle( )).setColor(Color.white), 10, 0) }));
		final JComponent pnlConfig = new JPanel( );
		final JLabel lblHint =
			new JLabel("<html><body style=\"text-align: center;\">" + Messages.get("Please create a new Transform.") + "<br><br>" + Messages.get("and then, ") + "<br>" + Messages.get("Defines the mappings between Source and Target by selecting the Element/Property(s).") + "</body></html>");

    // BOX is 160/2 - 8 = 72, so the bracket icon arguments evaluate to 8 - 72 = -64 and 8 + (160 -
    // 72 - 16) = 80.
    final int SIZE = 160;
    final int BOX = SIZE/2 - 8;
    final ShapeIcon iSource = new CircleIcon(16, 0.9f, 0.9f).withFill(Color.white).withBorder(Color.darkGray);
    final ShapeIcon iTarget = new RingIcon(16, 0.9f, 0.9f).withFill(Color.white).withBorder(Color.darkGray);
    final ShapeIcon iArrow = new BracketIcon(16, 8 - BOX, 8f, 8 + (SIZE - BOX - 16), 8f).withRadius(8f).withBorder(Color.darkGray);
		final JLabel lblSource = new JLabel( );
		// Two 16-pixel circles sit at x 0 and x 160 - 16 = 144, with the bracket centered between
		// them; the target illustration below uses rings instead of circles.
		lblSource.setIcon(new CompositeIcon(new IconLayer[] {
			new IconLayer(iSource, 0, VerticalAlign.middle),
			new IconLayer(iSource, SIZE - 16, VerticalAlign.middle),
			new IconLayer(iArrow, HorizontalAlign.center, VerticalAlign.middle)
		}));
		final JLabel lblTarget = new JLabel( );
		lblTarget.setIcon(new CompositeIcon(new IconLayer[] {
			new IconLayer(iTarget, 0, VerticalAlign.middle),
			new IconLayer(iTarget, SIZE - 16, VerticalAlign.middle),
			new IconLayer(iArrow, HorizontalAlign.center, VerticalAlign.middle)
		}));

    final JLabel lblSrcCaption =
    	new JLabel("Source");
    final JLabel lblTgtCaption =
    	new JLabel("Target");
    final JLabel lblSrcElementCaption =
    	new JLabel("Element");
    final JLabel lblSrcPropCaption =
    	new JLabel("Property");
    final JLabel lblTgtElementCaption =
    	new JLabel("Element");
    final JLabel lblTgtPropCaption =
    	new JLabel("Property");

		lblHint.setForeground(Color.gray);
		lblHint.setFont( lblHint.getFont( ).deriveFont(Font.BOLD) );
		final Component glue = Box.createGlue( );

		final GridBagLayout layout = new GridBagLayout( );
		pnlConfig.setLayout(layout);
		final GridBagBuilder g = new GridBagBuilder( );

		// Remainder width puts the create button and the hint on rows of their own, 50 and 10
		// pixels below what precedes them.
		g.remainderWidth( );
		g.fill(GridBagConstraints.HORIZONTAL);
		g.insets.top(50);
		layout.setConstraints(btnCreateNew, g.build( ));
		g.insets.top(10);
		layout.setConstraints(lblHint, g.build( ));

		g.gridWidth(1);
		layout.setConstraints(glue, g.build( ));

		layout.setConstraints(lblSource, g.build( ));
		layout.setConstraints(lblTarget, g.build( ));
		g.insets.bottom(5);
		g.insets.right(5);
		g.weightX(1.0d);
		g.anchor(GridBagConstraints.LINE_START);
		layout.setConstraints(lblSrcCaption, g.build( ));
		layout.setConstraints(lblSrcElementCaption, g.build( ));
		layout.setConstraints(lblSrcPropCaption, g.build( ));
		g.defaultWidth( );

		// Each target caption takes the remainder width and so ends a row. Combined with the add
		// order below, this gives three rows: source caption, middle cell (glue or illustration),
		// target caption.
		g.remainderWidth( );
		layout.setConstraints(lblTgtCaption, g.build( ));
		layout.setConstraints(lblTgtElementCaption, g.build( ));
		layout.setConstraints(lblTgtPropCaption, g.build( ));

		pnlConfig.add(btnCreateNew);
		pnlConfig.add(lblHint);
		pnlConfig.add(lblSrcCaption);
		pnlConfig.add(glue);
		pnlConfig.add(lblTgtCaption);
		pnlConfig.add(lblSrcElementCaption);
		pnlConfig.add(lblSource);
		pnlConfig.add(lblTgtElementCaption);
		pnlConfig.add(lblSrcPropCaption);
		pnlConfig.add(lblTarget);
		pnlConfig.add(lblTgtPropCaption);
		lblSrcCaption.setForeground(Color.gray);
		lblTgtCaption.setForeground(Color.gray);
		lblSrcElementCaption.setForeground(Color.darkGray);
		lblSrcPropCaption.setForeground(Color.darkGray);
		lblTgtElementCaption.setForeground(Color.darkGray);
		lblTgtPropCaption.setForeground(Color.darkGray);

		final JPanel pnlSetting = new JPanel( );
		final GridBagLayout lytMain = new GridBagLayout( );
		pnlSetting.setLayout(lytMain);

		// The selection row uses default widths with small right gaps; the combo alone gets
		// horizontal weight, so it absorbs the extra width.
		final GridBagBuilder gbm = new GridBagBuilder( );
		gbm.insets.right(2);
		gbm.defaultWidth( );
		lytMain.setConstraints(lblSelectedTransform, gbm.build( ));
		lytMain.setConstraints(btnRename, gbm.build( ));
		lytMain.setConstraints(btnNotice, gbm.build( ));
		lytMain.setConstraints(btnDelete, gbm.build( ));
		gbm.insets.bottom(5);
		gbm.insets.right(5);
		lytMain.setConstraints(lblOr, gbm.build( ));
		gbm.insets.bottom(0);
		gbm.insets.right(0);
		lytMain.setConstraints(btnCreate, gbm.build( ));
		gbm.weightX(1.0d);
		gbm.gridHeight(GridBagConstraints.REMAINDER);
		lytMain.setConstraints(cboTransform, gbm.build( ));

		pnlSetting.add(lblSelectedTransform);
		pnlSetting.add(cboTransform);
		pnlSetting.add(btnRename);
		pnlSetting.add(btnNotice);
		pnlSetting.add(btnDelete);
		pnlSetting.add(lblOr);
		pnlSetting.add(btnCreate);

		pnlSetting.setBorder( PanelBorders.empty( 0, 0, 10, 10) );

		this.selectorCombo = cboTransform;
		this.renameButton = btnRename;
		this.noticeButton = btnNotice;
		this.deleteButton = btnDelete;

		this.emptyPanel = pnlConfig;
		this.selectionPanel = pnlSetting;
		final Collection<TransformSetting> settings =
			new ArrayList<>( );
		// Every branch keeps a setting only if it has no source, or if both ends have diagrams and
		// neither diagram is read-only. Manage also hides the "or" label and the create button and
		// takes all registry settings. Config takes the model's settings.
		switch (mode) {
		case Manage:
			lblOr.setVisible(false);
			btnCreate.setVisible(false);
			for (final TransformSetting setting : this.reg.settings( )) {
				if (setting.isNoSource( ) ||
				  	(setting.getSource( ) != null &&
				  	 setting.getTarget( ) != null &&
				  	 setting.getSource( ).diagram( ) != null &&
				  	 setting.getTarget( ).diagram( ) != null &&
				  	 !setting.getSource( ).diagram( ).isReadOnly( ) &&
				  	 !setting.getTarget( ).diagram( ).isReadOnly( ))) {
					settings.add(setting);
				}
			}
			break;
		case Config:
			for (final TransformSetting setting : this.model.settings( )) {
				if (setting.isNoSource( ) ||
					  (setting.getSource( ) != null &&
						 setting.getTarget( ) != null &&
						 setting.getSource( ).diagram( ) != null &&
						 setting.getTarget( ).diagram( ) != null &&
						 !setting.getSource( ).diagram( ).isReadOnly( ) &&
						 !setting.getTarget( ).diagram( ).isReadOnly( ))) {
					settings.add(setting);
				}
			}
			break;
		// Non-no-source settings also need their source to match some model of sourceType and
		// their target to match some model of targetType, using ElementMatcher. No-source settings
		// pass on the common filter alone.
		case ConfigForArtifacts: {
			final ModelClass[] sourceModels =
				this.reg.modelsFor(this.sourceType);
			final ModelClass[] targetModels =
				this.reg.modelsFor(this.targetType);
			for (final TransformSetting setting : this.reg.settings( )) {
				boolean use = false;
				if (setting.isNoSource( ) ||
					(setting.getSource( ) != null &&
					 setting.getTarget( ) != null &&
					 setting.getSource( ).diagram( ) != null &&
					 setting.getTarget( ).diagram( ) != null &&
					 !setting.getSource( ).diagram( ).isReadOnly( ) &&
					 !setting.getTarget( ).diagram( ).isReadOnly( ))) {
					use = true;
					if (!setting.isNoSource( )) {
						// only settings whose source and target both match the artifact types
						use = false;
						boolean foundSource = false;
						boolean foundTarget = false;
						for (final ModelClass model : sourceModels) {
							if (ElementMatcher.matches(model, setting.getSource( ))) {
								foundSource = true;
								break;
							}
						}
						for (final ModelClass model : targetModels) {
							if (ElementMatcher.matches(model, setting.getTarget( ))) {
								foundTarget = true;
								break;
							}
						}
						if (foundSource && foundTarget) {
							use = true;
						}
					}
				}
				if (use) {
					settings.add(setting);
				}
			}
			break; }
		// Collects the settings of each model defined for the source diagram's type.
		case PerformTransform: {
			final ModelClass[] models =
				this.reg.modelsFor(this.diagram.diagramTypeName( ));
			for (final ModelClass model : models) {
				for (final TransformSetting setting : model.settings( )) {
					if (setting.isNoSource( ) ||
						  (setting.getSource( ) != null &&
						   setting.getTarget( ) != null &&
						   setting.getSource( ).diagram( ) != null &&
						   setting.getTarget( ).diagram( ) != null &&
					     !setting.getSource( ).diagram( ).isReadOnly( ) &&
					     !setting.getTarget( ).diagram( ).isReadOnly( ))) {
						settings.add(setting);
					}
				}
			}
			break; }
		default:
			break;
		}
		final TransformSetting[] sortedSettings =
			settings.toArray(new TransformSetting[settings.size( )]);
		// sort the settings for display
		if (sortedSettings.length > 1) {
			SettingSorter.sort(sortedSettings);
		}
		for (final TransformSetting setting : sortedSettings) {
			// No-source settings survive the filters but are never added to the combo, so the user
			// cannot select them.
			if (!setting.isNoSource( )) {
				final ListEntry entry = new ListEntry(setting);
				((DefaultComboBoxModel)this.selectorCombo.getModel( )).addElement(entry);
			}
		}
		// The listeners are added after the combo is filled, so automatic selection of the first
		// added entry fires no item event.
		cboTransform.addItemListener(new SettingSelectionListener(this));
		btnRename.addActionListener(new RenameAction(this));
		btnNotice.addActionListener(new ClearAction(this));
		btnDelete.addActionListener(new DeleteAction(this));
		btnCreate.addActionListener(new CreateAction(this));
		btnCreateNew.addActionListener(new ConfigureAction(this));

		// Both panels fill the width in this wrapper; refreshState shows exactly one of them
		// depending on whether the combo is empty.
		final JPanel panel = new JPanel( );
		final GridBagLayout layout1 = new GridBagLayout( );
		panel.setLayout(layout1);
		final GridBagBuilder g1 = new GridBagBuilder( );
		g1.remainderWidth( );
		g1.fill(GridBagConstraints.HORIZONTAL);
		g1.weightX(1.0d);
		g1.gridHeight(GridBagConstraints.REMAINDER);
		layout1.setConstraints(pnlSetting, g1.build( ));
		layout1.setConstraints(pnlConfig, g1.build( ));
		panel.add(pnlSetting);
		panel.add(pnlConfig);
		this.contentPanel = panel;
		return panel;
	}

	/**
	 * Layers the mapping panel (layer 2) over a panel holding the source and target titles and the
	 * two diagram containers (layer 1). It stores the labels and containers that refreshState
	 * fills.
	 */
	@Override
	public Component createMainPanel(
			) {
  	final JLayeredPane mainPanel = MappingPanel.createPane( );

  	final JLabel sourceTitle =
  		new JLabel( );

  	final JPanel srcDiagramPanel =
  		new JPanel(new BorderLayout( ));

  	final JLabel targetTitle =
  		new JLabel( );

  	final JPanel tgtDiagramPanel =
  		new JPanel(new BorderLayout( ));

		final JPanel sourceLabel =
			new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		sourceLabel.add(new JLabel(Messages.get("Source:")));
		sourceLabel.add(Box.createHorizontalStrut(
				DisplayScale.getInstance( ).scale(2)));
		sourceLabel.add(sourceTitle);
		final JPanel targetLabel =
			new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		targetLabel.add(new JLabel(Messages.get("Target:")));
		targetLabel.add(Box.createHorizontalStrut(
				DisplayScale.getInstance( ).scale(2)));
		targetLabel.add(targetTitle);

		final JPanel panel =
			new JPanel( );

		// Both diagram containers get the same 100x100 minimum and preferred size, and equal
		// weights then share the space between them.
		final Dimension prefSize = new Dimension(100, 100);
		srcDiagramPanel.setMinimumSize(prefSize);
		srcDiagramPanel.setPreferredSize(prefSize);
		tgtDiagramPanel.setMinimumSize(prefSize);
		tgtDiagramPanel.setPreferredSize(prefSize);
		final GridBagLayout layout =
			new GridBagLayout( );
		panel.setLayout(layout);
		final GridBagBuilder g = new GridBagBuilder( );
		g.weightX(1d);
		g.defaultWidth( );
		layout.setConstraints(sourceLabel, g.build( ));
		g.remainderWidth( );
		g.insets.bottom(20);
		layout.setConstraints(targetLabel, g.build( ));
		g.insets.bottom(0);
		g.insets.top(5);
		g.anchor(GridBagConstraints.LINE_END);
		g.gridWidth(1);
		g.weightY(1d);
		layout.setConstraints(srcDiagramPanel, g.build( ));
		g.remainderWidth( );
		g.insets.bottom(20);
		layout.setConstraints(tgtDiagramPanel, g.build( ));

		panel.add(sourceLabel);
		panel.add(targetLabel);
		panel.add(srcDiagramPanel);
		panel.add(tgtDiagramPanel);

		this.sourceLabelPanel = sourceLabel;
		this.sourceLabel = sourceTitle;
		this.targetLabelPanel = targetLabel;
		this.sourceElementPanel = srcDiagramPanel;
		this.targetLabel = targetTitle;
		this.targetElementPanel = tgtDiagramPanel;

		// In Config mode the model's own diagram is shown as source right away. Any later
		// refreshState disposes this view and clears the container, whether or not a setting is
		// selected.
		if (this.model != null) {
			this.sourceLabel.setText(this.model.getNickname( ));
			this.sourceLabel.setIcon(IconProvider.getInstance( ).getIcon(this.model.typeName( )));
			final DiagramView view =
				ServiceLocator.getInstance( ).viewFactory( )
						.createView(this.model.diagram( ), this.model, true);
			this.sourceElementPanel.add(view.getPanel( ));
			this.sourceView = view;
		}


		this.mappingPanel = new MappingPanel(
				mainPanel,
				srcDiagramPanel, tgtDiagramPanel);
		mainPanel.add(panel, Integer.valueOf(1));
		mainPanel.add(this.mappingPanel, Integer.valueOf(2));
		return mainPanel;
	}

  /**
   * Creates a new setting for the current mode and selects it in the combo. Config asks for a
   * target and pairs it with the fixed model; the other two modes ask for a source and target pair
   * and record the result in createdSettings. Manage does nothing.
   */
  final void addInitialSetting( ) {
		switch (this.mode) {
		case Config: {
			final ModelClass target =
				TargetPicker.chooseTarget(this.repo, this);
		  if (target != null) {
			  final TransformSetting setting =
				  this.reg.settingFor(this.model, target);
				final ListEntry entry =
					new ListEntry(setting);
				((DefaultComboBoxModel)this.selectorCombo.getModel( )).addElement(entry);
				this.selectorCombo.setSelectedItem(entry);
			}
			break; }
		// The message names the source type if it lacks a schema, otherwise the target type. A
		// form type gets a longer text area with instructions instead of a plain message.
		case ConfigForArtifacts:
			// both types need a transformation schema before a setting can be created
			final boolean sourceDefined =
				TransformRegistry.isDefined(this.sourceType, this.repo);
			if ((!sourceDefined ||
					 !TransformRegistry.isDefined(this.targetType, this.repo))) {
				final String context;
				if (!sourceDefined) {
					context = this.sourceType;
				} else {
					context = this.targetType;
				}
				if (context.equals("EAFormDiagram")) {
					final StringBuffer s = new StringBuffer( );
					s.append(Messages.format("No transformation schema defined in \"{0}\" type. Please define the schema(s) first.", new String[] { NameResolver.getInstance( ).getTypeDisplayName(context) }));
					s.append("\n");
					s.append("\n");
					s.append(Messages.get("In order to define transformation schema for Form, you can do the following: \n1. Define a Data Table as a template.\n2. Configure the Data Table to have same model type & similar structure as your form.\n3. Define the transformation schema from this Data Table."));

					final JTextArea txtMsg =
						MessageArea.create(s.toString( ));
					MessageArea.configure(s.toString( ), txtMsg, 680, new Dimension(680, 100));

					Dialogs.showMessage(this, txtMsg, Messages.get("Transformation Setting"), 2);
				} else {
					Dialogs.showMessage(this, Messages.format("No transformation schema defined in \"{0}\" diagram type. Please define the schema(s) first.", new String[] { NameResolver.getInstance( ).getTypeDisplayName(context) }), Messages.get("Transformation Setting"), 2);
				}
				return;
			}
			final SchemaPair p1 =
				SchemaSelectionDialog.chooseForTypes(this.repo, this.sourceType, this.targetType, this);
			if (p1 != null) {
				final ModelClass source = p1.source;
				final ModelClass target = p1.target;
				final TransformSetting setting =
					this.reg.settingFor(source, target);
				this.createdSettings.add(setting);
				final ListEntry entry =
					new ListEntry(setting);
				((DefaultComboBoxModel)this.selectorCombo.getModel( )).addElement(entry);
				this.selectorCombo.setSelectedItem(entry);
			}
			break;
		case PerformTransform:
			final SchemaPair p =
				SchemaSelectionDialog.chooseForDiagram(this.diagram, this);
			if (p != null) {
				final ModelClass source = p.source;
				final ModelClass target = p.target;
				final TransformSetting setting =
					this.reg.settingFor(source, target);
				this.createdSettings.add(setting);
				final ListEntry entry =
					new ListEntry(setting);
				((DefaultComboBoxModel)this.selectorCombo.getModel( )).addElement(entry);
				this.selectorCombo.setSelectedItem(entry);
			}
			break;
		default:
			break;
		}
  }

  /**
   * Renames the selected setting. A null input means the user cancelled and changes nothing; an
   * empty name is refused with a message. The combo is repainted so the entry shows the new
   * nickname.
   */
  final void renameSetting( ) {
  	final TransformSetting setting = this.findSelected(false);
  	if (setting == null) {
  		return;
  	}
		// get the new name
		final String settingName = setting.getNickname( );
		String newName = Dialogs.input(this, Messages.get("Please input a new name."), settingName);

		// Rename transform setting
		if (newName != null) {
			if (newName.length( ) != 0) {
				setting.setNickname(newName);
				this.selectorCombo.repaint( );
			} else {
				Dialogs.showMessage(this, Messages.get("Empty name is not allowed."), Messages.get("Rename"), 0);
			}
		}
	}

  /**
   * Deletes the selected setting after confirmation and removes its combo entry, which it finds by
   * identity of the entry element's meta-model element. It then selects a neighbouring entry and
   * refreshes the view only when the list becomes empty.
   */
  final void deleteSetting( ) {
  	final TransformSetting setting = this.findSelected(false);
  	if (setting == null) {
  		return;
  	}
  	final String prompt = Messages.get("Are you sure you want to delete the transformation setting?");
  	if (Dialogs.confirm(this, prompt, Messages.get("Delete"), 0) == 0){
  		setting.delete(null);
  		final DefaultComboBoxModel model =
  			(DefaultComboBoxModel)this.selectorCombo.getModel( );
  		final int count = model.getSize( );
  		for (int idx = 0; idx < count; idx++) {
  			final ListEntry entry =
  				(ListEntry)model.getElementAt(idx);
  			final TransformSetting e =
  				(TransformSetting)entry.element;
  			if (e.getMetaModelElement( ) == setting) {
  				// The neighbour is read before removal because indices shift afterwards. With
  				// three entries, deleting index 2 selects index 1 and deleting index 0 selects the
  				// new first entry; deleting the only entry selects nothing.
  				Object nextEntry = null;
  				if (idx < count - 1) {
  					// get the next entry after it
  					nextEntry = model.getElementAt(idx + 1);
  				} else if (idx > 0) {
  					// get the previous entry before it
  					nextEntry = model.getElementAt(idx - 1);
  				}
  				model.removeElement(entry);

  				if (nextEntry != null) {
  					// automatically select the previous or next setting.
  					this.selectorCombo.setSelectedItem(nextEntry);
  				}
  				break;
  			}
  		}
  		final boolean isEmpty = (this.selectorCombo.getItemCount( ) == 0);

  		if (isEmpty) {
  			this.refreshState( );
  		}
  	}
  }

  /**
   * Syncs the whole dialog with the combo. An empty list shows the empty-state panel and compact
   * size; otherwise it shows the selection row, mapping layer and full size. It then rebuilds both
   * diagram views and the mapping connections for the selected setting, and updates the notice
   * button last.
   */
  final void refreshState( ) {
  	final boolean isEmpty = (this.selectorCombo.getItemCount( ) == 0);
  	if (isEmpty) {
  		this.selectionPanel.setVisible(false);
  		this.emptyPanel.setVisible(true);
  		this.sourceLabelPanel.setVisible(false);
  		this.targetLabelPanel.setVisible(false);
  		this.mappingPanel.setVisible(false);
  		// In transform mode, the two transform buttons appear only while there is a setting to
  		// run.
  		if (this.mode == TransformMode.PerformTransform) {
  			this.getOkButton( ).setVisible(false);
				this.getApplyButton( ).setVisible(false);
  		}
  		this.resizeForEmpty( );
  	} else {
  		this.selectionPanel.setVisible(true);
  		this.emptyPanel.setVisible(false);
  		this.sourceLabelPanel.setVisible(true);
  		this.targetLabelPanel.setVisible(true);
  		this.mappingPanel.setVisible(true);
  		if (this.mode == TransformMode.PerformTransform) {
  			this.getOkButton( ).setVisible(true);
				this.getApplyButton( ).setVisible(true);
  		}
  		this.resizeForContent( );
  	}

    final TransformSetting setting = this.findSelected(false);
    // A missing or no-source setting has nothing to map, so titles, views and mappings are cleared
    // and rename and delete are disabled.
    if (setting == null || setting.isNoSource( )) {
      this.renameButton.setEnabled(false);
      this.deleteButton.setEnabled(false);
    	this.noticeButton.setEnabled(true);

	  	// Reset the title of source diagram
  		this.sourceLabelPanel.setVisible(false);
	  	// Reset the title of target diagram
  		this.targetLabelPanel.setVisible(false);
		  this.sourceLabel.setText("");
		  this.targetLabel.setText("");
    	this.sourceLabel.setIcon(null);
    	this.targetLabel.setIcon(null);
  		// The content of source diagram
  		this.sourceElementPanel.removeAll( );
  		// The content of target diagram
  		this.targetElementPanel.removeAll( );

      // Views are disposed before the references are dropped, so replaced views do not outlive
      // their panels.
      if (this.sourceView != null) {
    		this.sourceView.dispose( );
    		this.sourceView = null;
      }
      if (this.targetView != null) {
    		this.targetView.dispose( );
    		this.targetView = null;
      }
      this.mappingPanel.clear( );
    } else {
			// Fixed settings are never modifiable. In the three configuration modes every other
			// setting is modifiable. In transform mode only settings created during this dialog
			// are.
			boolean modifiable;
			if (setting.isFixed( )) {
				modifiable = false;
			} else {
				switch (this.mode) {
	  		case Manage:
	  		case Config:	
	  		case ConfigForArtifacts:	// fall through
	  			modifiable = true;
	  			break;
				default:
					modifiable = this.createdSettings.contains(setting);
					break;
				}
			}

    	this.renameButton.setEnabled(modifiable);
    	this.noticeButton.setEnabled(modifiable);
    	this.deleteButton.setEnabled(modifiable);

    	final ModelClass source      = setting.getSource( );
    	final ModelClass target      = setting.getTarget( );

    	// Set the title of source diagram
    	this.sourceLabelPanel.setVisible(true);
    	// Set the title of target diagram
    	this.targetLabelPanel.setVisible(true);

		  this.sourceLabel.setText(source.getNickname( ));
		  this.targetLabel.setText(target.getNickname( ));
    	this.sourceLabel.setIcon(IconProvider.getInstance( ).getIcon(source.typeName( )));
    	this.targetLabel.setIcon(IconProvider.getInstance( ).getIcon(target.typeName( )));

    	// The content of source diagram
  		this.sourceElementPanel.removeAll( );
    	// The content of target diagram
  		this.targetElementPanel.removeAll( );
      if (this.sourceView != null) {
    		this.sourceView.dispose( );
    		this.sourceView = null;
      }
      if (this.targetView != null) {
    		this.targetView.dispose( );
    		this.targetView = null;
      }

  		// New views are created for the source and target models' diagrams. The old panels were
  		// removed above, so each container holds exactly one view.
  		final DiagramView sourceView =
  			ServiceLocator.getInstance( ).viewFactory( )
  				.createView(source.diagram( ), source, true);
  		this.sourceElementPanel.add(sourceView.getPanel( ));
  		this.sourceView = sourceView;

  		final DiagramView targetView =
  			ServiceLocator.getInstance( ).viewFactory( )
  				.createView(target.diagram( ), target, true);
  		this.targetElementPanel.add(targetView.getPanel( ));
  		this.targetView = targetView;

      this.mappingPanel.clear( );

    	// Every connection and element of both views is registered with the mapping panel, flagged
    	// true for the source side and false for the target side. The modifiable flag is passed
    	// on, which controls whether the mappings can be edited.
    	final DiagramView[] views =
    		{ this.sourceView, this.targetView };
			final boolean[] srcMode = { true, false };
    	for (int d = 0; d < views.length; ++d) {
    		final DiagramView view = views[d];
    		final boolean source_diagram = srcMode[d];
    		final ConnectionView[] connections =
    			view.getConnections( );
    		if (connections != null) {
    			for (int c = 0; c < connections.length; c++) {
						this.mappingPanel.addConnection(connections[c], source_diagram, modifiable);
    			}
    		}
    		final ElementView[] elements =
    			view.getElements( );
    		if (elements != null) {
    			for (int e = 0; e < elements.length; ++e) {
    				this.mappingPanel.addElement(elements[e], source_diagram, modifiable);
    			}
    		}
    	}
    	// showSetting runs after all elements are registered, so the setting's mappings can refer
    	// to them.
    	this.mappingPanel.showSetting(setting);
    	this.mappingPanel.revalidate( );
    }
		this.updateNotice(setting);
  }

  /**
   * Full dialog size recorded by the factory methods. While it is null, resizeForContent does
   * nothing and resizeForEmpty only packs.
   */
  private Dimension dialogSize =
		null;

  /**
   * Remembers the current size as the full size, packs, and moves the dialog by half the shrink to
   * keep its center. For example, going from 880x680 to a packed 400x300 moves it right by 240 and
   * down by 190.
   */
  private void resizeForEmpty( ) {
  	if (this.dialogSize != null) {
  		final Dimension size =
  			getDialogSize( );
  		this.dialogSize = size;
  	}
  	packDialog( );
  	if (this.dialogSize != null) {
  		final int dw = (this.dialogSize.width - dialogWidth( )) / 2;
  		final int dh = (this.dialogSize.height - dialogHeight( )) / 2;
  		final Point loc =
  			getDialogLocation( );
  		if (loc != null) {
  			loc.x += dw;
  			loc.y += dh;
				setDialogLocation(loc);
  		}
  	}
  }

  /**
   * Restores the full size and moves the dialog back by half the growth. dw and dh are computed
   * before setDialogSize because afterwards the width equals the full width and both would be 0.
   */
  private void resizeForContent( ) {
  	if (this.dialogSize != null) {
  		final int dw = (this.dialogSize.width - dialogWidth( )) / 2;
  		final int dh = (this.dialogSize.height - dialogHeight( )) / 2;
  		setDialogSize(this.dialogSize);
  		final Point loc =
  			getDialogLocation( );
  		if (loc != null) {
  			loc.x -= dw;
  			loc.y -= dh;
				setDialogLocation(loc);
  		}
  	}
  }

  /**
   * Selects the combo entry wrapping the given setting; if no entry wraps it, the selection stays
   * as it is.
   */
  public void select(final TransformSetting setting) {
		final ListEntry entry = ListEntry.find(this.selectorCombo, setting);
		if (entry != null) {
			this.selectorCombo.setSelectedItem(entry);
		}
  }

  public TransformSetting getSelectedSetting( ) {
  	return findSelected(true);
  }
  /**
   * Returns the setting wrapped by the selected combo entry, or null when nothing is selected.
   */
  private TransformSetting findSelected(@SuppressWarnings("unused") boolean createItem) {
  	final ListEntry entry =
  		(ListEntry)this.selectorCombo.getSelectedItem( );
  	if (entry != null) {
  		return (TransformSetting)entry.element;
  	}
  	return null;
  }

  @Override
  protected void onOk(
  		) {
  	applyToTarget( );
  }
  /**
   * OK handler. Unsaved mappings are saved (0), discarded (1), or the close is aborted (any other
   * answer). In transform mode a selected setting is required. A target query restricted to the
   * setting's target type then lets the user pick an existing diagram, and its first result
   * becomes targetDiagram before the dialog closes with 0.
   */
  private void applyToTarget( ) {
  	super.onOk( );
  	if (this.mappingPanel.isDirty( )) {
			final int rst = Dialogs.confirm(this, Messages.get("The transformation setting is not saved.\n\nDo you want to save it before closing?"), getDialogTitle( ), 1);

			if (rst == 0) {
				this.mappingPanel.save( );
			} else if (rst != 1) {
  			return;
  		}

		}

    final TransformSetting setting = this.getSelectedSetting( );
    switch (this.mode) {
    case PerformTransform:
			if (setting == null) {
				Dialogs.showMessage(this, Messages.get("Please select the transformation setting."), getDialogTitle( ), 2);
	  		return;
			}
    	break;
    default:
    	break;
    }

		final DiagramRenderer renderer = this.repo.getRenderer( );
    final TransformOptions options;
    // A no-source setting uses NoSourceOptions with no type filter; otherwise the query is limited
    // to the setting's target model type.
    if (setting.isNoSource( )) {
    	options =
    		new NoSourceOptions(1, false);
    } else {
    	options =
    		new TypedOptions(
    				1,
    				false, new String[] { setting.getTarget( ).typeName( ) });
    }
    final TargetQuery query =
    	new TargetQuery(this, renderer);
    final boolean multiple = options.isMultiple( );
		final String typeFilter = options.getTypeName( );
		final int operation = options.targetOf(renderer);
		final int[] filters = options.filter( );
		query.setMultiple(multiple)
				.setTypeFilter(typeFilter)
				.setParent(null)
				.setTarget(TransformTarget.from(operation))
				.setOptions(filters);
    final TransformResult result =
    		ServiceLocator.getInstance( ).viewFactory( )
    				.execute(query.build( ));
    // A non-zero status from the query leaves the dialog open without a message.
    if (result.getStatus( ) != 0) {
    	return;
    }
    final TransformTarget[] targets =
    	result.getTargets( );
    // An empty result keeps the dialog open and asks the user to pick a target diagram.
    if (targets == null || targets.length < 1) {
			Dialogs.showMessage(this, Messages.get("Please select the target diagram."), getDialogTitle( ), 2);
    	return;
    }
    if (!multiple) {
    	for (final TransformTarget entry : targets) {
    		entry.setEnabled(true);
    	}
    }
    // Only the first target is used even when several are returned.
    this.targetDiagram = (Diagram)targets[0].getDiagram( );

		closeWith(0);
		closeDialog( );
  }

  @Override
  protected void onApply(
  		) {
		acceptSetting( );
	}

	/**
	 * Apply handler. It runs the same unsaved-mapping check and, in transform mode, requires a
	 * selection, but leaves targetDiagram null so that openTransform creates a new diagram.
	 */
	private void acceptSetting( ) {
		super.onApply( );
  	if (this.mappingPanel.isDirty( )) {
			final int rst = Dialogs.confirm(this, Messages.get("The transformation setting is not saved.\n\nDo you want to save it before closing?"), getDialogTitle( ), 1);

			if (rst == 0) {
				this.mappingPanel.save( );
			} else if (rst != 1) {
  			return;
  		}

		}

    switch (this.mode) {
    case PerformTransform:
    	final TransformSetting setting = this.getSelectedSetting( );
			if (setting == null) {
				Dialogs.showMessage(this, Messages.get("Please select the transformation setting."), getDialogTitle( ), 2);
	  		return;
			}
    	break;
    default:
    	break;
    }

		closeWith(0);
		closeDialog( );
	}

	/**
	 * Cancel closes with result 2 unless confirmDiscardChanges reports that the user aborted, in
	 * which case the dialog stays open.
	 */
	@Override
	protected void onCancel(
			) {
		super.onCancel( );
		if (this.confirmDiscardChanges( )) {
			return;
		}
		closeWith(2);
		closeDialog( );
	}

	/**
	 * Returns true only when the mapping is dirty and the user picks neither save (0) nor discard
	 * (1). The caller then keeps the dialog open. A clean mapping, a save, or a discard returns
	 * false.
	 */
	public boolean confirmDiscardChanges(
			) {
  	if (this.mappingPanel.isDirty( )) {
			final int rst = Dialogs.confirm(this, Messages.get("The transformation setting is not saved.\nDo you want to save it before closing?"), getDialogTitle( ), 1);

			if (rst == 0) {
				this.mappingPanel.save( );
			} else if (rst != 1) {
  			return true;
  		}
		}
  	return false;
	}


  /**
   * Set by initialize. model is non-null only in Config mode, the two type names only in
   * ConfigForArtifacts mode, and diagram only in PerformTransform mode.
   */
  private ModelRepository repo;
  private TransformRegistry reg;
  private TransformMode mode;
  private ModelClass model;
  private String sourceType;
  private String targetType;
  private Diagram diagram;


  /**
   * Wrapper returned by createSelectionPanel; the constructor clears its preferred size after
   * building.
   */
  private JComponent contentPanel;
  /**
   * Visible only while the combo is empty; the factory methods read its visibility to choose
   * between packing and the full size.
   */
  private JComponent emptyPanel;

  private JComponent selectionPanel;
  /**
   * Holds ListEntry items whose element is a TransformSetting; its selection drives refreshState
   * through the item listener.
   */
  private JComboBox selectorCombo;
  private AbstractButton renameButton;
  private AbstractButton noticeButton;
  private AbstractButton deleteButton;

  /**
   * Layered over both diagram containers; it holds the registered elements and connections and
   * tracks unsaved changes for the close handlers.
   */
  private MappingPanel mappingPanel;

  private JLabel sourceLabel;
  private JPanel sourceLabelPanel;
  private JPanel sourceElementPanel;
  /**
   * Current source diagram view, disposed and replaced on each refreshState; null when no setting
   * with a source is shown.
   */
  private DiagramView sourceView;

  private JLabel targetLabel;
  private JPanel targetLabelPanel;
  private JPanel targetElementPanel;
  /**
   * Current target diagram view, managed the same way as sourceView.
   */
  private DiagramView targetView;

	/**
	 * Notice page last chosen by updateNotice; null whenever the notice button is hidden.
	 */
	Notice notice;

	// Set when transforming to an existing diagram.
	private Diagram targetDiagram;

}
