/*
 * Provides static helpers for location and storage permissions, location provider and network
 * state, the saved uuid, and a GPS prompt dialog. Several methods use App.ACTIVITY or App.CONTEXT
 * instead of a parameter, so those must be set before the methods are called. The two request
 * methods each pass one of the CHECK_ codes, which identifies their result in the activity's
 * permission callback.
 */
package com.misania.amz;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Utility {

    /**
     * These are the request codes passed to requestPermissions: 1 marks the location request and 2
     * marks the storage request.
     */
    public static final int CHECK_PERMISSION = 1;
    public static final int CHECK_PERMISSION_FILE = 2;
    private static String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;


    public static boolean checkFilePermission() {
        int rStorage = ActivityCompat.checkSelfPermission(App.ACTIVITY, READ_STORAGE);
        int wStorage = ActivityCompat.checkSelfPermission(App.ACTIVITY, WRITE_STORAGE);

        // True only when both read and write storage are granted.
        return rStorage == PackageManager.PERMISSION_GRANTED && wStorage == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkGPS(Context context) {

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Each provider is queried separately, and any exception counts as disabled, so a failure
        // on one provider does not hide the other.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        // True if either GPS or network location is enabled.
        return gps_enabled || network_enabled;
    }

    public static boolean checkPermission() {

        int coarse = ActivityCompat.checkSelfPermission(App.CONTEXT, COARSE_LOCATION);
        int fine = ActivityCompat.checkSelfPermission(App.CONTEXT, FINE_LOCATION);

        // Requires both coarse and fine location; if either is missing, the result is false.
        return coarse == PackageManager.PERMISSION_GRANTED && fine == PackageManager.PERMISSION_GRANTED;
    }

    public static String getUUID(Context context) {

        // Reads the same "misania" preferences and "uuid" key that setUUID writes, falling back to
        // the empty default when nothing has been saved.
        SharedPreferences savedData = context.getSharedPreferences("misania", Context.MODE_PRIVATE);
        return savedData.getString("uuid", "");
    }

    public static boolean isOnline() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) App.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields null, which is reported as offline; a connection still being
        // set up counts as online.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public static void requestFilePermission() {
        String[] permissionList = new String[]{WRITE_STORAGE, READ_STORAGE};
        ActivityCompat.requestPermissions(App.ACTIVITY, permissionList, CHECK_PERMISSION_FILE);
    }

    public static void requestPermission() {
        String[] permissionList = new String[]{
                COARSE_LOCATION, FINE_LOCATION};
        ActivityCompat.requestPermissions(App.ACTIVITY, permissionList, CHECK_PERMISSION);
    }

    public static void setUUID(String value, Context context) {

        SharedPreferences savedData = context.getSharedPreferences("misania", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedData.edit();
        editor.putString("uuid", value);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // getUUID sees the new value right away.
        editor.apply();
    }

    public static void showGpsAlert() {
        final Dialog dialog = new Dialog(App.ACTIVITY);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Reuses the exit dialog layout: exit_dialog_text2 receives the GPS title and
        // exit_dialog_text1 its description.
        dialog.setContentView(R.layout.z_dialog_exit);
        final Button ok = dialog.findViewById(R.id.exit_dialog_btnYes);
        TextView title = dialog.findViewById(R.id.exit_dialog_text2);
        TextView text = dialog.findViewById(R.id.exit_dialog_text1);

        title.setText(App.ACTIVITY.getResources().getString(R.string.error_gps_title));
        text.setText(App.ACTIVITY.getResources().getString(R.string.error_gps_desc));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button opens the system location settings and then closes the
                // dialog; the other button only closes it.
                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                App.ACTIVITY.startActivity(callGPSSettingIntent);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.exit_dialog_btnNo)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
