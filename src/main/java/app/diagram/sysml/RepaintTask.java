package app.diagram.sysml;

/**
 * Runnable that repaints the view component, limited to the bounds of the view's paint area as
 * they stand when it runs.
 */
class RepaintTask implements Runnable {

  final DiagramEditor owner;

  RepaintTask(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.view.getComponent().repaint(owner.view.getPaintArea().getBounds());
  }

}
