// Stand-in for the old ad SDK's ad request, which no registry here serves; the ad service is not
// rebuilt.
package com.google.ads;

public class AdRequest {
}
