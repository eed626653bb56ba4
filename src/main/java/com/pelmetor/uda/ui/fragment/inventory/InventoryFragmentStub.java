/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pelmetor.uda.ui.fragment.inventory;

class InventoryFragmentStub {
}
