/*
 * Runs a TeamworkFeature on a project, first making sure that a teamwork repository, a login and a
 * server project exist when the current project lacks them. execute tests isAllowed and may change
 * the repository through ConnectDialog, connect, or show the login dialog before calling
 * createProject. createProject checks the create permission and tries the temporary project id
 * request behind a wait dialog, which CreateProjectListener later releases. If no request is
 * started, it prompts for a project name until creation succeeds or the user cancels, and runs the
 * feature only after success.
 */
package app.bridge;

import java.awt.Component;

import javax.swing.SwingUtilities;

import app.access.Permissions;
import app.actions.ProjectMode;
import app.actions.TeamworkFeature;
import app.database.ColorCodec;
import app.i18n.Messages;
import app.login.LoginOptions;
import app.login.ProjectCreator;
import app.model.ModelRepository;
import app.repository.CreateProjectResult;
import app.repository.Repository;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.server.Workspace;
import app.project.ProjectManager;
import app.support.ErrorLogger;
import app.ui.Dialogs;

public class TeamworkProjectAction {
    private final AppContext host;
    private final ModelRepository project;

    public TeamworkProjectAction(AppContext host, ModelRepository project) {
        this.host = host;
        this.project = project;
    }

    /**
     * A feature is allowed only when teamwork is enabled for the repository and the feature
     * accepts it.
     */
    protected boolean isAllowed(ModelRepository repository, TeamworkFeature feature) {
        return ColorCodec.isTeamworkEnabled(repository, true) && feature.accepts(repository);
    }

    public void execute(TeamworkFeature feature) {
        ModelRepository current = this.host.getCurrentProject();
        // A project other than the current one is never set up here. The feature runs only if it
        // is already allowed and needs no project creation; otherwise nothing happens.
        if (this.project != current) {
            if (this.isAllowed(this.project, feature) && !feature.requiresProjectCreation(this.project)) {
                feature.perform(this.project);
            }

        } else {
            Component parent = this.host.getMainComponent();
            String title = feature.getTitle();
            if (this.isAllowed(current, feature)) {
                if (feature.requiresProjectCreation(current)) {
                    this.createProject(feature);
                } else {
                    feature.perform(current);
                }

            } else {
                ProjectManager manager = this.host.getProjectManager();
                Repository repository = manager.getRepository();
                // A repository of another kind must be replaced before going on. When the feature
                // forbids changing the repository, the user is told and nothing runs.
                if (repository != null && !(repository instanceof TeamworkRepository)) {

                    if (!feature.allowsRepositoryChange(current)) {
                        Dialogs.showMessage(parent, Messages.get("This feature requires Visual Paradigm Online for enabling the cloud compatible services. \nIs not supported in SVN, CVS, etc..."), title, 0);
                        return;
                    }

                    // The user picks a new connection. If the repository is still not a teamwork
                    // one afterwards, for example after Cancel, execution stops.
                    this.selectRepository(parent, current);
                    repository = manager.getRepository();
                    if (repository != null && !(repository instanceof TeamworkRepository)) {
                        return;
                    }
                }

                if (!manager.isLoggedIn()) {

                    // repository may be null here; the cast still succeeds, and hasRepositoryUrl
                    // then returns false, which leads to ConnectDialog.
                    TeamworkRepository teamworkRepository = (TeamworkRepository) repository;
                    if (hasRepositoryUrl(teamworkRepository)) {
                        // With a stored URL a direct connect is tried first. On failure the user
                        // is told and offered the login dialog, and only a successful login lets
                        // execution continue.
                        manager.connect(teamworkRepository, parent);
                        if (!manager.isLoggedIn()) {
                            Dialogs.showMessage(parent, Messages.get("This feature requires Visual Paradigm Online for enabling the cloud compatible services."), title, 1);
                            this.host.showLogin(parent, (new LoginOptions()).setAutoLogin(false));
                            if (!manager.isLoggedIn()) {
                                return;
                            }
                        }

                        this.createProject(feature);
                    } else {
                        // Without a URL the user picks how to connect, and Canceled returns at
                        // once. After log-in, sign-up or local setup, the project is created only
                        // if that left the user logged in to a teamwork repository.
                        ConnectChoice choice = ConnectDialog.choose(parent, title, teamworkRepository);
                        switch (choice) {
                            case Login:
                                this.host.showLogin(parent, (new LoginOptions()).setAutoLogin(false).setLogin(true));
                                break;
                            case Subscribe:
                                this.host.showLogin(parent, (new LoginOptions()).setAutoLogin(false).setSubscribe(true));
                                break;
                            case Guest:
                                this.host.setupLocalWorkspace(parent);
                                break;
                            default:
                                return;
                        }

                        ErrorLogger.log( "[Teamwork Project Action] isLoggedIn "+ manager.isLoggedIn() );
                        ErrorLogger.log( "[Teamwork Project Action] VPTS "+ ( manager.getRepository() instanceof TeamworkRepository )  );

                        if (manager.isLoggedIn() && manager.getRepository() instanceof TeamworkRepository) {
                            this.createProject(feature);
                        }
                    }

                } else {
                    this.createProject(feature);
                }
            }
        }
    }

    public boolean isProjectSupported(ModelRepository repository) {
        return true;
    }

    public void selectRepository(Component parent, ModelRepository repository) {
        // Uses a fresh set of default login options.
        this.selectRepositoryWith(parent, repository, new LoginOptions());
    }

    public void selectRepositoryWith(
            Component parent,
            ModelRepository repository,
            LoginOptions options
    ) {


        ProjectManager manager = this.host.getProjectManager();
        Repository current = manager.getRepository();

        // Only a teamwork repository can be shown as the current one in the dialog
        ConnectChoice choice = ConnectDialog.choose(parent, Messages.get("Select Repository"),
                current instanceof TeamworkRepository ? (TeamworkRepository) current : null);
        // Each choice other than Canceled resets the manager's repository before showing log-in,
        // sign-up or local setup; Canceled changes nothing.
        switch (choice) {
            case Login:
                this.host.getProjectManager().resetRepository();
                this.host.showLogin(parent, options.setLogin(true));
                break;
            case Subscribe:
                this.host.getProjectManager().resetRepository();
                this.host.showLogin(parent, options.setSubscribe(true));
                break;
            case Guest:
                this.host.getProjectManager().resetRepository();
                this.host.setupLocalWorkspace(parent);
                break;
            default:
        }

    }

    /**
     * Connects only when the repository is a teamwork one, not yet logged in, and has a URL;
     * otherwise it does nothing.
     */
    public void ensureLoggedIn(Component parent) {
        ProjectManager manager = this.host.getProjectManager();
        Repository repository = manager.getRepository();
        if (repository instanceof TeamworkRepository && !manager.isLoggedIn()) {
            TeamworkRepository teamworkRepository = (TeamworkRepository) repository;
            if (hasRepositoryUrl(teamworkRepository)) {
                manager.connect(teamworkRepository, parent);
            }
        }

    }

    /**
     * Checks the URL that fits the server kind: the cloud URL for CLOUD and LOCAL_CLOUD, the
     * server URL for any other kind. A null repository, a null URL and an empty URL all give
     * false, while a URL of only spaces counts as present.
     */
    public static boolean hasRepositoryUrl(TeamworkRepository repository) {
        if (repository == null) {
            return false;
        } else {
            ServerKind kind = repository.getServerKind();
            String url;
            if (kind != ServerKind.CLOUD && kind != ServerKind.LOCAL_CLOUD) {
                url = repository.getServerUrl();
                return url != null && url.length() > 0;
            } else {
                url = repository.getCloudUrl();
                return url != null && url.length() > 0;
            }
        }
    }

    private void createProject(TeamworkFeature feature) {
        boolean handled = false;
        ModelRepository current = this.host.getCurrentProject();
        Component root = SwingUtilities.getRoot(this.host.getMainComponent());
        String title = feature.getTitle();
        ProjectManager manager = this.host.getProjectManager();
        // Precondition: the manager's repository must be a TeamworkRepository, or this cast fails.
        Permissions permissions = ((TeamworkRepository) manager.getRepository()).getPermissions();
        ErrorLogger.log( "[Teamwork Project Action] hasCreateProjectRight "+permissions.canCreateProject() );

        if (!permissions.canCreateProject()) {
            Dialogs.showMessage(root, Messages.get("Failed due to no create project permission."), title, 0);
            return;
        }

        // When no project creation is needed, the temporary id request is tried first. The wait
        // dialog is shown on its own thread, and CreateProjectListener releases it and runs the
        // feature when the request completes.
        if (!feature.requiresProjectCreation(current)) {
            WaitDialogTask waitTask = new WaitDialogTask(this, title, Messages.get("Working in progress..."));
            WaitDialogThread waitThread = new WaitDialogThread(this, root, waitTask);
            waitThread.start();
            CreateProjectListener waitListener = new CreateProjectListener(this, waitTask, feature, current);
            ErrorLogger.log( "[Teamwork Project Action] call i_initTempTeamworkProjectId" );
            handled = ColorCodec.initTempTeamworkProjectId(current, waitListener);
            // Without a request no listener will release the wait dialog.
            if (!handled) {
                waitTask.markDone();
            }
        }

        // A started request finishes through the listener, so this method returns here.
        if (handled) {
            return;
        }

        boolean firstPrompt = true;
        String name = current.getName();

        boolean created;
        // Loops until creation succeeds. Cancel in the input dialog returns without running the
        // feature, and a blank name shows an error, then asks again with the same prompt. A failed
        // creation asks again with the "already existing" prompt; for example, entering Demo and
        // failing gives a prompt naming "Demo" with Demo prefilled.
        for (created = false; !created; ) {
            String input;
            if (firstPrompt) {
                input = Dialogs.input(root, feature.buildPrompt(false, name, Messages.get("Please input project name:")), name);
            } else {
                input = Dialogs.input(root, feature.buildPrompt(true, name, Messages.format("Project \"{0}\" already existing. Please input project name:", new String[]{name})), name);
            }

            if (input == null) {
                return;
            }

            if (input.trim().length() == 0) {
                Dialogs.showMessage(root, Messages.get("Failed due to inputted empty project name."), title, 0);
            } else {
                Workspace workspace = manager.getServer().getWorkspace();
                ProjectMode mode = feature.getProjectMode(current);

                int modeIndex;
                // PRIMARY maps to 0 and SECONDARY to 1; any other mode, including null, also maps
                // to 0.
                if (ProjectMode.PRIMARY == mode) {
                    modeIndex = 0;
                } else if (ProjectMode.SECONDARY == mode) {
                    modeIndex = 1;
                } else {
                    modeIndex = 0;
                }

                CreateProjectResult result = ProjectCreator.create(root, current, input, modeIndex, manager, workspace);
                // A null result counts as a failure and leads to another prompt.
                created = result != null && result.isSuccess();
                name = input;
                firstPrompt = false;
            }
        }

        // Reached only after a successful creation.
        feature.perform(current);
    }
}
