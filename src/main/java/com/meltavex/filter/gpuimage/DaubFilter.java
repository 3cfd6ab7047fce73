/*
 * Empty public class with no fields or methods of its own.
 */
package com.meltavex.filter.gpuimage;

public class DaubFilter {
}
