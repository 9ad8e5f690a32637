/*
 * Three plain constants. TeamworkRepository.getId picks the cloud address for CLOUD and
 * LOCAL_CLOUD and the server address for SERVER.
 */
package app.server;

/**
 * The kind of server a teamwork repository is on: a Teamwork Server, the online cloud service, or
 * a local workspace that stands in for the cloud service on this machine.
 */
public enum ServerKind {
    SERVER,
    CLOUD,
    LOCAL_CLOUD
}
