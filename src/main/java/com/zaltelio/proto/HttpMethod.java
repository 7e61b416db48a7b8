/*
 * The two HTTP request methods, Get and Post.
 */
package com.zaltelio.proto;

public enum HttpMethod {
    Get,
    Post
}
