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

	private final JPanel header = new JPanel(new BorderLayout());
	private boolean built;
	private int width;
	private int height;

	protected ModalDialogBase(String title, String description, int options) {
		if (title != null)
			header.add(new JLabel(title), BorderLayout.NORTH);
		if (description != null)
			header.add(new JLabel(description), BorderLayout.SOUTH);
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

	public abstract Component createContentPanel();

	/** Called when the window is closed without a choice. */
	protected void cancelDialog() {
	}

	/** Called each time the dialog is shown. */
	public void onShown() {
	}

	@Override
	public int showDialog(Component parent) {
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
		init(args);
		javax.swing.JButton ok = new javax.swing.JButton(app.i18n.Messages.get("OK"));
		ok.addActionListener(e -> onOk());
		javax.swing.JButton cancel = new javax.swing.JButton(app.i18n.Messages.get("Cancel"));
		cancel.addActionListener(e -> onCancel());
		JPanel buttons = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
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
}
