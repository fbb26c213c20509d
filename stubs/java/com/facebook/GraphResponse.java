package com.facebook;

/** Stand-in for the Facebook SDK's GraphResponse: carries nothing more. */
public class GraphResponse {

    GraphResponse() {
    }
}
