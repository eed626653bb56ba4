package com.pelmetor.richtext;

public final class R {
}
