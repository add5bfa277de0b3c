// A small replacement for the xUtils library's request parameters (org.xutils.http.RequestParams), written for this app.
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * URL and parameters of one HTTP request. Body parameters go into the query string for GET and
 * into the request body for POST (form-encoded, or multipart/form-data when a file is among them).
 * Parameters whose value is null are left out.
 */
public class RequestParams {

    private final String uri;
    private final List<Param> bodyParams = new ArrayList<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    String getUri() {
        return uri;
    }

    /** A raw request body (e.g. JSON text), sent as the whole POST body instead of the parameters. */
    private String bodyContent;

    public void setBodyContent(String content) {
        this.bodyContent = content;
    }

    String getBodyContent() {
        return bodyContent;
    }

    public void addBodyParameter(String name, String value) {
        if (value != null) {
            bodyParams.add(new Param(name, value, null));
        }
    }

    /**
     * Adds a body parameter that may be a file (sent as a multipart file part, with contentType or
     * one guessed from the file name), a byte[] or any other value (sent as its string form).
     */
    public void addBodyParameter(String name, Object value, String contentType) {
        if (value != null) {
            bodyParams.add(new Param(name, value, contentType));
        }
    }

    /** The body parameters in the order they were added. */
    List<Param> getBodyParams() {
        return Collections.unmodifiableList(bodyParams);
    }

    /** True when a parameter holds a file or bytes, which needs a multipart body. */
    boolean isMultipart() {
        for (Param p : bodyParams) {
            if (p.value instanceof File || p.value instanceof byte[]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(uri));
        char sep = uri != null && uri.indexOf('?') >= 0 ? '&' : '?';
        for (Param p : bodyParams) {
            sb.append(sep).append(p.name).append('=').append(p.value);
            sep = '&';
        }
        return sb.toString();
    }

    /** One name/value pair; value is a String, File, byte[] or other object. */
    static final class Param {
        final String name;
        final Object value;
        final String contentType;

        Param(String name, Object value, String contentType) {
            this.name = name;
            this.value = value;
            this.contentType = contentType;
        }
    }
}
