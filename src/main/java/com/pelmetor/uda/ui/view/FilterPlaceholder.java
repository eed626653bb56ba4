/*
 * An empty package-private class with no fields, methods or behaviour.
 */
package com.pelmetor.uda.ui.view;

class FilterPlaceholder {
}
