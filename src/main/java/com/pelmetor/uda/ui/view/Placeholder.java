/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pelmetor.uda.ui.view;

class Placeholder {
}
