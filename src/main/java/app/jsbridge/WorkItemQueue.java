package app.jsbridge;

import app.support.ErrorLogger;

/**
 * Dispatches queued requests strictly by index from 0 to queueSize - 1, leaving the owner's map as
 * it takes the last one. Then it refreshes the work items.
 */
class WorkItemQueue extends Thread {

    final WorkItemUpdater owner;

    private final String queueName;
    private final WorkItemRequest[] items;

    private int nextPosition;


    public WorkItemQueue(WorkItemUpdater owner, String queueName, int queueSize) {
        this.owner = owner;

        this.queueName = queueName;
        items = new WorkItemRequest[queueSize];
        nextPosition = 0;
    }


    public void enqueue(WorkItemRequest item) {
        // The request's index picks its slot. An index outside 0..queueSize-1 throws
        // ArrayIndexOutOfBoundsException, and a repeated index replaces a request still waiting.
        items[item.index.intValue()] = item;
    }


    @Override
    public void run() {
        boolean run = true;
        while (run) {
            WorkItemRequest item = items[nextPosition];
            if (item != null) {
                // The last request taken, the queue leaves the map, so that a request coming after
                // it starts a new queue instead of waiting in this finished one.
                synchronized (owner.queues) {
                    if (nextPosition == items.length - 1) {
                        owner.queues.remove(queueName);
                    }
                }
                owner.dispatchWorkItem(item);
                items[nextPosition] = null;
                nextPosition++;

                if (nextPosition < items.length) {
                    item = items[nextPosition];
                }
                else {
                    WorkItemsRefresher.refreshWorkItems(owner.host);
                    run = false;
                }
            }
            else {
                // An empty slot holds back every later one. The thread polls every 100 ms, so with
                // size 3, items 1 and 2 wait until item 0 arrives.
                try {
                    sleep(100);
                } catch (InterruptedException ex) {
                    ErrorLogger.log(ex);
                }
            }
        }
    }
}
