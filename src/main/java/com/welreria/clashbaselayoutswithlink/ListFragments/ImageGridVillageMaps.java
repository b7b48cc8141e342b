/*
 * Shows base maps in four category tabs and lets a spinner pick the sort order. The tab listener
 * and the spinner listener each record their choice in the shared tabIndex and orderBy fields.
 * Each then calls loadMaps with a category name, the tab index and the current ORDER BY clause.
 * When a network is connected, loadMaps starts a MapsFetchTask on a new thread and hands it this
 * activity; otherwise it shows a toast. The toolbar must be set up before setTitle is used,
 * because setTitle reads the support action bar.
 */
package com.welreria.clashbaselayoutswithlink.ListFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapter.MapsFetchTask;
import app.adapter.TabPagerAdapter;
import c.c.a.app.ClashApplication;
import c.c.a.data.api.ApiService;
import c.c.a.data.client.ApiClient;

import com.welreria.clashbaselayoutswithlink.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageGridVillageMaps extends AppCompatActivity  {


    public TabPagerAdapter pagerAdapter;
    public Toolbar toolbar;
    public CharSequence title;
    public Spinner spinner;
    public int townhallLevel=1;
    /**
     * Created in onCreate, so it is bound to the main thread's Looper.
     */
    public Handler handler;
    public ApiService mapLoader;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Index of the selected tab, from 0 to 3. The spinner listener reads it to decide which
     * category to reload, so it must stay in step with the tab listener.
     */
    public int tabIndex=0;
    /**
     * SQL clause passed to MapsFetchTask exactly as stored. It starts as the votes ordering, which
     * matches the spinner's first entry.
     */
    public String orderBy=" ORDER BY map_votes DESC";
    /**
     * Static, so every instance of this activity shares it, and each onCreate replaces it.
     */
    public static ProgressDialog progressDialog;
    /**
     * Returns at once, and each call starts a new thread. Quick tab or sort changes can therefore
     * leave several fetches running at the same time.
     */
    public void loadMaps(String category,int tabId,String orderBy){

        if(isNetworkAvailable()) {
            MapsFetchTask mapsFetchTask = new MapsFetchTask(ImageGridVillageMaps.this,orderBy,category,tabId);
            Thread thread = new Thread(mapsFetchTask);
            thread.start();
        }else{
            // Uses the application context, so the toast does not depend on this activity being
            // alive.
            Toast.makeText(ClashApplication.appContext,"please connect to internet",Toast.LENGTH_SHORT).show();
        }
    }

    public ApiClient mapDataHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_maps2);
        handler = new Handler();

        tabLayout = findViewById(R.id.tab_layout1);
        viewPager = findViewById(R.id.pager1);

        setupToolbar();
        progressDialog=new ProgressDialog(ImageGridVillageMaps.this);



        spinner=(Spinner)findViewById(R.id.spinner);

        // The listener below matches these four labels by their text, so any change to a label
        // must also be made there.
        List<String> list = new ArrayList<String>();
        list.add("بیشترین رای");
        list.add("جدید ترین");
        list.add("بیشترین بازدید");
        list.add("بیشترین دانلود");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);


        // The item listener is attached inside a posted Runnable, so it is set only after onCreate
        // has returned and the main queue reaches it.
        spinner.post(new Runnable() {
            @Override
            public void run() {
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each label maps to one column, ordered descending: the first to
                        // map_votes, the second to map_date, the third to map_viewers and the
                        // fourth to map_downloads. The checks use contains and are independent of
                        // each other, so a label that contains none of the strings leaves orderBy
                        // unchanged.
                        String item = parent.getItemAtPosition(position).toString();

                        if (item.contains("بیشترین رای")){
                            orderBy=" ORDER BY map_votes DESC";
                        }
                        if (item.contains("جدید ترین")){
                            orderBy=" ORDER BY map_date DESC";
                        }
                        if (item.contains("بیشترین بازدید")){
                            orderBy=" ORDER BY map_viewers DESC";
                        }
                        if (item.contains("بیشترین دانلود")){
                            orderBy=" ORDER BY map_downloads DESC";
                        }

                        // Reloads the current tab with the new order. For example, picking the
                        // second label while tabIndex is 2 calls loadMaps("Farming", 2, " ORDER BY
                        // map_date DESC"). A tabIndex outside 0 to 3 loads nothing.
                        if (tabIndex==0) {
                            loadMaps("War", tabIndex, orderBy);
                        }
                        if (tabIndex==1) {
                            loadMaps("Trophy", tabIndex, orderBy);
                        }
                        if (tabIndex==2) {
                            loadMaps("Farming", tabIndex, orderBy);
                        }
                        if (tabIndex==3) {
                            loadMaps("Hybrid", tabIndex, orderBy);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        });




        // Tab titles
        TabLayout.Tab warTab = tabLayout.newTab();
        // The order in which tabs are added fixes positions 0 to 3, which both listeners map to
        // War, Trophy, Farming and Hybrid.
        warTab.setText("War");
        tabLayout.addTab(warTab);
        TabLayout.Tab trophyTab = tabLayout.newTab();
        trophyTab.setText("Trophy");
        tabLayout.addTab(trophyTab);
        TabLayout.Tab farmingTab = tabLayout.newTab();
        farmingTab.setText("Farming");
        tabLayout.addTab(farmingTab);
        TabLayout.Tab hybridTab = tabLayout.newTab();
        hybridTab.setText("Hybrid");
        tabLayout.addTab(hybridTab);

        // Set tabs gravity
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());


        viewPager.setAdapter(pagerAdapter);

        // Set listener to tab selected event
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // A swipe in the pager also reaches onTabSelected, because the page-change listener added
        // above selects the matching tab. Each branch stores the position in tabIndex before
        // loading, so a later sort change reloads the same category.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getPosition()==0) {
                    tabIndex=0;
                    loadMaps("War",tabIndex, orderBy);
                }
                if (tab.getPosition()==1) {
                    tabIndex=1;
                    loadMaps("Trophy",tabIndex,orderBy);
                }
                if (tab.getPosition()==2) {
                    tabIndex=2;
                    loadMaps("Farming",tabIndex,orderBy);
                }
                if (tab.getPosition()==3) {
                    tabIndex=3;
                    // The Hybrid branch checks the network here as well as inside loadMaps, so
                    // when offline it shows a long toast instead of the short one.
                    if(isNetworkAvailable()) {
                        loadMaps("Hybrid",tabIndex,orderBy);
                    }else{
                        Toast.makeText(getApplicationContext(),"please connect to internet",Toast.LENGTH_LONG).show();
                    }
                }



            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the bar shows only the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in setupToolbar; pressing it closes this
        // screen.
        if (id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public  boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network, such as when no connection exists.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void setupToolbar(){
        toolbar   = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Enables the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }


}
