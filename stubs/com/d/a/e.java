package com.d.a;

/**
 * Adapter to Picasso 2.5.2 (the served library): Picasso's Callback under the short name the
 * callers use: a() = onSuccess, b() = onError.
 */
public interface e {

    void a();

    void b();
}
