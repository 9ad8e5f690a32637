/*
 * Asks the user how to reach a teamwork or cloud server and returns the answer as a ConnectChoice.
 * The static choose method stores the repository in a static field, then builds and shows the
 * modal dialog. After it closes, choose reads the choice field that one of the button listeners
 * set just before closing. createContentPanel lays out the option cards, which share one
 * OptionToggleListener. It uses the stored repository to disable options that do not fit its
 * existing setup, and resets a local workspace setup when local workspaces are switched off.
 */
package app.bridge;

import java.awt.GridBagConstraints;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagLayout;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvents;
import app.artwork.LocalWorkspaceIcon;
import app.artwork.LoginIcon;
import app.artwork.SignUpIcon;
import app.cards.CardStyle;
import app.cards.OptionCard;
import app.constraints.Constraints;
import app.dialog.DialogHost;
import app.dialog.ModalDialogBase;
import app.config.FeatureFlags;
import app.i18n.Messages;
import app.icons.IconTools;
import app.layout.GridBagBuilder;
import app.layout.PanelBorders;
import app.links.BrowserLinkHandler;
import app.links.Link;
import app.links.LinkTextPane;
import app.server.ServerKind;
import app.server.TeamworkRepository;
import app.widgets.WrappingLabel;

public class ConnectDialog extends ModalDialogBase {

    /**
     * Static so that createContentPanel, which runs while the dialog is being built, can see the
     * repository given to choose. It must be assigned before construction and is shared by every
     * instance.
     */
    private static TeamworkRepository currentRepository;
    /**
     * Set by the Subscribe, Login and Guest click listeners just before they close the dialog. It
     * stays null when the dialog is cancelled.
     */
    ConnectChoice choice;



    /**
     * Blocks until the modal dialog closes. A choice counts only when the host result is 0 and a
     * listener has set choice. For example, cancelDialog sets result 2, so a cancel returns
     * Canceled.
     */
    public static ConnectChoice choose(Component parent, String title, TeamworkRepository repository) {
        currentRepository = repository;
        DialogHost host = DialogHost.create(parent, true, 4);
        ConnectDialog dialog = new ConnectDialog();
        host.setContent(dialog);
        dialog.setDialogTitle(Messages.get("Connect to Visual Paradigm Online/Teamwork Server"));
        // The 950 width leaves room for the local workspace card, which createContentPanel adds
        // only under the same flag; 600 fits the two other cards.
        dialog.setDialogSize(FeatureFlags.LOCAL_WORKSPACE_ENABLED ? 950:600, 355);
        host.showDialog();
        byte outcome;
        if (host.getResult() == 0 && dialog.choice != null) {
            outcome = 0;
        } else {
            outcome = 3;
        }

        ConnectChoice result = ConnectChoice.Canceled;
        switch (outcome) {
            // Falls through into default, which returns the stored choice; outcome 3 skips this
            // and returns Canceled.
            case 0:
                result = dialog.choice;
            default:
                return result;
        }
    }

    public ConnectDialog() {
        super(null, null, DEFAULT_OPTIONS);
        this.getHeaderComponent().setVisible( false);
    }

    public Component createInfoPanel() {
        JComponent label = new WrappingLabel( Messages.get("This feature requires the connection with either Visual Paradigm Online (\"VP Online\") or Teamwork Server. Please choose a method below to continue."));
        label.setBorder( PanelBorders.empty( 10, 15, 20, 15) );
        return label;
    }



    @Override
    public Component createContentPanel() {
        // Each OptionInfo holds a title, a summary shown while the cards are collapsed, and HTML
        // details that repeat the summary with a bullet list. OptionToggleListener swaps the
        // details in when the cards expand.
        OptionInfo signUpInfo = new OptionInfo(Messages.get("Sign up VP Online"),
                Messages.get("Claim an online workspace for yourself or your team, and start enjoying the cloud-based features."),
                        Messages.get("Claim an online workspace for yourself or your team, and start enjoying the cloud-based features.") +
                        "<br><br>" + "<ul style=\"text-align: left;\">" +
                        "<li>" + Messages.get("Simple registration") + "</li>" +
                        "<li>" + Messages.get("1 GB free cloud workspace") + "</li>" +
                        "<li>" + Messages.get("Access your projects anywhere (with Internet access)") + "</li>" +
                        "<li>" + Messages.get("Team collaboration supported") + "</li>" +
                        "</ul>");


        OptionInfo localInfo = new OptionInfo(Messages.get("Local Workspace (Quick Setup)"),
                Messages.get("Try out those Cloud-based features without the need to connect to VP Online."),
                Messages.get("Try out those Cloud-based features without the need to connect to VP Online.") +
                        "<br><br>" + "<ul style=\"text-align: left;\">" +
                        "<li>" + Messages.get("No registration required") + "</li>" +
                        "<li>" + Messages.get("1 GB free local workspace") + "</li>" +
                        "<li>" + Messages.get("Projects can only be accessed in this machine") + "</li>" +
                        "<li>" + Messages.get("Team collaboration not supported") + "</li>" +
                        "</ul>");

        OptionInfo loginInfo = new OptionInfo(Messages.get("Existing Registered User"),
                Messages.get("Log-in to your existing VP Online or Teamwork Server account."),
                Messages.get("Log-in to your existing VP Online or Teamwork Server account.")
                + "<br><br>" + Messages.get("If you are unclear about the log-in details, please contact your system administrator."));

        final JButton signUpButton = new JButton( Messages.get("Sign up"));
        final OptionCard signUpCard = this.createOptionButton(IconTools.scaled(new SignUpIcon(), 64, 64), signUpInfo, signUpButton);
        final JButton setupButton = new JButton( Messages.get("Setup"));
        final OptionCard localCard = this.createOptionButton(IconTools.scaled(new LocalWorkspaceIcon(), 64, 64), localInfo, setupButton);
        final JButton loginButton = new JButton( Messages.get("Log-in"));
        final OptionCard loginCard = this.createOptionButton(IconTools.scaled(new LoginIcon(), 64, 64), loginInfo, loginButton);
        // Holds a single clickable link opened through BrowserLinkHandler. It is removed below
        // when a repository is given but has no URL.
        LinkTextPane helpLink = new LinkTextPane("Other options not available? See https://knowhow.vendor.example/cloud-service/cannot-connect/ for details.");
        helpLink.setOpaque( false);
        helpLink.setCursor( Cursor.getDefaultCursor());
        helpLink.setLinkHandler( new BrowserLinkHandler(), true);
        helpLink.setEditable( false);
        helpLink.setLinks( new Link[]{new Link("https://knowhow.vendor.example/cloud-service/cannot-connect/", "https://knowhow.vendor.example/cloud-service/cannot-connect/")} );
        // These are parallel arrays: OptionToggleListener pairs the card and the info at the same
        // index. The local card is in both arrays even when it is left out of the panel.
        OptionCard[] cards = new OptionCard[]{signUpCard, localCard, loginCard};
        OptionInfo[] infos = new OptionInfo[]{signUpInfo, localInfo, loginInfo};
        // One listener serves all cards, so toggling any card expands or collapses every card
        // together.
        OptionToggleListener toggleListener = new OptionToggleListener( this, cards, infos);

        OptionCard[] allCards = cards;
        int count = cards.length;

        for (int i = 0; i < count; ++i) {
            OptionCard optionButton = allCards[i];
            optionButton.addToggleListener(toggleListener, Color.decode("#3F88C5"));
        }

        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        panel.setLayout( layout);
        GridBagBuilder builder = new GridBagBuilder();
        // The builder is changed between build calls, so each card keeps the insets in effect at
        // its own build: sign-up has left 20, local has 10 on both sides, and login has left 0 and
        // right 20.
        builder.fill(GridBagConstraints.BOTH);
        builder.weightX( 1.0D);
        builder.weightY( 1.0D);
        builder.insets.left( 20);
        layout.setConstraints(signUpCard, builder.build());
        builder.insets.left( 10);
        builder.insets.right( 10);
        layout.setConstraints(localCard, builder.build());
        builder.insets.left( 0);
        builder.insets.right( 20);
        layout.setConstraints(loginCard, builder.build());
        panel.add( signUpCard);
        // The local card's constraints are registered in any case, but the card only joins the
        // panel when local workspaces are enabled.
        if (FeatureFlags.LOCAL_WORKSPACE_ENABLED) {
            panel.add(localCard);
        }

        panel.add(loginCard);
        panel.add(helpLink, Constraints.create().fillHorizontal().gridX(0).weightX(1.0).insets(20, 0, 0, 0));
        signUpButton.addActionListener(new SubscribeClickListener(this));
        loginButton.addActionListener( new LoginClickListener( this) );
        // The Setup button on the local workspace card yields the Guest choice.
        setupButton.addActionListener( new GuestClickListener( this) );

        // With no repository, every option and the help link stay as built. Otherwise hasUrl holds
        // when the URL for the server kind is non-empty: the cloud URL for CLOUD and LOCAL_CLOUD,
        // the server URL for any other kind.
        if (currentRepository != null) {
            boolean hasUrl = false;
            ServerKind kind = currentRepository.getServerKind();

            if (kind == ServerKind.CLOUD || kind == ServerKind.LOCAL_CLOUD) {
                String cloudUrl = currentRepository.getCloudUrl();
                hasUrl = cloudUrl != null && cloudUrl.length() > 0;
            } else {
                String serverUrl = currentRepository.getServerUrl();
                hasUrl = serverUrl != null && serverUrl.length() > 0;
            }

            // A local workspace setting is discarded when local workspaces are not available
            if (hasUrl && currentRepository.isLocalWorkspace() && !FeatureFlags.LOCAL_WORKSPACE_ENABLED) {
                // Clears the credentials, both addresses, the session token and the local flag on
                // the repository object passed to choose, so the caller's repository stays reset
                // afterwards.
                hasUrl = false;
                currentRepository.setUserName(null);
                currentRepository.setPassword(null);
                currentRepository.setServerAddress(null);
                currentRepository.setCloudAddress(null);
                currentRepository.setSessionToken(null);
                currentRepository.setLocalWorkspace(false);
            }

            // A configured repository leaves only the matching option enabled. Sign up is always
            // disabled; a local workspace keeps only Setup, and any other setup keeps only Log-in.
            // For example, a server URL with isLocalWorkspace false disables Sign up and Setup.
            if (hasUrl) {
                signUpButton.setEnabled(false);
                if (currentRepository.isLocalWorkspace()) {
                    loginButton.setEnabled(false);
                } else {
                    setupButton.setEnabled(false);
                }
            } else {
                // Without a URL no option was disabled, so the help link is dropped.
                panel.remove(helpLink);
            }
        }

        return panel;
    }

    /**
     * Builds a standard card from the info's title and collapsed summary; deriveFont(1) gives the
     * title the bold style.
     */
    private OptionCard createOptionButton(Icon icon, OptionInfo info, AbstractButton button) {
        OptionCard card = new OptionCard(CardStyle.STANDARD, icon, info.title, info.summary, button);
        card.getTitleLabel().setFont( card.getTitleLabel().getFont().deriveFont(1));
        return card;
    }

    @Override
    protected void cancelDialog() {
        super.cancelDialog();
        // A result of 2 is not 0, so choose reports Canceled.
        this.setResult(2);
        this.closeDialog();
    }

    @Override
    public void onShown() {
        super.onShown();
        // Records an analytics event each time the dialog is shown.
        Analytics.INSTANCE.track(String.valueOf(AnalyticsEvents.CONNECT_DIALOG));
    }

}
