/*
 * Maps edition numbers to display names through a fixed switch.
 */
package app.io;

/**
 * The names of the licence editions, by edition number.
 */
public final class Editions {

    private Editions() {
    }

    /** The name of the edition; the number itself for an unknown one. */
    public static String getName(int edition) {
        switch (edition) {
            case 3:
                return "Starter Edition";
            case 7:
                return "Standard Edition";
            case 12:
                return "Professional Edition";
            case 14:
                return "Enterprise Edition";
            case 99:
                return "Custom Edition";
            default:
                // Any other number, such as 5, gives "Edition 5", so the caller always gets some
                // name.
                return "Edition " + edition;
        }
    }
}
