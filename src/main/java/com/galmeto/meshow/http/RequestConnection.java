/*
 * Bundles an HttpURLConnection, an InputStream and the owning HttpManager into one holder; it has
 * no methods, and the stream and connection fields can be reassigned.
 */
package com.galmeto.meshow.http;

import java.io.InputStream;
import java.net.HttpURLConnection;

final class RequestConnection {

    final HttpManager manager;
    InputStream inputStream;
    HttpURLConnection connection;

    public RequestConnection(HttpManager manager,InputStream inputStream, HttpURLConnection connection){
        this.manager = manager;
        this.inputStream = inputStream;
        this.connection = connection;
    }

}
