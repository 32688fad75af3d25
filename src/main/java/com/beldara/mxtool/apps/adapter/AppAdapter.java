/*
 * Shows a card slider of apps, one card per AppModel, with the icon loaded by Picasso, the name,
 * the version and whether the package is installed on the device. Each card has two buttons whose
 * job depends on the Android version. Below Android 11 (R), they move an OBB file between the
 * model's restore path and backup path by renaming it. On Android 11 and later, the view holder
 * relabels them OPEN and INSTALL, and their clicks launch the app or open a Play Store search.
 * bindVH wires listeners that capture the model for that position, and isPackageInstalled is
 * consulted both when binding and when OPEN is clicked.
 */
package com.beldara.mxtool.apps.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.github.islamkhsh.CardSliderAdapter;
import com.squareup.picasso.Picasso;
import com.beldara.mxtool.R;
import com.beldara.mxtool.apps.model.AppModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends CardSliderAdapter<AppAdapter.CardViewHolder> {

    private Context context;
    private LayoutInflater layout_inflater;
    /**
     * The adapter holds this list as passed in, so positions and getItemCount follow any later
     * changes the caller makes to it.
     */
    private ArrayList<AppModel> apps_list;
    private MediaPlayer button_click;

    public AppAdapter(ArrayList<AppModel> apps, Context context) {
        this.layout_inflater = LayoutInflater.from(context);
        this.apps_list = apps;
        this.context = context;
        // One player is created for the adapter and shared by the buttons of every card.
        this.button_click = MediaPlayer.create(context, R.raw.click);
    }

    @Override
    public void bindVH(AppAdapter.CardViewHolder holder, int position) {
        // The listeners below capture this model, so a recycled holder's buttons act on whichever
        // app was bound to it last.
        AppModel apps_model = apps_list.get(position);

        Picasso.get().load(apps_model.getApp_icon()).into(holder.set_app_icon);
        holder.set_app_name.setText(apps_model.getApp_name());
        // The installed status is computed once at bind time and is not refreshed until the card
        // is bound again.
        if (isPackageInstalled(apps_model.getApp_package())) {
            holder.set_app_status.setText("Installed");
        } else {
            holder.set_app_status.setText("Not Installed");
        }
        holder.set_app_version.setText(apps_model.getApp_version());

        holder.set_backup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button_click.start();
                File restore = new File(apps_model.getRestore_name());
                File backup = new File(apps_model.getBackup_name());

                // Android 11 and later take the launch path, and only older versions rename OBB
                // files.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (isPackageInstalled(apps_model.getApp_package())) {
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(apps_model.getApp_package());
                        // The launch intent is wrapped in a new Intent before the activity is
                        // started.
                        context.startActivity(new Intent(intent));
                        Toast.makeText(view.getContext(), "Opening " + apps_model.getApp_name() + " Now !", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(view.getContext(), "Please Install " + apps_model.getApp_name() + " !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Renaming moves restore to backup in one step. For example, if restore exists
                    // and backup does not, the rename succeeds and "Backup Done" is shown.
                    if (restore.renameTo(backup)) {
                        Toast.makeText(view.getContext(), "Obb Backup Done !", Toast.LENGTH_SHORT).show();
                    } else {
                        // A failed rename with the backup already present is reported as already
                        // done. If neither file exists, no message is shown.
                        if (backup.exists()) {
                            Toast.makeText(view.getContext(), "Obb Backup Already Done !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        holder.set_restore_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button_click.start();
                File backup = new File(apps_model.getBackup_name());
                File restore = new File(apps_model.getRestore_name());

                // The version split here matches the backup listener, so the INSTALL label and
                // this Play Store path always go together.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        // Searches the Play Store app by the display name, not the package name,
                        // and is pinned to the Play Store package so no other app handles it.
                        Intent playstore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + apps_model.getApp_name()));
                        playstore.setPackage("com.android.vending");
                        context.startActivity(playstore);
                        Toast.makeText(view.getContext(), "Install " + apps_model.getApp_name(), Toast.LENGTH_SHORT).show();
                    } catch (ActivityNotFoundException anfe) {
                        // When the Play Store app cannot handle the intent, the same search is
                        // opened on the Play Store website instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + apps_model.getApp_name())));
                        Toast.makeText(view.getContext(), "Install " + apps_model.getApp_name(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // This is the reverse of the backup rename: the backup file is moved back to
                    // the restore path.
                    if (backup.renameTo(restore)) {
                        Toast.makeText(view.getContext(), "Obb Restore Done !", Toast.LENGTH_SHORT).show();
                    } else {
                        if (restore.exists()) {
                            Toast.makeText(view.getContext(), "Obb Restore Already Done !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches every installed application and scans it linearly for an exact package-name match.
     * It returns false when nothing matches.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> list = pm.getInstalledApplications(0);
        boolean found = false;
        for (ApplicationInfo ai : list) {
            if (ai.packageName.equals(packagename)) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public int getItemCount() {
        return apps_list.size();
    }


    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the card from the parent's context with attachToRoot set to false, because the
        // slider attaches the view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_app_cardview, parent, false);
        return new CardViewHolder(itemView);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        ImageView set_app_icon;
        TextView set_app_name;
        TextView set_app_status;
        TextView set_app_version;
        AppCompatButton set_backup_button;
        AppCompatButton set_restore_button;

        public CardViewHolder(View view) {
            super(view);
            set_app_icon = view.findViewById(R.id.iv_app_icon);
            set_app_name = view.findViewById(R.id.tv_app_name);
            set_app_status = view.findViewById(R.id.tv_app_status);
            set_app_version = view.findViewById(R.id.tv_app_version);
            set_backup_button = view.findViewById(R.id.app_backup_button);
            set_restore_button = view.findViewById(R.id.app_restore_button);
            // Relabels the buttons once, when the holder is created, so the labels match the
            // Android 11+ branches in both click listeners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                set_backup_button.setText("OPEN");
                set_restore_button.setText("INSTALL");
            }
        }
    }
}
