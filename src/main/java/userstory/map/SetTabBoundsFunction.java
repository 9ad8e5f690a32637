/*
 * Page call that receives x, y, width and height from the page and hands them to the tab
 * controller as a Rectangle, which sets the tab component's bounds.
 */
package userstory.map;

import java.awt.Rectangle;

import app.browser2.AsyncEventHandler;

class SetTabBoundsFunction extends AsyncEventHandler {
	final UserStoryMapBrowser owner;

	SetTabBoundsFunction(UserStoryMapBrowser owner) {
		this.owner = owner;
	}

	@Override
	public String getFunctionName() {
		return "setUserStoryTabComponentBounds";
	}

	@Override
	public void handleEvent(Object... args) {
		int argIndex = 0;
		// Values arrive as Number; intValue truncates any fraction, so 10.7 becomes 10.
		int x = ((Number) args[argIndex++]).intValue();
		int y = ((Number) args[argIndex++]).intValue();
		int w = ((Number) args[argIndex++]).intValue();
		int h = ((Number) args[argIndex++]).intValue();
		this.owner.tabController.setTabComponentBounds(new Rectangle(x, y, w, h));
	}
}
