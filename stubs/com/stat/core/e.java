// Stand-in for the analytics SDK com.stat.core: the kinds of third-party ids it can be given.
package com.stat.core;

public enum e {
    JPUSH
}
