/*
 * Shows six fixed OBB product slots, fills each one from string values stored in the app's private
 * "JSON_DATA" preferences, and sends taps to one of two screens for that slot. All the work
 * happens in onCreate, in one pass. It reads every slot's values, binds each slot's views, picks
 * the online/offline and label images, and then attaches click listeners that capture the status
 * strings read at that moment. A single click-sound MediaPlayer is shared by the back button and
 * all six cards, and is released in onDestroy. Slot n uses preference keys ending in "_n", view
 * ids with the number spelled out, and target activities suffixed n (slot 1 has no suffix).
 */
package com.beldara.mxtool.store;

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
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity;
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity2;
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity3;
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity4;
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity5;
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity6;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity2;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity3;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity4;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity5;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity6;

public class ObbStoreActivity extends AppCompatActivity {

    ImageView back_button;

    /**
     * Per-slot text views, suffixed 1 to 6 to match the preference key suffix. They are written
     * only when that slot's status is exactly "Online", so an offline slot keeps whatever text the
     * layout itself supplies.
     */
    TextView obb_product_name_1, obb_product_name_2, obb_product_name_3, obb_product_name_4, obb_product_name_5, obb_product_name_6;
    TextView obb_product_store_1, obb_product_store_2, obb_product_store_3, obb_product_store_4, obb_product_store_5, obb_product_store_6;
    TextView obb_product_version_1, obb_product_version_2, obb_product_version_3, obb_product_version_4, obb_product_version_5, obb_product_version_6;
    TextView obb_product_size_1, obb_product_size_2, obb_product_size_3, obb_product_size_4, obb_product_size_5, obb_product_size_6;
    /**
     * Each status image ends up showing either status_offline or status_online, depending only on
     * the matching "OBA_n" value.
     */
    ImageView obb_product_status_1, obb_product_status_2, obb_product_status_3, obb_product_status_4, obb_product_status_5, obb_product_status_6;
    ImageView obb_product_icon_1, obb_product_icon_2, obb_product_icon_3, obb_product_icon_4, obb_product_icon_5, obb_product_icon_6;
    /**
     * The label images are chosen from the "OBL_n" values, independently of the status, so an
     * offline slot can still show the new label.
     */
    ImageView obb_product_label_1, obb_product_label_2, obb_product_label_3, obb_product_label_4, obb_product_label_5, obb_product_label_6;

    /**
     * The whole card is the tap target for its slot. These fields are only used to attach the
     * click listeners further down.
     */
    MaterialCardView obb_product_card_view_1, obb_product_card_view_2, obb_product_card_view_3, obb_product_card_view_4, obb_product_card_view_5, obb_product_card_view_6;

    /**
     * Shared by all seven click handlers. It is created before any listener is attached and
     * released in onDestroy, so every handler runs between those two points.
     */
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout. findViewById returns null for a
        // missing id, and the first setImageResource or setOnClickListener call on that view would
        // then throw NullPointerException.
        setContentView(R.layout.activity_obs_store);

        back_button = findViewById(R.id.obs_back_action);

        // The player is created before the back listener is set, because that listener and the
        // card listeners all call start() on it.
        mp = MediaPlayer.create(this, R.raw.click);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound is started and the activity finished right away. onDestroy later
                // releases this same player.
                mp.start();
                finish();
            }
        });

        // All six slots read from the "JSON_DATA" file. Every missing key falls back to the default
        // given below, so an empty or absent file shows six offline slots with old labels.
        SharedPreferences obbFileSP = getSharedPreferences("JSON_DATA", MODE_PRIVATE);

        // Only the exact, case-sensitive string "Online" makes a slot active. Any other value,
        // such as the default "Offline" or "online", is treated as offline. These locals are also
        // captured by the click listeners below, so a later change to the preferences takes effect
        // only when the activity is created again.
        String product_obb_status_one = obbFileSP.getString("OBA_1", "Offline");
        String product_obb_status_two = obbFileSP.getString("OBA_2", "Offline");
        String product_obb_status_three = obbFileSP.getString("OBA_3", "Offline");
        String product_obb_status_four = obbFileSP.getString("OBA_4", "Offline");
        String product_obb_status_five = obbFileSP.getString("OBA_5", "Offline");
        String product_obb_status_six = obbFileSP.getString("OBA_6", "Offline");

        // The icon URLs are read for every slot, but each one is passed to Picasso only when its
        // slot is online.
        String product_icon_url_1 = obbFileSP.getString("OBI_1", "");
        String product_icon_url_2 = obbFileSP.getString("OBI_2", "");
        String product_icon_url_3 = obbFileSP.getString("OBI_3", "");
        String product_icon_url_4 = obbFileSP.getString("OBI_4", "");
        String product_icon_url_5 = obbFileSP.getString("OBI_5", "");
        String product_icon_url_6 = obbFileSP.getString("OBI_6", "");

        // The size and version strings are shown exactly as stored and never parsed, so whatever
        // format the file holds appears on screen unchanged.
        String product_size_1 = obbFileSP.getString("OBF_1", "000MB");
        String product_size_2 = obbFileSP.getString("OBF_2", "000MB");
        String product_size_3 = obbFileSP.getString("OBF_3", "000MB");
        String product_size_4 = obbFileSP.getString("OBF_4", "000MB");
        String product_size_5 = obbFileSP.getString("OBF_5", "000MB");
        String product_size_6 = obbFileSP.getString("OBF_6", "000MB");

        String product_version_1 = obbFileSP.getString("OBV_1", "V9.99.9");
        String product_version_2 = obbFileSP.getString("OBV_2", "V9.99.9");
        String product_version_3 = obbFileSP.getString("OBV_3", "V9.99.9");
        String product_version_4 = obbFileSP.getString("OBV_4", "V9.99.9");
        String product_version_5 = obbFileSP.getString("OBV_5", "V9.99.9");
        String product_version_6 = obbFileSP.getString("OBV_6", "V9.99.9");

        // The name and store strings, like size and version, only replace the layout's text for
        // online slots. Their defaults are visible only if the status key is "Online" while these
        // keys are absent.
        String product_name_1 = obbFileSP.getString("OBT_1", "Game Product : Test Game");
        String product_name_2 = obbFileSP.getString("OBT_2", "Game Product : Test Game");
        String product_name_3 = obbFileSP.getString("OBT_3", "Game Product : Test Game");
        String product_name_4 = obbFileSP.getString("OBT_4", "Game Product : Test Game");
        String product_name_5 = obbFileSP.getString("OBT_5", "Game Product : Test Game");
        String product_name_6 = obbFileSP.getString("OBT_6", "Game Product : Test Game");

        String product_store_1 = obbFileSP.getString("OBS_1", "Product Store");
        String product_store_2 = obbFileSP.getString("OBS_2", "Product Store");
        String product_store_3 = obbFileSP.getString("OBS_3", "Product Store");
        String product_store_4 = obbFileSP.getString("OBS_4", "Product Store");
        String product_store_5 = obbFileSP.getString("OBS_5", "Product Store");
        String product_store_6 = obbFileSP.getString("OBS_6", "Product Store");

        // Only the exact string "New" selects label_new. Anything else, including the default
        // "Old" or "new", selects label_old.
        String product_label_1 = obbFileSP.getString("OBL_1", "Old");
        String product_label_2 = obbFileSP.getString("OBL_2", "Old");
        String product_label_3 = obbFileSP.getString("OBL_3", "Old");
        String product_label_4 = obbFileSP.getString("OBL_4", "Old");
        String product_label_5 = obbFileSP.getString("OBL_5", "Old");
        String product_label_6 = obbFileSP.getString("OBL_6", "Old");

        // Slot 1 binding. Slots 2 to 6 repeat the same steps with their own ids and keys, so a
        // change to one slot's logic has to be copied into all six.
        obb_product_name_1 = findViewById(R.id.tv_obs_one_name);
        obb_product_store_1 = findViewById(R.id.tv_obs_one_store);
        obb_product_version_1 = findViewById(R.id.tv_obs_one_version);
        obb_product_size_1 = findViewById(R.id.tv_obs_one_size);
        obb_product_status_1 = findViewById(R.id.iv_obs_one_status);
        obb_product_icon_1 = findViewById(R.id.iv_obs_one_icon);
        obb_product_card_view_1 = findViewById(R.id.obs_one_main_card);

        // The offline image is set before the check, so the slot shows offline unless its status
        // matches "Online" exactly.
        obb_product_status_1.setImageResource(R.drawable.status_offline);
        if ("Online".equals(product_obb_status_one)) {
            obb_product_status_1.setImageResource(R.drawable.status_online);
            // Picasso loads the icon in the background and places it into the view when it
            // arrives. This call returns right away, so the text below is set before the image
            // appears.
            Picasso.get().load(product_icon_url_1)
                    .into(obb_product_icon_1);
            // The text fields are filled only in this branch. For example, with "OBA_1" = "Online"
            // and "OBT_1" missing, the name shows "Game Product : Test Game". With "OBA_1"
            // missing, the layout's own text stays.
            obb_product_name_1.setText(product_name_1);
            obb_product_store_1.setText(product_store_1);
            obb_product_version_1.setText(product_version_1);
            obb_product_size_1.setText(product_size_1);
        } else {
            obb_product_status_1.setImageResource(R.drawable.status_offline);
        }

        // The label is looked up after the status block and does not depend on it. Label and
        // status combine freely: online with old, offline with new, and so on.
        obb_product_label_1 = findViewById(R.id.iv_label_one_icon);
        if ("New".equals(product_label_1)) {
            obb_product_label_1.setImageResource(R.drawable.label_new);
        } else {
            obb_product_label_1.setImageResource(R.drawable.label_old);
        }

        // Slot 2 follows the same pattern as slot 1, using the "two" view ids and the "_2"
        // preference values.
        obb_product_name_2 = findViewById(R.id.tv_obs_two_name);
        obb_product_store_2 = findViewById(R.id.tv_obs_two_store);
        obb_product_version_2 = findViewById(R.id.tv_obs_two_version);
        obb_product_size_2 = findViewById(R.id.tv_obs_two_size);
        obb_product_status_2 = findViewById(R.id.iv_obs_two_status);
        obb_product_icon_2 = findViewById(R.id.iv_obs_two_icon);
        obb_product_card_view_2 = findViewById(R.id.obs_two_main_card);

        obb_product_status_2.setImageResource(R.drawable.status_offline);
        if ("Online".equals(product_obb_status_two)) {
            obb_product_status_2.setImageResource(R.drawable.status_online);
            Picasso.get().load(product_icon_url_2)
                    .into(obb_product_icon_2);
            obb_product_name_2.setText(product_name_2);
            obb_product_store_2.setText(product_store_2);
            obb_product_version_2.setText(product_version_2);
            obb_product_size_2.setText(product_size_2);
        } else {
            obb_product_status_2.setImageResource(R.drawable.status_offline);
        }

        obb_product_label_2 = findViewById(R.id.iv_label_two_icon);
        if ("New".equals(product_label_2)) {
            obb_product_label_2.setImageResource(R.drawable.label_new);
        } else {
            obb_product_label_2.setImageResource(R.drawable.label_old);
        }

        // Slot 3 follows the same pattern, using the "three" ids and the "_3" values.
        obb_product_name_3 = findViewById(R.id.tv_obs_three_name);
        obb_product_store_3 = findViewById(R.id.tv_obs_three_store);
        obb_product_version_3 = findViewById(R.id.tv_obs_three_version);
        obb_product_size_3 = findViewById(R.id.tv_obs_three_size);
        obb_product_status_3 = findViewById(R.id.iv_obs_three_status);
        obb_product_icon_3 = findViewById(R.id.iv_obs_three_icon);
        obb_product_card_view_3 = findViewById(R.id.obs_three_main_card);

        obb_product_status_3.setImageResource(R.drawable.status_offline);
        if ("Online".equals(product_obb_status_three)) {
            obb_product_status_3.setImageResource(R.drawable.status_online);
            Picasso.get().load(product_icon_url_3)
                    .into(obb_product_icon_3);
            obb_product_name_3.setText(product_name_3);
            obb_product_store_3.setText(product_store_3);
            obb_product_version_3.setText(product_version_3);
            obb_product_size_3.setText(product_size_3);
        } else {
            obb_product_status_3.setImageResource(R.drawable.status_offline);
        }

        obb_product_label_3 = findViewById(R.id.iv_label_three_icon);
        if ("New".equals(product_label_3)) {
            obb_product_label_3.setImageResource(R.drawable.label_new);
        } else {
            obb_product_label_3.setImageResource(R.drawable.label_old);
        }

        // Slot 4 follows the same pattern, using the "four" ids and the "_4" values.
        obb_product_name_4 = findViewById(R.id.tv_obs_four_name);
        obb_product_store_4 = findViewById(R.id.tv_obs_four_store);
        obb_product_version_4 = findViewById(R.id.tv_obs_four_version);
        obb_product_size_4 = findViewById(R.id.tv_obs_four_size);
        obb_product_status_4 = findViewById(R.id.iv_obs_four_status);
        obb_product_icon_4 = findViewById(R.id.iv_obs_four_icon);
        obb_product_card_view_4 = findViewById(R.id.obs_four_main_card);

        obb_product_status_4.setImageResource(R.drawable.status_offline);
        if ("Online".equals(product_obb_status_four)) {
            obb_product_status_4.setImageResource(R.drawable.status_online);
            Picasso.get().load(product_icon_url_4)
                    .into(obb_product_icon_4);
            obb_product_name_4.setText(product_name_4);
            obb_product_store_4.setText(product_store_4);
            obb_product_version_4.setText(product_version_4);
            obb_product_size_4.setText(product_size_4);
        } else {
            obb_product_status_4.setImageResource(R.drawable.status_offline);
        }

        obb_product_label_4 = findViewById(R.id.iv_label_four_icon);
        if ("New".equals(product_label_4)) {
            obb_product_label_4.setImageResource(R.drawable.label_new);
        } else {
            obb_product_label_4.setImageResource(R.drawable.label_old);
        }

        // Slot 5 follows the same pattern, using the "five" ids and the "_5" values.
        obb_product_name_5 = findViewById(R.id.tv_obs_five_name);
        obb_product_store_5 = findViewById(R.id.tv_obs_five_store);
        obb_product_version_5 = findViewById(R.id.tv_obs_five_version);
        obb_product_size_5 = findViewById(R.id.tv_obs_five_size);
        obb_product_status_5 = findViewById(R.id.iv_obs_five_status);
        obb_product_icon_5 = findViewById(R.id.iv_obs_five_icon);
        obb_product_card_view_5 = findViewById(R.id.obs_five_main_card);

        obb_product_status_5.setImageResource(R.drawable.status_offline);
        if ("Online".equals(product_obb_status_five)) {
            obb_product_status_5.setImageResource(R.drawable.status_online);
            Picasso.get().load(product_icon_url_5)
                    .into(obb_product_icon_5);
            obb_product_name_5.setText(product_name_5);
            obb_product_store_5.setText(product_store_5);
            obb_product_version_5.setText(product_version_5);
            obb_product_size_5.setText(product_size_5);
        } else {
            obb_product_status_5.setImageResource(R.drawable.status_offline);
        }

        obb_product_label_5 = findViewById(R.id.iv_label_five_icon);
        if ("New".equals(product_label_5)) {
            obb_product_label_5.setImageResource(R.drawable.label_new);
        } else {
            obb_product_label_5.setImageResource(R.drawable.label_old);
        }

        // Slot 6 follows the same pattern, using the "six" ids and the "_6" values.
        obb_product_name_6 = findViewById(R.id.tv_obs_six_name);
        obb_product_store_6 = findViewById(R.id.tv_obs_six_store);
        obb_product_version_6 = findViewById(R.id.tv_obs_six_version);
        obb_product_size_6 = findViewById(R.id.tv_obs_six_size);
        obb_product_status_6 = findViewById(R.id.iv_obs_six_status);
        obb_product_icon_6 = findViewById(R.id.iv_obs_six_icon);
        obb_product_card_view_6 = findViewById(R.id.obs_six_main_card);

        obb_product_status_6.setImageResource(R.drawable.status_offline);
        if ("Online".equals(product_obb_status_six)) {
            obb_product_status_6.setImageResource(R.drawable.status_online);
            Picasso.get().load(product_icon_url_6)
                    .into(obb_product_icon_6);
            obb_product_name_6.setText(product_name_6);
            obb_product_store_6.setText(product_store_6);
            obb_product_version_6.setText(product_version_6);
            obb_product_size_6.setText(product_size_6);
        } else {
            obb_product_status_6.setImageResource(R.drawable.status_offline);
        }

        obb_product_label_6 = findViewById(R.id.iv_label_six_icon);
        if ("New".equals(product_label_6)) {
            obb_product_label_6.setImageResource(R.drawable.label_new);
        } else {
            obb_product_label_6.setImageResource(R.drawable.label_old);
        }

        // The click sound plays on every tap, before the status check, so unavailable slots also
        // give audible feedback.
        obb_product_card_view_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();

                // This tests the status string captured in onCreate, not a fresh read of the
                // preferences. It is the same test that chose the status image, so the icon and
                // the tap behaviour always agree.
                if ("Online".equals(product_obb_status_one)) {

                    // VERSION_CODES.R is API level 30. Devices on 30 or above open the provider
                    // screen, and older devices open the download screen. For example, a device on
                    // API 29 starts ObbDownloadActivity, while one on API 33 starts
                    // ObbProviderActivity.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        Intent obbProvider = new Intent(ObbStoreActivity.this, ObbProviderActivity.class);
                        startActivity(obbProvider);
                    } else {
                        Intent obbDownload = new Intent(ObbStoreActivity.this, ObbDownloadActivity.class);
                        startActivity(obbDownload);
                    }

                } else {
                    // An offline slot shows a short toast and opens nothing. The card stays
                    // clickable, so every tap repeats the sound and the toast.
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Slot 2 uses the same routing, checking "_2"'s status and choosing between
        // ObbProviderActivity2 and ObbDownloadActivity2.
        obb_product_card_view_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();

                if ("Online".equals(product_obb_status_two)) {

                    // The same API 30 threshold applies to every slot, so all six switch between
                    // their two screens at the same Android version.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        Intent obbProvider = new Intent(ObbStoreActivity.this, ObbProviderActivity2.class);
                        startActivity(obbProvider);
                    } else {
                        Intent obbDownload = new Intent(ObbStoreActivity.this, ObbDownloadActivity2.class);
                        startActivity(obbDownload);
                    }

                } else {
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Slot 3 uses the same routing, targeting ObbProviderActivity3 or ObbDownloadActivity3.
        obb_product_card_view_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();

                if ("Online".equals(product_obb_status_three)) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        Intent obbProvider = new Intent(ObbStoreActivity.this, ObbProviderActivity3.class);
                        startActivity(obbProvider);
                    } else {
                        Intent obbDownload = new Intent(ObbStoreActivity.this, ObbDownloadActivity3.class);
                        startActivity(obbDownload);
                    }

                } else {
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Slot 4 uses the same routing, targeting ObbProviderActivity4 or ObbDownloadActivity4.
        obb_product_card_view_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();

                if ("Online".equals(product_obb_status_four)) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        Intent obbProvider = new Intent(ObbStoreActivity.this, ObbProviderActivity4.class);
                        startActivity(obbProvider);
                    } else {
                        Intent obbDownload = new Intent(ObbStoreActivity.this, ObbDownloadActivity4.class);
                        startActivity(obbDownload);
                    }

                } else {
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Slot 5 uses the same routing, targeting ObbProviderActivity5 or ObbDownloadActivity5.
        obb_product_card_view_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();

                if ("Online".equals(product_obb_status_five)) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        Intent obbProvider = new Intent(ObbStoreActivity.this, ObbProviderActivity5.class);
                        startActivity(obbProvider);
                    } else {
                        Intent obbDownload = new Intent(ObbStoreActivity.this, ObbDownloadActivity5.class);
                        startActivity(obbDownload);
                    }

                } else {
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Slot 6 uses the same routing, targeting ObbProviderActivity6 or ObbDownloadActivity6.
        obb_product_card_view_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.start();

                if ("Online".equals(product_obb_status_six)) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        Intent obbProvider = new Intent(ObbStoreActivity.this, ObbProviderActivity6.class);
                        startActivity(obbProvider);
                    } else {
                        Intent obbDownload = new Intent(ObbStoreActivity.this, ObbDownloadActivity6.class);
                        startActivity(obbDownload);
                    }

                } else {
                    Toast.makeText(v.getContext(), "Product Unavailable!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * System back closes the screen without the click sound, unlike the on-screen back button,
     * which plays the sound before finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player is released here. After this no listener can fire, so nothing calls
        // start() on the released player.
        mp.release();
    }
}
