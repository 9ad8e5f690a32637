/*
 * Recovers the story map page after a browser crash or a failed load by swapping the session token
 * in the failed URL for a fresh key and loading the page again. The key comes from the current
 * project item when that item can generate session keys, and it is made for the project id of the
 * workspace repository. Aborted loads are ignored.
 */
package userstory.map;

import com.teamdev.jxbrowser.chromium.Browser;

import app.browser2.RecoveryHandler;
import app.browser2.UrlSink;
import app.model.ModelRepository;
import app.process.ProcessDiagram;
import app.project.ProjectItem;
import app.project.ProjectManager;
import app.session.SessionKeyGenerator;
import app.workspace.Workspace;

class LinkUrlRewriter implements RecoveryHandler {
	final UserStoryMapBrowser owner;

	LinkUrlRewriter(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onCrashed(Browser browser, String errorPage, UrlSink sink) {
		// A crash reloads through the owning browser wrapper rather than through the crashed
		// Browser instance.
		this.handleSessionUrl(browser, errorPage, sink, true, false, false);
	}

	@Override
	public void onLoadFailed(Browser browser, String errorPage, UrlSink sink) {
		this.handleSessionUrl(browser, errorPage, sink, false, true, false);
	}

	@Override
	public void onLoadAborted(Browser browser, String errorPage, UrlSink sink) {
	}

	// Replaces the session token between "session=" and "#" with a newly generated key for the current project.
	private void handleSessionUrl(Browser browser, String errorPage, UrlSink sink, boolean isCrash, boolean needReload, boolean retry) {
		String search = "session=";
		int startIndex = errorPage.indexOf(search);
		// The token is rewritten only when "session=" occurs after the first character and a later
		// "#" ends it; otherwise nothing is collected or reloaded.
		if (startIndex > 0) {
			startIndex += search.length();
			int endIndex = errorPage.indexOf("#", startIndex);
			if (endIndex >= 0) {
				Workspace app = this.owner.tabController.getWorkspace();
				ProjectManager projectManager = this.owner.application.getProjectManager();
				ProjectItem projectElement = projectManager.getCurrentItem();
				if (projectElement instanceof SessionKeyGenerator) {
					SessionKeyGenerator gen = (SessionKeyGenerator) projectElement;
					ModelRepository repository = app.getProject();
					String prjId;
					// The project id comes from the server project when one exists, otherwise from
					// the repository's process diagram; with neither, the URL is left unchanged.
					if (repository.getServerProject() != null) {
						prjId = repository.getServerProjectId();
					} else {
						ProcessDiagram startDesign = projectManager.findProcessDiagram(repository);
						if (startDesign != null) {
							prjId = startDesign.getProjectId();
						} else {
							prjId = null;
						}
					}

					if (prjId != null) {
						String key = gen.generateKey(prjId, true);
						// For example "a?session=old#view" becomes "a?session=" plus the new key
						// plus "#view"; everything from "#" onward is kept.
						errorPage = errorPage.substring(0, startIndex) + key + errorPage.substring(endIndex);
						// The sink receives the rewritten URL before any reload starts.
						sink.collect(errorPage);
						if (isCrash) {
							this.owner.loadUrl(errorPage);
						} else if (needReload) {
							browser.loadURL(errorPage);
						} else if (retry) {
							browser.loadURL(errorPage);
						}
					}
				}
			}
		}

	}
}
