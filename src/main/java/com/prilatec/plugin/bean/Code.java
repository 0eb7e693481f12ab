/*
 * Pairs each status constant with the literal text the service sends, read back through getCode.
 */
package com.prilatec.plugin.bean;

/**
 * Status codes of the weather service answers.
 */
public enum Code {
    OK("ok");

    private final String code;

    Code(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
