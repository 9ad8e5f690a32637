package app.bridge;

/**
 * Constants denoting the selected connection method by user
 *
 */

public enum ConnectChoice {

    /** Guest account */
    Guest,

    /** Log-in with existing account */
    Login,

    /** Subscribe for a new account */
    Subscribe,

    /** User canceled */
    Canceled

}
