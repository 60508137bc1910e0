package com;

/**
 * The files pass their hidden names and texts through decode. It hands back what it is given: it
 * decodes nothing, so what is hidden stays hidden.
 */
public final class TokenCodec {

    private TokenCodec() {
    }

    public static String decode(String token) {
        return token;
    }
}
