package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse (facebook-core 4.x): how a Graph request went.
 */
public class GraphResponse {
    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return error == null ? "{Response: ok}" : "{Response: error: " + error + "}";
    }
}
