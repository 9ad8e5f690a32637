/*
 * Unpacks the arguments of one "updateWorkItem" call into final fields, reading them in order
 * through an ArgumentCursor.
 */
package app.jsbridge;

class WorkItemRequest {

    final WorkItemUpdater updater;

    final String name;
    final String kind;
    final Number index;
    final Number count;
    final String queueName;
    final Object callback;

    public WorkItemRequest(WorkItemUpdater owner, Object... param) {

        updater = owner;

        ArgumentCursor cursor = new ArgumentCursor(owner);
        // With three arguments the layout is (name, kind, callback). With six it is (name, kind,
        // index, count, queueName, callback).
        name = (String) param[cursor.position++];
        kind = (String) param[cursor.position++];

        // below parameters are optional, present only when number of parameters is 6
        index = readIndex(cursor, param);
        count = readCount(cursor, param);
        queueName = readQueueName(cursor, param);

        // The callback comes last in both layouts, because the three optional reads advance the
        // cursor only when there are six arguments.
        callback = param[cursor.position++];
    }


    private Number readIndex(ArgumentCursor cursor, Object... param) {
        Number index = null;

        // Any length other than six leaves index, count and queueName null, which WorkItemUpdater
        // treats as a request to dispatch at once.
        if (param.length == 6) {
            index = (Number) param[cursor.position++];
        }

        return index;
    }


    private Number readCount(ArgumentCursor cursor, Object... param) {
        Number count = null;

        if (param.length == 6) {
            count = (Number) param[cursor.position++];
        }

        return count;
    }


    private String readQueueName(ArgumentCursor cursor, Object... param) {
        String queueName = null;

        if (param.length == 6) {
            queueName = (String) param[cursor.position++];
        }

        return queueName;
    }
}
