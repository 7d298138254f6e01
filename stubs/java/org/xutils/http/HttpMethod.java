/*
 * The project's stand-in for xUtils3's org.xutils.http.HttpMethod (xUtils3 is not served by any
 * registry): the methods the app's requests use.
 */
package org.xutils.http;

public enum HttpMethod {
    GET, POST
}
