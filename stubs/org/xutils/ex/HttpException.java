// A small replacement for the xUtils library's HTTP error (org.xutils.ex.HttpException), written for this app.
package org.xutils.ex;

/**
 * Passed to onError when the server answers with a status outside 200-299.
 */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;
    private String result;

    public HttpException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    /** The HTTP status code. */
    public int getCode() {
        return code;
    }

    /** The response body sent with the error status, if any. */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "HttpException{code=" + code + ", msg=" + getMessage() + "}";
    }
}
