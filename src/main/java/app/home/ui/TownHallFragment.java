/*
 * Lets the user pick a town hall level and a builder hall level from two image spinners and saves
 * the choice. Both spinners are preloaded from shared preferences, with a stored level mapped to
 * position level minus 4. Tapping the start button stamps a change time, writes any level that
 * differs back to preferences, and copies the stored levels into static MapCacheState fields. It
 * relies on ClashApplication.onCreate having already set up prefs and the shared prefsEditor.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;
import app.ui.TownLevelAdapter;

import com.welreria.clashbaselayoutswithlink.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TownHallFragment extends Fragment {


    public LinearLayout startButton;

    public String townHall[];
    public String[] builderHall;
    /**
     * Drawables for town hall levels 4 through 12, index for index with the nine townHall labels;
     * index i shows level i + 4, so both arrays must grow together.
     */
    public int townhalls[] = {R.drawable.town_hall4, R.drawable.town_hall5, R.drawable.town_hall6, R.drawable.town_hall7,
            R.drawable.town_hall8, R.drawable.town_hall9, R.drawable.town_hall10 , R.drawable.town_hall11 ,R.drawable.town_hall12};
    /**
     * Six drawables for builder hall levels 4 through 9, shown alongside the builderhall_items
     * string array; position i stands for level i + 4.
     */
    public int builderhalls[] = {R.drawable.builder_hall4, R.drawable.builder_hall5, R.drawable.builder_hall6, R.drawable.builder_hall7,
            R.drawable.builder_hall8, R.drawable.builder_hall9};


    public TownHallFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.fragment_item_three, container, false);
        startButton = (LinearLayout) view.findViewById(R.id.btn_start_main_activity);
        LinearLayout lin = view.findViewById(R.id.linear_root_user_fragment);


        townHall = new String[]{"Town Hall 4", "Town Hall 5", "Town Hall 6", "Town Hall 7", "Town Hall 8"
                , "Town Hall 9" , "Town Hall 10" , "Town Hall 11" , "Town Hall 12"};
        builderHall = getResources().getStringArray(R.array.builderhall_items);


        // Spinner positions start at level 4
        final Spinner townSpinner = view.findViewById(R.id.spinner_townhalls);
        TownLevelAdapter townLevelAdapter = new TownLevelAdapter(getActivity(), townhalls, townHall);
        townSpinner.setAdapter(townLevelAdapter);
        // A missing key falls back to level 11, which lands on position 7, the Town Hall 11 entry.
        int defaultTownhall = ClashApplication.prefs.getInt(MapCacheState.townhallKey, 11);
        townSpinner.setSelection(defaultTownhall-4);




        builderHall = getResources().getStringArray(R.array.builderhall_items);

        final Spinner builderSpinner = view.findViewById(R.id.spinner_builderhalls);
        TownLevelAdapter builderLevelAdapter = new TownLevelAdapter(getActivity(), builderhalls, builderHall);
        builderSpinner.setAdapter(builderLevelAdapter);
        // The default 9, as the start button below reads it, selects position 5 in the builder spinner.
        int defaultBuilderhall = ClashApplication.prefs.getInt(MapCacheState.builderhallKey, 9);
        builderSpinner.setSelection(defaultBuilderhall-4);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // dateNow keeps the device time zone while sdf is forced to GMT, so formatting now
                // in GMT and parsing that text back as local time gives a Date whose local reading
                // equals the current GMT clock time; on a device two hours ahead of GMT at 14:00
                // local, changedDate reads 12:00.
                SimpleDateFormat dateNow = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));


                try {

                    MapCacheState.changedDate = dateNow.parse(sdf.format(new Date()));
                    // The GMT text itself, not the shifted Date, goes into preferences, and commit
                    // writes it before the level checks below reuse the same editor.
                    ClashApplication.prefsEditor.putString(MapCacheState.townhallChangedDateKey, sdf.format(new Date()));
                    ClashApplication.prefsEditor.commit();

                } catch (ParseException e) {
                    // A parse failure only prints the trace; changedDate keeps its previous value
                    // and the level updates below still run.
                    e.printStackTrace();
                }

                // Reloads the saved levels first so the comparisons below test the spinners
                // against what is stored, using the same 11 and 9 defaults as when the spinners
                // were filled.
                MapCacheState.villageLayoutFlag = ClashApplication.prefs.getInt(MapCacheState.townhallKey, 11);
                MapCacheState.villageTownhallLevel = MapCacheState.villageLayoutFlag;
                MapCacheState.builderLayoutFlag = ClashApplication.prefs.getInt(MapCacheState.builderhallKey, 9);
                MapCacheState.builderTownhallLevel = MapCacheState.builderLayoutFlag;

                // Only a changed town hall level resets the five first-receive flags to false;
                // with Town Hall 9 picked, position 5 plus 4 gives 9, which is compared with the
                // stored level.
                if((townSpinner.getSelectedItemPosition()+4) != MapCacheState.villageLayoutFlag){
                    ClashApplication.prefsEditor.putBoolean(MapCacheState.warFirstReceiveKey, false);
                    ClashApplication.prefsEditor.putBoolean(MapCacheState.trophyFirstReceiveKey, false);
                    ClashApplication.prefsEditor.putBoolean(MapCacheState.farmingFirstReceiveKey, false);
                    ClashApplication.prefsEditor.putBoolean(MapCacheState.hybridFirstReceiveKey, false);
                    ClashApplication.prefsEditor.putBoolean(MapCacheState.funnyFirstReceiveKey, false);
                    ClashApplication.prefsEditor.putInt(MapCacheState.townhallKey, townSpinner.getSelectedItemPosition()+4);
                    ClashApplication.prefsEditor.commit();
                    // The static fields are read back from preferences after commit rather than
                    // from the spinner, so they match what was saved.
                    MapCacheState.villageLayoutFlag = ClashApplication.prefs.getInt(MapCacheState.townhallKey, 11);
                    MapCacheState.villageTownhallLevel = MapCacheState.villageLayoutFlag;
                }

                // The builder level is checked on its own and touches none of the first-receive
                // flags.
                if((builderSpinner.getSelectedItemPosition()+4 != MapCacheState.builderLayoutFlag)){
                    ClashApplication.prefsEditor.putInt(MapCacheState.builderhallKey, builderSpinner.getSelectedItemPosition()+4);
                    ClashApplication.prefsEditor.commit();
                    MapCacheState.builderLayoutFlag = ClashApplication.prefs.getInt(MapCacheState.builderhallKey, 9);
                    MapCacheState.builderTownhallLevel = MapCacheState.builderLayoutFlag;
                }


                // The toast appears on every tap, even when neither level changed or the date
                // parse failed.
                Toast.makeText(getActivity(), "successfully changed", Toast.LENGTH_LONG).show();
            }
        });



        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


}
