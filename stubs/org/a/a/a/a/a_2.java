/*
 * Stand-in for a shrunk URI builder: hands on to httpclient's URIBuilder.
 */
package org.a.a.a.a;

import java.net.URISyntaxException;

import org.apache.http.client.utils.URIBuilder;

public final class a_2 {
    private final URIBuilder builder;

    public a_2(String uri) throws URISyntaxException {
        builder = new URIBuilder(uri);
    }

    /** Adds a query parameter. */
    public a_2 a(String name, String value) {
        builder.addParameter(name, value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
