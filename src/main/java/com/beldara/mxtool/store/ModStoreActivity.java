/*
 * Builds a fixed six-slot mod catalogue screen from values cached in the "JSON_DATA" preferences
 * file, then sends a tap on each slot to its own download screen. onCreate reads seven keys per
 * slot (icon, size, title, version, store, status and label, each ending in a slot number from 1
 * to 6), binds each slot's views to fields and fills them. A slot is filled in, and its card opens
 * a download screen, only when its status string is exactly "Online". One MediaPlayer made in
 * onCreate plays the click sound for the back button and all six cards, and onDestroy releases it.
 * The preferences are read once per creation, so values written later appear only after the
 * activity is recreated.
 */
package com.beldara.mxtool.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;
import com.beldara.mxtool.R;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity2;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity3;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity4;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity5;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity6;

/**
 * Keeps the per-slot view references as package-private fields declared below onCreate. onCreate
 * assigns all of them before it attaches any click listener that reads them.
 */
public class ModStoreActivity extends AppCompatActivity {

    /**
     * The back arrow view; tapping it plays the click sound and closes this screen.
     */
    ImageView back_button;
    /**
     * The click-sound player shared by the back button and all six card listeners. It is created
     * in onCreate and released in onDestroy, so it must not be started after destruction.
     */
    private MediaPlayer player1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below. findViewById returns null for a
        // missing id, and the setImageResource, setText or setOnClickListener call that follows
        // would then throw a NullPointerException.
        setContentView(R.layout.activity_mds_store);

        //START: Create click sound for Mod Store Activity Buttons
        back_button = findViewById(R.id.mds_back_action);
        // MediaPlayer.create returns a player already prepared from the raw resource, so the
        // listeners can call start() directly without calling prepare().
        player1 = MediaPlayer.create(this, R.raw.click);
        //START: Back Button Action
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound is started first. finish() only schedules teardown of the activity,
                // and onDestroy later releases the player.
                player1.start();
                finish();
            }
        });

        //START: Populate Mod Store Product List
        SharedPreferences sharedPreferences = getSharedPreferences("JSON_DATA", Context.MODE_PRIVATE);

        //START: For Product Icon
        String product_mod_icon_one = sharedPreferences.getString("MDI_1", "");
        // Each key is a three-letter prefix plus the slot number, so slot 3's icon is under
        // "MDI_3". Icon values go to Picasso as image locations, but only for slots whose status
        // is "Online".
        String product_mod_icon_two = sharedPreferences.getString("MDI_2", "");
        String product_mod_icon_three = sharedPreferences.getString("MDI_3", "");
        String product_mod_icon_four = sharedPreferences.getString("MDI_4", "");
        String product_mod_icon_five = sharedPreferences.getString("MDI_5", "");
        String product_mod_icon_six = sharedPreferences.getString("MDI_6", "");

        //START: For Product File Size
        String product_mod_file_one = sharedPreferences.getString("MDF_1", "000MB");
        // These defaults reach the screen only when a slot's status is "Online" but its own key is
        // missing, because the text views are written only in the Online branch. An offline slot
        // keeps whatever text the layout declares.
        String product_mod_file_two = sharedPreferences.getString("MDF_2", "000MB");
        String product_mod_file_three = sharedPreferences.getString("MDF_3", "000MB");
        String product_mod_file_four = sharedPreferences.getString("MDF_4", "000MB");
        String product_mod_file_five = sharedPreferences.getString("MDF_5", "000MB");
        String product_mod_file_six = sharedPreferences.getString("MDF_6", "000MB");

        //START: For Product Title or Name
        String product_mod_title_one = sharedPreferences.getString("MDT_1", "Game Product : Test Game");
        String product_mod_title_two = sharedPreferences.getString("MDT_2", "Game Product : Test Game");
        String product_mod_title_three = sharedPreferences.getString("MDT_3", "Game Product : Test Game");
        String product_mod_title_four = sharedPreferences.getString("MDT_4", "Game Product : Test Game");
        String product_mod_title_five = sharedPreferences.getString("MDT_5", "Game Product : Test Game");
        String product_mod_title_six = sharedPreferences.getString("MDT_6", "Game Product : Test Game");

        //START: For Product Version Name
        String product_mod_version_one = sharedPreferences.getString("MDV_1", "V9.99.9");
        String product_mod_version_two = sharedPreferences.getString("MDV_2", "V9.99.9");
        String product_mod_version_three = sharedPreferences.getString("MDV_3", "V9.99.9");
        String product_mod_version_four = sharedPreferences.getString("MDV_4", "V9.99.9");
        String product_mod_version_five = sharedPreferences.getString("MDV_5", "V9.99.9");
        String product_mod_version_six = sharedPreferences.getString("MDV_6", "V9.99.9");

        //START: For Product Store Name
        String product_mod_store_one = sharedPreferences.getString("MDS_1", "Product Store");
        String product_mod_store_two = sharedPreferences.getString("MDS_2", "Product Store");
        String product_mod_store_three = sharedPreferences.getString("MDS_3", "Product Store");
        String product_mod_store_four = sharedPreferences.getString("MDS_4", "Product Store");
        String product_mod_store_five = sharedPreferences.getString("MDS_5", "Product Store");
        String product_mod_store_six = sharedPreferences.getString("MDS_6", "Product Store");

        //START: For Product Status
        String product_mod_status_one = sharedPreferences.getString("MDA_1", "Offline");
        // A missing status falls back to "Offline", so a slot with no stored status stays unfilled
        // and its card shows a toast. The later check is exact and case-sensitive, so "online" or
        // "Online " also count as offline.
        String product_mod_status_two = sharedPreferences.getString("MDA_2", "Offline");
        String product_mod_status_three = sharedPreferences.getString("MDA_3", "Offline");
        String product_mod_status_four = sharedPreferences.getString("MDA_4", "Offline");
        String product_mod_status_five = sharedPreferences.getString("MDA_5", "Offline");
        String product_mod_status_six = sharedPreferences.getString("MDA_6", "Offline");

        //START: For Product Label Status
        String product_mod_label_one = sharedPreferences.getString("MDL_1", "Old");
        // Only the exact value "New" selects the new badge; the default "Old" and any other value
        // select the old badge. Labels are applied whatever the slot's status is.
        String product_mod_label_two = sharedPreferences.getString("MDL_2", "Old");
        String product_mod_label_three = sharedPreferences.getString("MDL_3", "Old");
        String product_mod_label_four = sharedPreferences.getString("MDL_4", "Old");
        String product_mod_label_five = sharedPreferences.getString("MDL_5", "Old");
        String product_mod_label_six = sharedPreferences.getString("MDL_6", "Old");

        //START: Populate Cardview 1
        mod_product_name_1 = findViewById(R.id.tv_mds_one_name);
        // Slot 1 binds its four text views, status and icon images and card to the fields ending
        // in _1, using the "one" ids. The label view is bound after the status block. Slots 2 to 6
        // repeat this pattern with their own ids.
        mod_product_store_1 = findViewById(R.id.tv_mds_one_store);
        mod_product_version_1 = findViewById(R.id.tv_mds_one_version);
        mod_product_size_1 = findViewById(R.id.tv_mds_one_size);
        mod_product_status_1 = findViewById(R.id.iv_mds_one_status);
        mod_product_icon_1 = findViewById(R.id.iv_mds_one_icon);
        mod_product_card_view_1 = findViewById(R.id.mds_one_main_card);

        //START: Setting MDS1
        mod_product_status_1.setImageResource(R.drawable.status_offline);
        // The offline image is set just above in every case, so the online branch overwrites it
        // and the else branch sets it again. Calling equals on the literal needs no null check on
        // the preference value.
        if("Online".equals(product_mod_status_one)){
            mod_product_status_1.setImageResource(R.drawable.status_online);
            // Picasso fetches the icon in the background and puts it into the view when it
            // arrives. The text below is set at once, so the name and size can appear before the
            // image.
            Picasso.get().load(product_mod_icon_one).into(mod_product_icon_1);
            mod_product_name_1.setText(product_mod_title_one);
            mod_product_store_1.setText(product_mod_store_one);
            mod_product_version_1.setText(product_mod_version_one);
            mod_product_size_1.setText(product_mod_file_one);

        } else {//START: Display offline icon
            mod_product_status_1.setImageResource(R.drawable.status_offline);
        }

        // The label view is bound here, apart from the other slot views. It has to be bound before
        // setImageResource is called on it.
        mod_product_label_1 = findViewById(R.id.iv_label_one_icon);
        if("New".equals(product_mod_label_one)){
            mod_product_label_1.setImageResource(R.drawable.label_new);
        } else {
            mod_product_label_1.setImageResource(R.drawable.label_old);
        }

        //START: Populate Cardview 2
        mod_product_name_2 = findViewById(R.id.tv_mds_two_name);
        mod_product_store_2 = findViewById(R.id.tv_mds_two_store);
        mod_product_version_2 = findViewById(R.id.tv_mds_two_version);
        mod_product_size_2 = findViewById(R.id.tv_mds_two_size);
        mod_product_status_2 = findViewById(R.id.iv_mds_two_status);
        mod_product_icon_2 = findViewById(R.id.iv_mds_two_icon);
        mod_product_card_view_2 = findViewById(R.id.mds_two_main_card);

        //START: Setting MDS2
        mod_product_status_2.setImageResource(R.drawable.status_offline);
        // Slot 2 repeats slot 1 with the values ending in _2. Any change to the slot logic has to
        // be copied into all six blocks by hand, since no shared method exists.
        if("Online".equals(product_mod_status_two)){
            mod_product_status_2.setImageResource(R.drawable.status_online);
            Picasso.get().load(product_mod_icon_two).into(mod_product_icon_2);
            mod_product_name_2.setText(product_mod_title_two);
            mod_product_store_2.setText(product_mod_store_two);
            mod_product_version_2.setText(product_mod_version_two);
            mod_product_size_2.setText(product_mod_file_two);
        } else {//START: Display offline icon
            mod_product_status_2.setImageResource(R.drawable.status_offline);
        }

        mod_product_label_2 = findViewById(R.id.iv_label_two_icon);
        if("New".equals(product_mod_label_two)){
            mod_product_label_2.setImageResource(R.drawable.label_new);
        } else {
            mod_product_label_2.setImageResource(R.drawable.label_old);
        }

        //START: Populate Cardview 3
        mod_product_name_3 = findViewById(R.id.tv_mds_three_name);
        mod_product_store_3 = findViewById(R.id.tv_mds_three_store);
        mod_product_version_3 = findViewById(R.id.tv_mds_three_version);
        mod_product_size_3 = findViewById(R.id.tv_mds_three_size);
        mod_product_status_3 = findViewById(R.id.iv_mds_three_status);
        mod_product_icon_3 = findViewById(R.id.iv_mds_three_icon);
        // The card is kept in a field so its click listener can be attached after all six slots
        // are filled.
        mod_product_card_view_3 = findViewById(R.id.mds_three_main_card);

        //START: Setting MDS3
        mod_product_status_3.setImageResource(R.drawable.status_offline);
        // Slot 3 decides its display from product_mod_status_three alone; the other slots' values
        // do not affect it.
        if("Online".equals(product_mod_status_three)){
            mod_product_status_3.setImageResource(R.drawable.status_online);
            Picasso.get().load(product_mod_icon_three).into(mod_product_icon_3);
            mod_product_name_3.setText(product_mod_title_three);
            mod_product_store_3.setText(product_mod_store_three);
            mod_product_version_3.setText(product_mod_version_three);
            mod_product_size_3.setText(product_mod_file_three);
        } else {//START: Display offline icon
            mod_product_status_3.setImageResource(R.drawable.status_offline);
        }

        mod_product_label_3 = findViewById(R.id.iv_label_three_icon);
        if("New".equals(product_mod_label_three)){
            mod_product_label_3.setImageResource(R.drawable.label_new);
        } else {
            mod_product_label_3.setImageResource(R.drawable.label_old);
        }

        //START: Populate Cardview 4
        mod_product_name_4 = findViewById(R.id.tv_mds_four_name);
        mod_product_store_4 = findViewById(R.id.tv_mds_four_store);
        mod_product_version_4 = findViewById(R.id.tv_mds_four_version);
        mod_product_size_4 = findViewById(R.id.tv_mds_four_size);
        mod_product_status_4 = findViewById(R.id.iv_mds_four_status);
        mod_product_icon_4 = findViewById(R.id.iv_mds_four_icon);
        mod_product_card_view_4 = findViewById(R.id.mds_four_main_card);

        //START: Setting MDS4
        mod_product_status_4.setImageResource(R.drawable.status_offline);
        // Slot 4 follows the same rule: the online image, icon and text are set only when its
        // status is exactly "Online".
        if("Online".equals(product_mod_status_four)){
            mod_product_status_4.setImageResource(R.drawable.status_online);
            Picasso.get().load(product_mod_icon_four).into(mod_product_icon_4);
            mod_product_name_4.setText(product_mod_title_four);
            mod_product_store_4.setText(product_mod_store_four);
            mod_product_version_4.setText(product_mod_version_four);
            mod_product_size_4.setText(product_mod_file_four);
        } else {//START: Display offline icon
            mod_product_status_4.setImageResource(R.drawable.status_offline);
        }

        mod_product_label_4 = findViewById(R.id.iv_label_four_icon);
        if("New".equals(product_mod_label_four)){
            mod_product_label_4.setImageResource(R.drawable.label_new);
        } else {
            mod_product_label_4.setImageResource(R.drawable.label_old);
        }

        //START: Populate Cardview 5
        mod_product_name_5 = findViewById(R.id.tv_mds_five_name);
        mod_product_store_5 = findViewById(R.id.tv_mds_five_store);
        mod_product_version_5 = findViewById(R.id.tv_mds_five_version);
        mod_product_size_5 = findViewById(R.id.tv_mds_five_size);
        mod_product_status_5 = findViewById(R.id.iv_mds_five_status);
        mod_product_icon_5 = findViewById(R.id.iv_mds_five_icon);
        mod_product_card_view_5 = findViewById(R.id.mds_five_main_card);

        //START: Setting MDS5
        mod_product_status_5.setImageResource(R.drawable.status_offline);
        // Slot 5 likewise fills its views only for "Online"; otherwise its text views keep the
        // layout's own values.
        if("Online".equals(product_mod_status_five)){
            mod_product_status_5.setImageResource(R.drawable.status_online);
            Picasso.get().load(product_mod_icon_five).into(mod_product_icon_5);
            mod_product_name_5.setText(product_mod_title_five);
            mod_product_store_5.setText(product_mod_store_five);
            mod_product_version_5.setText(product_mod_version_five);
            mod_product_size_5.setText(product_mod_file_five);
        } else {//START: Display offline icon
            mod_product_status_5.setImageResource(R.drawable.status_offline);
        }

        mod_product_label_5 = findViewById(R.id.iv_label_five_icon);
        if("New".equals(product_mod_label_five)){
            mod_product_label_5.setImageResource(R.drawable.label_new);
        } else {
            mod_product_label_5.setImageResource(R.drawable.label_old);
        }

        //START: Populate Cardview 6
        mod_product_name_6 = findViewById(R.id.tv_mds_six_name);
        mod_product_store_6 = findViewById(R.id.tv_mds_six_store);
        mod_product_version_6 = findViewById(R.id.tv_mds_six_version);
        mod_product_size_6 = findViewById(R.id.tv_mds_six_size);
        mod_product_status_6 = findViewById(R.id.iv_mds_six_status);
        mod_product_icon_6 = findViewById(R.id.iv_mds_six_icon);
        mod_product_card_view_6 = findViewById(R.id.mds_six_main_card);

        //START: Setting MDS6
        mod_product_status_6.setImageResource(R.drawable.status_offline);
        // Slot 6 is the last block. Its card, mds_six_main_card, is wired below to
        // ModDownloadActivity6.
        if("Online".equals(product_mod_status_six)){
            mod_product_status_6.setImageResource(R.drawable.status_online);
            Picasso.get().load(product_mod_icon_six).into(mod_product_icon_6);
            mod_product_name_6.setText(product_mod_title_six);
            mod_product_store_6.setText(product_mod_store_six);
            mod_product_version_6.setText(product_mod_version_six);
            mod_product_size_6.setText(product_mod_file_six);
        } else {//START: Display offline icon
            mod_product_status_6.setImageResource(R.drawable.status_offline);
        }

        mod_product_label_6 = findViewById(R.id.iv_label_six_icon);
        if("New".equals(product_mod_label_six)){
            mod_product_label_6.setImageResource(R.drawable.label_new);
        } else {
            mod_product_label_6.setImageResource(R.drawable.label_old);
        }

        //START: Click Action for Mod Store Products
        mod_product_card_view_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap plays the sound, whether or not the product is available.
                player1.start();
                // The status checked is the local string captured when onCreate ran, not a fresh
                // read of the preferences. The tap decision therefore always matches what the card
                // shows; for example, a card drawn offline keeps showing the toast even if the
                // stored status later becomes "Online".
                if ("Online".equals(product_mod_status_one)) {
                    // No extras are attached, so which product opens depends only on the target
                    // class.
                    Intent intent = new Intent(ModStoreActivity.this, ModDownloadActivity.class);
                    startActivity(intent);
                } else {
                    // The tapped view's context is this activity, so the toast appears over the
                    // store screen.
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cards 2 to 6 repeat card 1's listener with their own captured status and target class.
        // Slot N maps to ModDownloadActivityN, except slot 1, which maps to the unnumbered
        // ModDownloadActivity.
        mod_product_card_view_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player1.start();
                if ("Online".equals(product_mod_status_two)) {
                    // The second slot's "Online" status opens ModDownloadActivity2; an offline
                    // slot never starts an activity.
                    Intent intent = new Intent(ModStoreActivity.this, ModDownloadActivity2.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mod_product_card_view_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player1.start();
                if ("Online".equals(product_mod_status_three)) {
                    // The third card opens ModDownloadActivity3, again with no extras.
                    Intent intent = new Intent(ModStoreActivity.this, ModDownloadActivity3.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mod_product_card_view_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player1.start();
                if ("Online".equals(product_mod_status_four)) {
                    // The fourth card opens ModDownloadActivity4 when its captured status was
                    // "Online".
                    Intent intent = new Intent(ModStoreActivity.this, ModDownloadActivity4.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mod_product_card_view_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player1.start();
                if ("Online".equals(product_mod_status_five)) {
                    // The fifth card opens ModDownloadActivity5 under the same condition.
                    Intent intent = new Intent(ModStoreActivity.this, ModDownloadActivity5.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mod_product_card_view_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player1.start();
                if ("Online".equals(product_mod_status_six)) {
                    // The sixth card opens ModDownloadActivity6; its toast text matches the other
                    // five cards.
                    Intent intent = new Intent(ModStoreActivity.this, ModDownloadActivity6.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //START: View declarations
    TextView mod_product_name_1;
    /**
     * There are eight views per slot: name, store, version and size text, status, icon and label
     * images, and the clickable card. They are assigned only in onCreate.
     */
    TextView mod_product_store_1;
    TextView mod_product_version_1;
    TextView mod_product_size_1;
    ImageView mod_product_status_1;
    ImageView mod_product_icon_1;
    ImageView mod_product_label_1;
    MaterialCardView mod_product_card_view_1;

    /**
     * The slot 2 views, bound to the "two" ids.
     */
    TextView mod_product_name_2;
    TextView mod_product_store_2;
    TextView mod_product_version_2;
    TextView mod_product_size_2;
    ImageView mod_product_status_2;
    ImageView mod_product_icon_2;
    ImageView mod_product_label_2;
    MaterialCardView mod_product_card_view_2;

    TextView mod_product_name_3;
    TextView mod_product_store_3;
    TextView mod_product_version_3;
    TextView mod_product_size_3;
    ImageView mod_product_status_3;
    ImageView mod_product_icon_3;
    ImageView mod_product_label_3;
    MaterialCardView mod_product_card_view_3;

    TextView mod_product_name_4;
    TextView mod_product_store_4;
    TextView mod_product_version_4;
    TextView mod_product_size_4;
    ImageView mod_product_status_4;
    ImageView mod_product_icon_4;
    ImageView mod_product_label_4;
    MaterialCardView mod_product_card_view_4;

    TextView mod_product_name_5;
    TextView mod_product_store_5;
    TextView mod_product_version_5;
    TextView mod_product_size_5;
    ImageView mod_product_status_5;
    ImageView mod_product_icon_5;
    ImageView mod_product_label_5;
    MaterialCardView mod_product_card_view_5;

    TextView mod_product_name_6;
    TextView mod_product_store_6;
    TextView mod_product_version_6;
    TextView mod_product_size_6;
    ImageView mod_product_status_6;
    ImageView mod_product_icon_6;
    ImageView mod_product_label_6;
    /**
     * The slot 6 card; its listener is the last one attached in onCreate.
     */
    MaterialCardView mod_product_card_view_6;
    //END: View declarations

    @Override
    public void onBackPressed() {
        // The default back handling already finishes this activity; the finish() call after it
        // gives the same outcome and closes the screen.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player created in onCreate. Calling start() on a released MediaPlayer
        // throws IllegalStateException, so nothing may play the click sound after this point.
        player1.release();
    }
}
