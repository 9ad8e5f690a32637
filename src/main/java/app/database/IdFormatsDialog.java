/*
 * Modal table editor for the USER_ID_FORMAT rows of the current project file. show first makes
 * sure the table exists, running the bundled SQL script if not, and then opens the dialog over an
 * IdFormatDao. Each button changes rows through the DAO and then calls refresh. refresh reloads
 * every row from the file, so the table and the shown array always mirror what is stored, even
 * when a write failed.
 */
package app.database;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import app.model.ModelRepository;
import app.support.ErrorLogger;
import app.sync.SyncJobs;
import app.sync.SyncQueue;
import app.ui.Dialogs;

/**
 * The user-ID formats of the current project's file (table USER_ID_FORMAT, made from
 * user_id_format.sql when the file has none): added formats are marked c, changed ones u and
 * deleted ones d until Purge Deleted removes the d rows and marks the rest n.
 */
public final class IdFormatsDialog extends JDialog {
	private final IdFormatDao dao;
	/**
	 * Cells are read-only; changes go only through the buttons so that every change passes the DAO
	 * and the status rules.
	 */
	private final DefaultTableModel rows = new DefaultTableModel(
		new Object[] { "Id", "Model Type", "Prefix", "Digits", "Suffix", "Last Number", "Status" }, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private final JTable table = new JTable(rows);
	/**
	 * Parallel to the table model: refresh fills both in the same order, so a selected row index
	 * points straight into this array.
	 */
	private IdFormat[] shown = new IdFormat[0];

	private IdFormatsDialog(Window owner, IdFormatDao dao) {
		super(owner, "User ID Formats", ModalityType.APPLICATION_MODAL);
		this.dao = dao;
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(button("Add...", this::add));
		buttons.add(button("Edit...", this::edit));
		buttons.add(button("Delete", this::delete));
		buttons.add(button("Purge Deleted", this::purge));
		buttons.add(button("Close", this::dispose));
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(760, 360);
		setLocationRelativeTo(owner);
		// Filled once on opening; every action refreshes again afterwards.
		refresh();
	}

	/**
	 * Shows the formats of the project's file; tells the user when the project has no file yet.
	 */
	public static void show(Component parent, ModelRepository project) {
		// A null queue means there is no project file to work on, so nothing is shown.
		SyncQueue queue = SyncJobs.queue(parent, project);
		if (queue == null)
			return;
		DatabaseSession database = queue.getContext().getDatabase();
		try {
			// The table must exist before the DAO reads it; a failure here is logged, shown to the
			// user, and the dialog does not open.
			ensureTable(database);
		} catch (SQLException | IOException e) {
			ErrorLogger.log(e);
			Dialogs.showWarning(parent, "Cannot make the user ID format table: " + e.getMessage());
			return;
		}
		// Uses the parent itself when it is a window, otherwise its enclosing window, as owner for
		// centring and modality.
		Window owner = parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
		new IdFormatsDialog(owner, new IdFormatDao(database)).setVisible(true);
	}

	/**
	 * Makes the USER_ID_FORMAT table when the file has none.
	 */
	static void ensureTable(DatabaseSession database) throws SQLException, IOException
	{
		// Locks on the session so the existence check and the table creation are not interleaved
		// with other queries on the same connection.
		synchronized (database) {
			PreparedStatement query = database.getConnection().prepareStatement(
				"select count(*) from sqlite_master where type = 'table' and name = ?");
			query.setString(1, "USER_ID_FORMAT");
			ResultSet rs = query.executeQuery();
			boolean found = rs.next() && rs.getInt(1) > 0;
			rs.close();
			query.close();
			if (!found) {
				String sql;
				try (InputStream in = IdFormatsDialog.class.getResourceAsStream("user_id_format.sql")) {
					sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				Statement st = database.getConnection().createStatement();
				// The whole script is run as one statement string.
				st.executeUpdate(sql);
				st.close();
			}
		}
	}

	private JButton button(String text, Runnable action) {
		JButton button = new JButton(text);
		button.addActionListener(e -> action.run());
		return button;
	}

	private void refresh() {
		IdFormat[] found = dao.findAll();
		shown = found == null ? new IdFormat[0] : found;
		rows.setRowCount(0);
		for (IdFormat f : shown)
			rows.addRow(new Object[] { f.getId(), f.getModelType(), f.getPrefix(), f.getDigits(), f.getSuffix(),
				f.getLastNumericValue(), String.valueOf(f.getStatus()) });
	}

	private IdFormat selected() {
		int row = table.getSelectedRow();
		if (row < 0)
			Dialogs.showWarning(this, "Select a format first.");
		// Returns null after warning when nothing is selected, so callers only need a null check.
		return row < 0 ? null : shown[row];
	}

	/**
	 * Asks for prefix, digits and suffix; false when the user cancels or the digits are no number.
	 */
	private boolean askPattern(IdFormat format) {
		// Each later prompt is skipped once an earlier one is cancelled, so a cancel at any step
		// leaves the format untouched and returns false.
		String prefix = Dialogs.input(this, "Prefix:", format.getPrefix() == null ? "" : format.getPrefix());
		String digits = prefix == null ? null : Dialogs.input(this, "Digits:", String.valueOf(format.getDigits()));
		String suffix = digits == null ? null : Dialogs.input(this, "Suffix:", format.getSuffix() == null ? "" : format.getSuffix());
		if (suffix == null)
			return false;
		try {
			// Surrounding blanks are trimmed; for example, " 4 " gives 4, while "four" warns and
			// returns false before prefix and suffix are set.
			format.setDigits(Integer.parseInt(digits.trim()));
		} catch (NumberFormatException e) {
			Dialogs.showWarning(this, "Digits must be a number.");
			return false;
		}
		// Empty text is stored as null, so a blank prefix or suffix means none.
		format.setPrefix(prefix.isEmpty() ? null : prefix);
		format.setSuffix(suffix.isEmpty() ? null : suffix);
		return true;
	}

	private void add() {
		String modelType = Dialogs.input(this, "Model type:");
		if (modelType == null || modelType.isEmpty())
			return;
		IdFormat format = new IdFormat();
		// New formats get a random UUID as id and status c before the pattern is asked for; a
		// cancel writes nothing.
		format.setId(UUID.randomUUID().toString());
		format.setModelType(modelType);
		format.setStatus('c');
		if (askPattern(format) && !dao.insertAll(new IdFormat[] { format }))
			Dialogs.showWarning(this, "The format could not be added.");
		refresh();
	}

	private void edit() {
		IdFormat format = selected();
		if (format != null && askPattern(format)) {
			// A row still marked c keeps c, so a created row that was then edited stays a
			// creation; every other row becomes u.
			if (format.getStatus() != 'c')
				format.setStatus('u');
			if (!dao.updateAll(new IdFormat[] { format }))
				Dialogs.showWarning(this, "The format could not be changed.");
		}
		refresh();
	}

	private void delete() {
		IdFormat format = selected();
		if (format != null)
			dao.markStatus(new IdFormat[] { format }, 'd');
		refresh();
	}

	private void purge() {
		dao.purgeDeleted();
		refresh();
	}
}
