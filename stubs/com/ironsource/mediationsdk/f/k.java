/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), an ad service that is
 * not rebuilt here, under the obfuscated names that this app calls: a placeholder network that
 * always has ads. Written from this app's calls.
 */
package com.ironsource.mediationsdk.f;

import com.ironsource.mediationsdk.d.b_2;

/**
 * The interstitial listener: a() ready, a(error) load failed, b() opened, c() closed, d() shown,
 * b_(error) show failed, e() clicked.
 */
public interface k {
    void a();

    void a(b_2 error);

    void b();

    void c();

    void d();

    void b_(b_2 error);

    void e();
}
