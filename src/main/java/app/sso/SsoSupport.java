/*
 * Static checks built on the project manager's login state. Each overload builds on the previous
 * one, and the last offers the login dialog first and then checks again.
 */
package app.sso;

import java.awt.Component;

import app.bridge.AppContext;
import app.project.Project;

/**
 * Single sign-on checks of the process extensions: whether the user is signed in to the team
 * server, and for a project whether it can be reached with that sign-in.
 */
public final class SsoSupport {

    private SsoSupport() {
    }

    /** Whether the user is signed in to the team server. */
    public static Boolean check(AppContext owner) {
        // The result is boxed for callers that need a Boolean object and is never null.
        return Boolean.valueOf(owner.getProjectManager().isLoggedIn());
    }

    /** Whether the user is signed in and the project is shared through the server. */
    public static boolean check(AppContext owner, Project project) {
        // A null project, or one that is not shared online, gives false even when the user is
        // signed in.
        return owner.getProjectManager().isLoggedIn() && project != null && project.isSharedOnline();
    }

    /** As check(owner, project); when not signed in, the login dialog is offered over the part first. */
    public static boolean check(AppContext owner, Project project, Component part) {
        if (!owner.getProjectManager().isLoggedIn()) {
            // The dialog is opened with auto login off and login requested. Its outcome is not
            // read here; the check that follows decides the result.
            owner.showLogin(part, new app.login.LoginOptions().setAutoLogin(false).setLogin(true));
        }
        return check(owner, project);
    }
}
