/*
 * Static helpers on the teamwork state, holding no state of their own. Access and activity both
 * come from one ColorCodec check, logging in goes to ServerSupport, and the branch questions
 * answer true for every project.
 */
package app.teamwork;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import app.database.ColorCodec;
import app.i18n.Messages;
import app.model.ModelRepository;
import app.server.ServerSupport;
import app.support.Settings;

/**
 * The teamwork state of a project: whether it is shared and logged in, and whether the user may
 * work on it.
 */
public final class TeamworkSupport {

    private TeamworkSupport() {
    }

    /** Whether the user may work on the project on its server. */
    public static AccessResult checkAccess(ModelRepository project) {
        // This is the same check as isActive, so NOT_LOGGED_IN is the only refusal, and OK comes
        // back exactly when isActive is true.
        if (!ColorCodec.isTeamworkEnabled(project, true)) {
            return AccessResult.NOT_LOGGED_IN;
        }
        return AccessResult.OK;
    }

    /** Tells the user why access was refused. */
    public static void showProblem(AccessResult access, Component parent) {
        // In a headless run no dialog is attempted, since none can be shown there.
        if (!GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(parent, access.getMessage(), Messages.get("Teamwork"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /** The setting that teamwork is started with each editor ("teamwork.autoActivate"). */
    public static Boolean getGlobalSetting() {
        // The boolean is boxed with valueOf, so the result is never null.
        return Boolean.valueOf(Settings.getBoolean("teamwork.autoActivate"));
    }

    /** Whether the project is shared on a server the user is logged in to. */
    public static boolean isActive(ModelRepository project) {
        return ColorCodec.isTeamworkEnabled(project, true);
    }

    /** Logs in to the server of the project. */
    public static void activate(ModelRepository project, Component parent) {
        ServerSupport.connect(project, parent);
    }

    /** Whether the project works on the trunk; projects here have no branches. */
    public static boolean isOnTrunk(ModelRepository project) {
        // The project is not read; every project, null included, gives true.
        return true;
    }

    /** Whether the branch the project works on may be edited. */
    public static boolean isBranchEditable(ModelRepository project) {
        return true;
    }

    /** Makes the retry button tell that it logs in again. */
    public static void bindRetry(ModelRepository project, JButton button) {
        // Only the tool tip is set; the project is not read and no action is added to the button.
        button.setToolTipText(Messages.get("Log in to the server and retry"));
    }
}
