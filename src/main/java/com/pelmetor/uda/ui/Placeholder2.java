/*
 * Declares an empty package-private class with no members.
 */
package com.pelmetor.uda.ui;

@SuppressWarnings("unused")
class Placeholder2 {
}
