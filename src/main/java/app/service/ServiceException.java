/*
 * A checked exception that keeps the cause of a failed service request. TaskService.read throws it
 * for any IOException, passing that exception on as the cause.
 */
package app.service;

/**
 * A request to a team-server service failed: the server could not be reached or refused it.
 */
public class ServiceException extends Exception {

    /**
     * Exceptions are Serializable, so a fixed version id is declared.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception with the failure's message and cause.
     */
    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
