package com.pelmetor.cropper;

public final class R {
}
