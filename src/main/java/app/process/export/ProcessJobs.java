/*
 * Opens the server's manage-process page in a window of its own, after checking that a team-server
 * session exists. The address comes from the session, which gives the cloud or the plain server
 * address depending on the server kind. When that address is null, a resolver over the project
 * manager supplies it instead.
 */
package app.process.export;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import app.bridge.AppContext;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.teamwork.ServerUrls;

/**
 * The process jobs of the application's menu.
 */
public final class ProcessJobs {
	private ProcessJobs() {
	}

	/**
	 * Opens the Manage Process page of the server the user is logged in to, in a window; the page
	 * reads the session token and uploads through the functions ManageProcessBrowser publishes.
	 */
	public static ManageProcessBrowser showManageProcess(AppContext context) {
		if (context.getSession() == null) {
			JOptionPane.showMessageDialog(context.getMainFrame(),
				"Log in to the team server first (Architecture > Select Repository...).", "Manage Process", JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		final ManageProcessBrowser page = new ManageProcessBrowser(context);
		final JFrame frame = new JFrame(page.getTitle());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(page);
		TeamworkRepository session = context.getSession();
		ServerKind kind = session.getServerKind();
		// Cloud and local-cloud sessions use the cloud address; every other server kind uses the
		// server address.
		String server = kind == ServerKind.CLOUD || kind == ServerKind.LOCAL_CLOUD ? session.getCloudUrl() : session.getServerUrl();
		page.open((server == null ? ServerUrls.resolve(context.getProjectManager()) : server) + "/manage-process");
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// DISPOSE_ON_CLOSE makes closing the window fire windowClosed, so the page is
				// released whenever its window is closed.
				page.dispose();
			}
		});
		frame.setSize(900, 600);
		frame.setLocationRelativeTo(context.getMainFrame());
		frame.setVisible(true);
		return page;
	}
}
