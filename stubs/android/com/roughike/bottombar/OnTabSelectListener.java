// Stand-in for the bottom bar library, which is not served here: only what the app uses.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
