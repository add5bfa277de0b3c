/*
 * Holds the outcome of one send: a status code, optional message and data strings, and the
 * exception when the reply could not be parsed. Message and data default to empty strings rather
 * than null.
 */
package analytics.event;

public class SendResult{
    private int status = -1;
    private String message = "";
    private String data = "";
    private Exception error = null;
    
    public SendResult(int status) {
        this.status = status;
    }
    
    public SendResult(int status, Exception error) {
        this.status = status;
        this.error = error;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }
    
    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        String retString = "status=" + status 
                + "\r\nmsg:  " + message
                + "\r\ndata:  " + data;
        return retString;
    }
}
