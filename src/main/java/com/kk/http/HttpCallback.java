/*
 * Interface with no methods; HttpTask only tests it for null.
 */
package com.kk.http;

public interface HttpCallback {
}
