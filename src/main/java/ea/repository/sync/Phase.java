/*
 * Lists the phases in process order, so ordinal and compareTo follow it, with Preliminary first
 * and H last.
 */
package ea.repository.sync;

/**
 * The phases of an enterprise-architecture process, in their order.
 */
enum Phase {
    Preliminary, A, B, C, D, E, F, G, H
}
