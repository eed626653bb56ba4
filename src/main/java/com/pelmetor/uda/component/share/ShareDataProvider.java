/*
 * Supplies the payload that a share action reads when share is called.
 */
package com.pelmetor.uda.component.share;

public interface ShareDataProvider {
    public ShareData getData();
}
