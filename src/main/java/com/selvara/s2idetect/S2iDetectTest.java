/*
 * Holder of one public int field, with no behaviour of its own.
 */
package com.selvara.s2idetect;

public class S2iDetectTest {

    public int value;
}
