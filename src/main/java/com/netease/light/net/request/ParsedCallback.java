/*
 * Receives a request's parsed result before it is delivered.
 */
package com.netease.light.net.request;

public interface ParsedCallback<D> {

    public void onParsed(D data);
}
