/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), an ad service that is
 * not rebuilt here, under the names that this app calls: a placeholder network that always has
 * ads. Written from this app's calls.
 */
package com.ironsource.mediationsdk.logger;

/**
 * An error of the SDK. This placeholder network never fails, so none is ever made.
 */
public class IronSourceError {
}
