/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), an ad service that is
 * not rebuilt here, under the obfuscated names that this app calls: a placeholder network that
 * always has ads. Written from this app's calls.
 */
package com.ironsource.mediationsdk.f;

import com.ironsource.mediationsdk.d.b_2;
import com.ironsource.mediationsdk.e.l;

/**
 * The rewarded video listener: n_() opened, o_() closed, a_(available) availability, a(placement)
 * rewarded, a_(error) show failed, b(placement) clicked, p_() started, q_() ended.
 */
public interface t {
    void n_();

    void o_();

    void a_(boolean available);

    void a(l placement);

    void a_(b_2 error);

    void b(l placement);

    void p_();

    void q_();
}
