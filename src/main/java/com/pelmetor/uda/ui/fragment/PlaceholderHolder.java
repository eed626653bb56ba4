/*
 * Empty package-private class that declares no fields or methods.
 */
package com.pelmetor.uda.ui.fragment;

class PlaceholderHolder {
}
