/*
 * Runnable queued by BreakdownTool.afterAction that reruns the layout of the element it holds once
 * the Swing event thread reaches it.
 */
package v.breakdown;

class DeferredRefresh implements Runnable {
	final BreakdownElement element;

	final BreakdownTool tool;

	DeferredRefresh(BreakdownTool tool, BreakdownElement element) {
		this.tool = tool;
		this.element = element;
	}

	@Override
	public void run() {
		element.refreshLayout();
	}
}
