// Stand-in for the JCE (TAF) serialization library's decode error: thrown by JceInputStream when
// a required field is absent or the data is malformed.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
