// Stand-in for the image slider library, which is not served here: only what the app names.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    WORM
}
