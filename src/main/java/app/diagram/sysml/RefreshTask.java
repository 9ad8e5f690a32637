/*
 * Runnable that calls refresh on the owning DiagramEditor each time it runs.
 */
package app.diagram.sysml;

class RefreshTask implements Runnable {

  final DiagramEditor owner;

  RefreshTask(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.refresh();
  }

}
