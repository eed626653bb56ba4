/*
 * Empty base type for share payloads; SharePanel acts only on ShareContent instances.
 */
package com.pelmetor.uda.component.share;

public class ShareData { }
