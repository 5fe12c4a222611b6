/*
 * Checked exception that the transports throw when a receive waits past the configured timeout.
 */
package plc.transport.exception;

public class CommunicationTimeoutException extends Exception {
    public CommunicationTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }

    public CommunicationTimeoutException(Throwable cause) {
        super(cause);
    }
}
