// Stand-in for Fast Android Networking's Priority: each request runs at once on its own thread.
package com.androidnetworking.common;

/**
 * Lacks the library's LOW and IMMEDIATE.
 */
public enum Priority {
    MEDIUM, HIGH
}
