package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse (facebook-core 4.x): the response to a Graph
 * request, of which the app reads nothing.
 */
public class GraphResponse {
}
