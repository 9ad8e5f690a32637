/*
 * Holds back team-server project updates while the queue is paused and runs them in submission
 * order once the outermost pause ends. All methods share one lock, so a submit never races a
 * resume.
 */
package app.project;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The updates of team-server projects waiting to be applied; while paused they wait, and resume
 * applies them in order. Pauses nest.
 */
public class UpdateQueue {
    private final Queue<Runnable> pending = new ArrayDeque<Runnable>();
    /**
     * The nesting depth: each pause adds one and each resume takes one away, never going below
     * zero.
     */
    private int pauses;

    /** Applies the update now, or keeps it until the queue is resumed. */
    public synchronized void submit(Runnable update) {
        if (pauses > 0) {
            pending.add(update);
        } else {
            update.run();
        }
    }

    public synchronized void pause() {
        pauses++;
    }

    /** Ends one pause; after the last, the waiting updates are applied. */
    public synchronized void resume() {
        // Example: pause, pause, resume leaves one pause and runs nothing; the second resume runs
        // the waiting updates in order. A resume with no pause does nothing.
        if (pauses > 0 && --pauses == 0) {
            while (!pending.isEmpty()) {
                // Updates run on the resuming thread while it holds the lock; an update that
                // submits another runs it at once, since pauses is already zero.
                pending.poll().run();
            }
        }
    }
}
