// Stand-in for the badged tab layout library, which is not served here: a Material TabLayout that
// sets the tabs' font and shows a badge text on a tab through Material's own tab badge.
package com.rahimlis.badgedtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

public class BadgedTabLayout extends TabLayout {

    private Typeface tabFont;
    private final SparseArray<String> badgeTexts = new SparseArray<>();

    public BadgedTabLayout(Context context) {
        super(context);
    }

    public BadgedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyFont(tab);
        applyBadge(tab, badgeTexts.get(position));
    }

    public void setTabFont(Typeface typeface) {
        tabFont = typeface;
        for (int i = 0; i < getTabCount(); i++) {
            applyFont(getTabAt(i));
        }
    }

    /** Shows text as the badge of tab index; null clears it. */
    public void setBadgeText(int index, String text) {
        if (text == null) {
            badgeTexts.remove(index);
        } else {
            badgeTexts.put(index, text);
        }
        Tab tab = getTabAt(index);
        if (tab != null) {
            applyBadge(tab, text);
        }
    }

    public String getBadgeText(int index) {
        return badgeTexts.get(index);
    }

    private void applyFont(Tab tab) {
        if (tabFont != null && tab != null) {
            setFont(tab.view, tabFont);
        }
    }

    private static void setFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i), typeface);
            }
        }
    }

    private static void applyBadge(Tab tab, String text) {
        if (text == null) {
            tab.removeBadge();
            return;
        }
        BadgeDrawable badge = tab.getOrCreateBadge();
        badge.setVisible(true);
        try {
            badge.setNumber(Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            // BadgeDrawable shows numbers only: any other text shows as a plain badge.
            badge.clearNumber();
        }
    }
}
