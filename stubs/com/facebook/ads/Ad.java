/*
 * Stand-in for Facebook Audience Network, an ad service that cannot be had here: only the members
 * that the project calls.
 */
package com.facebook.ads;

public interface Ad {
}
