package com.tencent.component.utils;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * WUP packaging: a struct travels as its JCE bytes inside a small JCE envelope that names it.
 */
public class WupTools {

    /**
     * The envelope holds the struct's class name at tag 0 and its JCE bytes at tag 1.
     */
    public static byte[] encodeWup(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.write(struct.getClass().getName(), 0);
        out.write(struct.toByteArray(), 1);
        return out.toByteArray();
    }
}
