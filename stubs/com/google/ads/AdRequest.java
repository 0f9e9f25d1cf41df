// Stand-in for the old AdMob SDK's AdRequest, which no registry serves: it asks for nothing.
package com.google.ads;

/**
 * This empty stub takes no settings, unlike the real AdMob request.
 */
public class AdRequest {
}
