package com.taldalia.sdk;

/**
 * One product of a product query result (no channel fills it).
 */
public class ProductQueryResult {
}
