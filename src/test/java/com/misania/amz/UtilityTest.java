/*
 * Exercises Utility's static helpers on a launched MainActivity. It covers permission checks and
 * requests, and GPS and network state read from shadowed system services. It also covers the
 * stored device ID with App.generateURL, and the GPS dialog's two buttons.
 */
package com.misania.amz;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly launched
     * activity.
     */
    private final MainActivity activity = MainActivityTest.launch(null);

    private void assertAsked(int code, String... permissions) {
        // Only the latest request is read, so each assertAsked must directly follow its own
        // request call.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
    }

    @Test
    public void permissionsAreCheckedAndAskedFor() {
        assertFalse(Utility.checkPermission());
        Utility.requestPermission();
        // Permissions are expected in request order, coarse before fine and later write before
        // read, each group under its own request code.
        assertAsked(Utility.CHECK_PERMISSION, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        assertTrue(Utility.checkPermission());

        assertFalse(Utility.checkFilePermission());
        Utility.requestFilePermission();
        assertAsked(Utility.CHECK_PERMISSION_FILE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertTrue(Utility.checkFilePermission());
    }

    @Test
    public void gpsAndNetworkStateAreRead() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both providers off, checkGPS is false; turning on only the network provider is
        // enough to make it true.
        assertFalse(Utility.checkGPS(activity));
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(Utility.checkGPS(activity));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline; a connected Wi-Fi network counts as online.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Utility.isOnline());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Utility.isOnline());
    }

    @Test
    public void deviceIdIsKeptAndSent() {
        Utility.setUUID("device-1", activity);
        // Written through the activity and read through App.CONTEXT, so the stored ID does not
        // depend on which context is used.
        assertEquals("device-1", Utility.getUUID(App.CONTEXT));
        assertEquals("http://school.example/a.php?uuid=device-1", App.IN.generateURL("http://school.example/a.php?"));
    }

    @Test
    public void gpsAlertOpensSettingsOrCloses() {
        Utility.showGpsAlert();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // text2 holds the title and text1 the description.
        assertEquals(activity.getText(R.string.error_gps_title), ((TextView) dialog.findViewById(R.id.exit_dialog_text2)).getText());
        assertEquals(activity.getText(R.string.error_gps_desc), ((TextView) dialog.findViewById(R.id.exit_dialog_text1)).getText());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exit_dialog_btnYes).performClick();
        // The Yes button opens the location settings screen and dismisses the dialog.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        Utility.showGpsAlert();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_dialog_btnNo).performClick();
        assertFalse(dialog.isShowing());
        // No dismisses without starting anything; the settings intent was already taken off the
        // queue above, so null is expected here.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
