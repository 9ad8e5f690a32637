/*
 * Drives the Manage Process page in an embedded browser. window() loads the page for the
 * AppContext and returns the script window object, and upload() calls the page's upload function
 * with a Java callback and waits up to two seconds for that callback. With a connected team server
 * and a session token, the page reads the token and uploads; with no session, the callback never
 * runs. The tear-down releases whatever each test set up and skips fields left null.
 */
package app.process.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSFunction;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.vp.vpserver.standin.TeamServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.bridge.AppContext;
import app.server.ServerKind;
import app.server.TeamworkRepository;

/** The Manage Process page: its scripts read the session token and upload only in a logged-in session. */
class ManageProcessTest {
	private AppContext context;
	private ManageProcessBrowser page;
	private TeamServer server;

	@AfterEach
	void close() {
		if (page != null) {
			page.dispose();
		}
		if (context != null) {
			context.getMainFrame().dispose();
		}
		if (server != null) {
			server.stop();
		}
	}

	private JSObject window() {
		page = new ManageProcessBrowser(context);
		page.open("http://localhost/manage-process");
		Browser browser = page.getBrowser();
		return browser.executeJavaScriptAndReturnValue("window").asObject();
	}

	/**
	 * The latch counts down once when the page calls the callback, and await returns false if two
	 * seconds pass first.
	 */
	private boolean upload(JSObject window) throws InterruptedException {
		CountDownLatch called = new CountDownLatch(1);
		window.getProperty("upload").asFunction().invoke(null, new JSFunction(args -> { called.countDown(); return null; }));
		return called.await(2, TimeUnit.SECONDS);
	}

	@Test
	void loggedInPageGetsTheTokenAndMayUpload() throws Exception {
		// Port 0 lets the server pick a free port, which is read back through getPort.
		server = new TeamServer(0);
		server.start();
		context = new AppContext();
		context.newProject();
		TeamworkRepository repository = new TeamworkRepository(ServerKind.SERVER);
		repository.setServerAddress("http://localhost:" + server.getPort());
		context.getProjectManager().connect(repository, null);
		// The token is set after connect, and it is the value getSessionToken must hand to the
		// page.
		repository.setSessionToken("token-1");

		JSObject window = window();
		assertEquals("token-1", window.getProperty("getSessionToken").asFunction().invoke(null).getStringValue());
		assertTrue(upload(window));
	}

	@Test
	void withoutSessionTheUploadCallbackIsNeverCalled() throws Exception {
		context = new AppContext();
		context.newProject();
		// No connect is made, so the context holds no session and the upload is expected to time
		// out.
		assertNull(context.getSession());
		assertFalse(upload(window()));
	}
}
