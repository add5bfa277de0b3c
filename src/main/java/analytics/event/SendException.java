package analytics.event;

/**
 * An exception thrown error or exception when send event via
 * {@link EventSender}.
 * 
 */
public class SendException extends RuntimeException {

    protected int timeoutMillis = 5000;
    private String message = "";
    
    /**
     * getMessage returns this stored copy, which matches the constructor argument.
     */
    public SendException(String message) {
        super(message);
        this.message = message;
    }
    @Override
    public String getMessage() {
        return this.message;
    }
}
