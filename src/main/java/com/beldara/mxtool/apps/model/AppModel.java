/*
 * Holds one game card's values, set once in the constructor and only read back through getters, so
 * a card's data never changes after it is built.
 */
package com.beldara.mxtool.apps.model;

/**
 * One game card of the slider: its icon (a drawable resource), name, package, version text, and
 * the OBB folder (restore name) with the path it is moved to as a backup (backup name).
 */
public class AppModel {

    private int app_icon;
    private String app_name;
    private String app_package;
    private String app_version;
    /**
     * Full folder paths, not bare names: the launcher passes the OBB folder here and the same path
     * plus ".backup" as the backup.
     */
    private String restore_name;
    private String backup_name;

    public AppModel(int app_icon, String app_name, String app_package, String app_version, String restore_name, String backup_name) {
        this.app_icon = app_icon;
        this.app_name = app_name;
        this.app_package = app_package;
        this.app_version = app_version;
        this.restore_name = restore_name;
        this.backup_name = backup_name;
    }

    public int getApp_icon() {
        return app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_package() {
        return app_package;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getRestore_name() {
        return restore_name;
    }

    public String getBackup_name() {
        return backup_name;
    }
}
