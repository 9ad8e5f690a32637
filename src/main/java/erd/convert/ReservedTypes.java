/*
 * Declares an empty package-private class with no fields or methods.
 */
package erd.convert;

class ReservedTypes {
}
