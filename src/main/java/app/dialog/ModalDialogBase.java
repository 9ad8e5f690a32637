/*
 * Extends BaseDialog with a header of title and description labels and offers three ways to build
 * the rest of the dialog. With the three-argument constructor, initialize, which showDialog runs
 * on the first show, adds the header, the info panel and createContentPanel. The args constructor
 * also calls init and adds OK and Cancel, while the actions constructor builds everything at once
 * from its hooks. The built flag stops panels from being added twice, and hierarchy listeners call
 * onShown on each show and cancelDialog when the window is closed.
 */
package app.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A dialog made of a header (title and description), an optional info panel and the content panel
 * that the subclass builds; the content is built when the dialog is first shown. Closing the
 * window calls cancelDialog.
 */
public abstract class ModalDialogBase extends BaseDialog {
	/** The default options. */
	public static final int DEFAULT_OPTIONS = 0;

	/**
	 * Filled in the constructor; initialize or the actions constructor places it in the layout
	 * later.
	 */
	private final JPanel header = new JPanel(new BorderLayout());
	/**
	 * True once the panels are in place; the actions constructor sets it so that initialize adds
	 * nothing more.
	 */
	private boolean built;
	/**
	 * The last size given to setDialogSize; it is 0 until then, and getDialogSize answers it while
	 * there is no window.
	 */
	private int width;
	private int height;

	protected ModalDialogBase(String title, String description, int options) {
		if (title != null)
			header.add(new JLabel(title), BorderLayout.NORTH);
		if (description != null)
			header.add(new JLabel(description), BorderLayout.SOUTH);
		// Fires on every hierarchy change, but only a change to showing that leaves the panel
		// showing counts, so onShown runs once per show and not on hiding.
		addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing())
				onShown();
		});
	}

	public JComponent getHeaderComponent() {
		return header;
	}

	/** The panel below the header; null for none. */
	public Component createInfoPanel() {
		return null;
	}

	/** The content of a dialog made with a header; a dialog made with actions builds its panels instead. */
	public Component createContentPanel() {
		return null;
	}

	/** Called when the window is closed without a choice. */
	protected void cancelDialog() {
	}

	/** Called each time the dialog is shown. */
	public void onShown() {
	}

	@Override
	public int showDialog(Component parent) {
		// Builds the panels before BaseDialog packs the window, so pack sees the final content.
		initialize();
		return super.showDialog(parent);
	}

	/** Builds the header, the info panel and the content panel, once. */
	@Override
	public void initialize() {
		if (!built) {
			built = true;
			JPanel top = new JPanel(new BorderLayout());
			top.add(header, BorderLayout.NORTH);
			Component info = createInfoPanel();
			if (info != null)
				top.add(info, BorderLayout.CENTER);
			add(top, BorderLayout.NORTH);
			add(createContentPanel(), BorderLayout.CENTER);
			// Each new JDialog that showDialog creates reparents the panel, and on that change its
			// window gets a listener that turns the close box into cancelDialog; the result stays
			// -1 unless that hook sets one.
			addHierarchyListener(e -> {
				Window window = SwingUtilities.getWindowAncestor(this);
				if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0 && window != null) {
					window.addWindowListener(new WindowAdapter() {
						@Override
						public void windowClosing(WindowEvent event) {
							cancelDialog();
						}
					});
				}
			});
		}
	}

	@Override
	public void setDialogSize(int width, int height) {
		this.width = width;
		this.height = height;
		super.setDialogSize(width, height);
		// Resizes a window that is already showing; before a show, BaseDialog applies the size
		// when the window opens.
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null)
			window.setSize(width, height);
	}

	public int getDialogWidth() {
		return width;
	}

	public int getDialogHeight() {
		return height;
	}

	/** A dialog made from arguments, handed to init first, with OK and Cancel buttons under its content. */
	protected ModalDialogBase(String title, String description, int options, Object[] args) {
		this(title, description, options);
		// init runs during construction, before the subclass's field initializers, so it must not
		// depend on them.
		init(args);
		javax.swing.JButton ok = new javax.swing.JButton(app.i18n.Messages.get("OK"));
		ok.addActionListener(e -> onOk());
		javax.swing.JButton cancel = new javax.swing.JButton(app.i18n.Messages.get("Cancel"));
		// Cancel calls onCancel, while the window's close box calls cancelDialog; the two hooks
		// are separate.
		cancel.addActionListener(e -> onCancel());
		JPanel buttons = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		// The buttons go south now; initialize adds the header and the content around them at the
		// first show.
		add(buttons, BorderLayout.SOUTH);
		setOkButton(ok);
		setCancelButton(cancel);
	}

	/** Takes the arguments the dialog was made from. */
	protected void init(Object[] args) {
	}

	/** OK: the subclass checks its input, sets the result and closes. */
	@Override
	protected void onOk() {
	}

	/** Cancel: the subclass sets the result and closes. */
	protected void onCancel() {
	}

	/** The OK button of a dialog made with actions: it calls onOk. */
	public static final DialogAction OK_ACTION = new DialogAction("OK");
	/** The Apply button: it calls onApply. */
	public static final DialogAction APPLY_ACTION = new DialogAction("Apply");
	/** The Cancel button: it calls onCancel. */
	public static final DialogAction CANCEL_ACTION = new DialogAction("Cancel");

	private javax.swing.JButton applyButton;

	/**
	 * A dialog made from parameters, handed to initialize first; then the selection panel goes
	 * under the header, the main panel in the middle, and a button for each action below.
	 */
	protected ModalDialogBase(String title, String description, DialogAction[] actions, Object[] params) {
		this(title, description, DEFAULT_OPTIONS);
		// Set before anything is built, so the initialize that showDialog runs skips the
		// three-argument layout.
		built = true;
		// Parameters arrive before createSelectionPanel and createMainPanel run, so both can use
		// them; like init, this runs before the subclass's field initializers.
		initialize(params);
		JPanel top = new JPanel(new BorderLayout());
		top.add(header, BorderLayout.NORTH);
		Component selection = createSelectionPanel();
		if (selection != null)
			top.add(selection, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
		Component main = createMainPanel();
		if (main != null)
			add(main, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
		// Buttons appear in the order of the array.
		for (DialogAction action : actions) {
			javax.swing.JButton button = new javax.swing.JButton(app.i18n.Messages.get(action.getLabel()));
			// Matched by identity, so only the OK_ACTION and APPLY_ACTION constants count. Any
			// other action, even a new DialogAction labelled OK, gets onCancel and becomes the
			// cancel button, and the last such action wins.
			if (action == OK_ACTION) {
				button.addActionListener(e -> onOk());
				setOkButton(button);
			} else if (action == APPLY_ACTION) {
				button.addActionListener(e -> onApply());
				this.applyButton = button;
			} else {
				button.addActionListener(e -> onCancel());
				setCancelButton(button);
			}
			buttons.add(button);
		}
		add(buttons, BorderLayout.SOUTH);
	}

	/** Takes the parameters the dialog was made from, before its panels are built. */
	protected void initialize(Object[] params) {
	}

	/** The panel under the header; null for none. */
	public Component createSelectionPanel() {
		return null;
	}

	/** The panel in the middle; null for none. */
	public Component createMainPanel() {
		return null;
	}

	/** Apply: the subclass acts and may close. */
	protected void onApply() {
	}

	public javax.swing.JButton getApplyButton() {
		return this.applyButton;
	}

	/** Sets the result the dialog closes with. */
	public void closeWith(int result) {
		// Does not close the dialog; the caller still calls closeDialog.
		setResult(result);
	}

	public void setTitle(String title) {
		setDialogTitle(title);
	}

	/** Gives the dialog the size its content prefers. */
	public void packDialog() {
		// When shown, the window is fitted to its content now; when not yet shown, the preferred
		// size is recorded and used as the fixed size at the show.
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.pack();
		} else {
			java.awt.Dimension size = getPreferredSize();
			setDialogSize(size.width, size.height);
		}
	}

	public void resizeDialog(int width, int height) {
		setDialogSize(width, height);
	}

	/** The size of the shown dialog, else the size set. */
	public java.awt.Dimension getDialogSize() {
		Window window = SwingUtilities.getWindowAncestor(this);
		// Example: after setDialogSize(400, 300) and before any show, this answers 400 by 300;
		// with nothing set, it answers 0 by 0.
		return window != null ? window.getSize() : new java.awt.Dimension(width, height);
	}

	public void setDialogSize(java.awt.Dimension size) {
		setDialogSize(size.width, size.height);
	}

	public int dialogWidth() {
		return getDialogSize().width;
	}

	public int dialogHeight() {
		return getDialogSize().height;
	}

	/** Where the shown dialog is on the screen; null before it is shown. */
	public java.awt.Point getDialogLocation() {
		Window window = SwingUtilities.getWindowAncestor(this);
		return window != null ? window.getLocation() : null;
	}

	/**
	 * Does nothing before the dialog is shown, and the location is not kept for a later show.
	 */
	public void setDialogLocation(java.awt.Point location) {
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null)
			window.setLocation(location);
	}
}
