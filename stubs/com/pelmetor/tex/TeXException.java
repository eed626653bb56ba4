// Stand-in for com.pelmetor.tex.TeXException of the formula renderer (a native TeX engine that no
// registry serves): raised when the engine cannot start or a formula cannot be parsed.
package com.pelmetor.tex;

public class TeXException extends RuntimeException {

    public TeXException(String message, Throwable cause) {
        super(message, cause);
    }
}
