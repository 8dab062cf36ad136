/*
 * Runs a background poller that shows notifications sent by the server. The first onStart starts
 * one thread. That thread sleeps five minutes, then fetches a JSON object from the notification
 * endpoint, copies its link, title, text, sound and image fields into instance fields, and
 * shortens long text. It then downloads the image, and the bitmap callback builds a custom
 * notification from those fields. Tapping the notification opens MainActivity for site links and
 * Chrome for other links. onDestroy interrupts the thread, which ends the loop.
 */
package com.misania.amz;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.RemoteViews;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends Service {

    /**
     * These fields are written by each JSON response and read when the image callback fires, so a
     * notification uses whatever the most recent response stored.
     */
    private String image;
    private String title;
    private String text;
    private String sound;
    private String link;

    private String url = "";
    private String province = "XXX";
    private String city = "XXX";


    private double lat = 35.00;
    private double lon = 51.00;

    private Context context;
    private Thread t;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Later onStart calls return here, so repeated starts never add a second polling thread.
        if (t != null)
            return;

        // Poll the server for a new notification every five minutes
        t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // The sleep comes before the request, so the first poll happens 300000 ms
                        // (5 * 60 * 1000) after start rather than at once.
                        Thread.sleep(5 * 60 * 1000);

                        AndroidNetworking.get(App.IN.generateURL("http://school.example/phpfiles/get_notification.php?"))
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            // If any key is missing, getString throws, the catch
                                            // below prints the stack trace, and no image is
                                            // fetched, so no notification appears for that poll.
                                            link = response.getString("_link");
                                            // Turns an HTML-escaped query such as "a=1&amp;b=2"
                                            // into "a=1&b=2".
                                            if (link.contains("&amp;"))
                                                link = link.replace("&amp;", "&");
                                            title = response.getString("_title");
                                            text = response.getString("_text");
                                            sound = response.getString("_sound");
                                            image = response.getString("_img");

                                            // Text longer than 50 characters keeps its first 50
                                            // and gains "...", so a 60-character text becomes 53
                                            // characters. The title uses a limit of 45, giving 48.
                                            if (text.length() > 50) {
                                                text = text.substring(0, Math.min(text.length(), 50));
                                                text = text + "...";
                                            }

                                            if (title.length() > 45) {
                                                title = title.substring(0, Math.min(title.length(), 45));
                                                title = title + "...";
                                            }


                                            downloadImage(image);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // A failed request is ignored; the loop still sleeps and polls
                                    // again.
                                    @Override
                                    public void onError(ANError anError) {

                                    }
                                });
                    } catch (InterruptedException e) {
                        // The interrupt from onDestroy surfaces here at the next sleep, and
                        // returning ends the thread.
                        return;
                    }
                }
            }
        });
        t.start();
    }

    @Override
    public void onDestroy() {
        if (t != null)
            t.interrupt();
        super.onDestroy();
    }

    private void downloadImage(String image) {
        AndroidNetworking.get(image)
                .setTag("imageRequestTag")
                .setPriority(Priority.MEDIUM)
                .setBitmapMaxHeight(100)
                .setBitmapMaxWidth(100)
                .setBitmapConfig(Bitmap.Config.ARGB_8888)
                .build()
                .getAsBitmap(new BitmapRequestListener() {
                    @Override
                    public void onResponse(Bitmap image) {
                        // A random int, possibly negative, serves as both the notification id and
                        // the intent action, so each notification is posted separately instead of
                        // replacing the previous one.
                        int id = new Random().nextInt();

                        createNotification(id, title, text, link, sound, image);

                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

    }


    private String getUUID() {
        SharedPreferences savedData = context.getSharedPreferences("misania", MODE_PRIVATE);
        return savedData.getString("uuid", "");
    }

    private void createNotification(int id,String title, String content, String link, String sound, Bitmap image) {

        Log.i("TAG", "link " + link);
        Intent intent = null;
        // Links to the site open in the app, other links open in Chrome
        if (isSiteLink(link)) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("url", link);
            // PendingIntent matching ignores extras, so with request code 0 every site
            // notification would share one PendingIntent carrying an old url; the unique action
            // keeps them apart.
            intent.setAction("" + id);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // Starting an activity from a service needs a new task, since the service has no
            // activity task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
        }

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this,
                        0,
                        intent,
                        0
                );


        RemoteViews remoteViews = getNotificationView(id, image, title, content);

        int soundResource = 0;
        // Only "1" to "4" pick a raw sound; any other value leaves soundResource at 0, and that 0
        // ends up in the URI below.
        switch (sound) {
            case "1": {
                soundResource = R.raw.sound1;
                break;
            }
            case "2": {
                soundResource = R.raw.sound2;
                break;
            }
            case "3": {
                soundResource = R.raw.sound3;
                break;
            }
            case "4": {
                soundResource = R.raw.sound4;
                break;
            }
        }

        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundResource);

        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.noti)
                .setSound(uri)
                .setContent(remoteViews)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true).build();

        NotificationManager myNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        myNotificationManager.notify(id, notification);
    }


    private boolean isSiteLink(String link) {
        // The literal string "null" counts as a site link, so it opens MainActivity with "null" as
        // its url extra.
        if ("null".equals(link)) {
            return true;
        }
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("school.example") || host.endsWith(".school.example");
    }

    private RemoteViews getNotificationView(int id, final Bitmap bitmap, String title, String content) {

        // Fills the icon, title and text views of the custom notification layout.
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification);

        remoteView.setImageViewBitmap(R.id.icon, bitmap);
        remoteView.setTextViewText(R.id.the_title, title);
        remoteView.setTextViewText(R.id.some_text_left,
                content);

        return remoteView;

    }
}
