/*
 * The project's stand-in for xUtils3's org.xutils.http.RequestParams (xUtils3 is not served by any
 * registry): the address, form body parameters and settings of one request, as the app sets them.
 */
package org.xutils.http;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class RequestParams {
    final String uri;
    /** name/value pairs in the order they were added; the same name may come more than once. */
    final List<String[]> bodyParams = new ArrayList<String[]>();
    int connectTimeout = 15 * 1000;
    boolean autoResume;
    String saveFilePath;
    long cacheMaxAge;
    SSLSocketFactory sslSocketFactory;

    public RequestParams() {
        this(null);
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    /** A null value is left out of the body; an empty name is sent as "=value". */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** With a save path: continue a partial file with a Range request. */
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    /** Streams the response into this file; onSuccess then gets the File. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    /** 0 (the app's value) lets no cached response answer the request. */
    public void setCacheMaxAge(long cacheMaxAge) {
        this.cacheMaxAge = cacheMaxAge;
    }

    /** Used for https addresses only. */
    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }
}
