/*
 * Settings for how the log-in dialog opens; each setter returns the same object so that calls can
 * be chained, as in new LoginOptions().setLogin(true).setAutoLogin(false). Auto log-in is on
 * unless it is switched off, and login and subscribe start as false.
 */
package app.login;

/**
 * How the log-in dialog opens: as log-in or as sign-up form, and whether it may log in with the
 * stored details without asking.
 */
public class LoginOptions {
    private boolean autoLogin = true;
    private boolean login;
    private boolean subscribe;

    public LoginOptions setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        return this;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public LoginOptions setLogin(boolean login) {
        this.login = login;
        return this;
    }

    public boolean isLogin() {
        return login;
    }

    public LoginOptions setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
        return this;
    }

    public boolean isSubscribe() {
        return subscribe;
    }
}
