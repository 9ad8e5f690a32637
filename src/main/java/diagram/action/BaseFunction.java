package diagram.action;

import com.vp.plugin.action.VPContextActionController;

/**
 * Base of the controllers that run a menu action of a diagram.
 */
public abstract class BaseFunction implements VPContextActionController {
}
