package com.netease.light.stubserver;

/**
 * Part of the stand-in server: the endpoints of one group of hosts.
 */
interface StubEndpoints {

    /** Answers the request and returns true, or returns false when the path is not one of these. */
    boolean handle(StubExchange ex, StubData data) throws Exception;
}
