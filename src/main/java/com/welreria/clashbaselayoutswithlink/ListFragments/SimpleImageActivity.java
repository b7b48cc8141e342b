package com.welreria.clashbaselayoutswithlink.ListFragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.welreria.clashbaselayoutswithlink.R;

public class SimpleImageActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		String tag = ImageGridVillageMaps.class.getSimpleName();
		// The fragment is looked up under the tag ImageGridVillageMaps' simple name, and the same
		// tag is passed to the transaction below; on a fresh start there is none to put back.
		Fragment fr = getSupportFragmentManager().findFragmentByTag(tag);

        setTitle(R.string.ac_name_image_grid);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fr != null) transaction.replace(android.R.id.content, fr, tag);
        transaction.commit();

    }
}
