package com.welreria.clashbaselayoutswithlink.ListFragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.l.a.d_2;
import b.l.a.r;

import com.welreria.clashbaselayoutswithlink.R;

public class SimpleImageActivity extends d_2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getIntent().getIntExtra("com.nostra13.example.universalimageloader.FRAGMENT_INDEX", 0);

		String tag = ImageGridVillageMaps.class.getSimpleName();
		// The fragment is looked up under the tag ImageGridVillageMaps' simple name, and the same
		// tag is passed to the transaction below.
		Fragment fr = g().a(tag);

        setTitle(R.string.ac_name_image_grid);

        r transaction = g().a();
        transaction.a(android.R.id.content, fr, tag, 2);
        transaction.a();

    }
}
