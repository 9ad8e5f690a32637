/*
 * Delays one pending menu toggle with a single-shot Swing timer, so that at most one target is
 * pending at a time.
 */
package diagram.displayoptions;

import javax.swing.Timer;

/**
 * Holds back a display-option toggle for a short delay: {@link #schedule} makes a target pending
 * and (re)starts the timer; when it ticks, the target fires if its manager still accepts it and its
 * trigger is still active, else it is dismissed. A later schedule replaces a pending target.
 */
class ToggleController {
    final Timer timer;
    ToggleTarget target;

    ToggleController(int delay) {
        this.timer = new Timer(delay, new ToggleActionListener(this));
        // Single-shot, so each schedule leads to at most one tick.
        this.timer.setRepeats(false);
    }

    /** Makes the target the pending one; a target still pending is dismissed. */
    void schedule(ToggleTarget target) {
        // Scheduling the target that is already pending only restarts the timer and does not
        // dismiss it.
        if (this.timer.isRunning() && this.target != null && this.target != target) {
            this.timer.stop();
            this.target.dismiss();
        }
        this.target = target;
        this.timer.restart();
    }
}
