/*
 * Declares an empty package-private class with no members.
 */
package com.pelmetor.uda.ui.fragment.practice;

class EmptyPlaceholder {
}
