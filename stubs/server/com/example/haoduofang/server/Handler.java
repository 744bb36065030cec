package com.example.haoduofang.server;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for one endpoint of the app's back end: computes the reply to one request from the
 * request and the server's state.
 */
public interface Handler {
    MockResponse handle(Req req) throws Exception;
}
