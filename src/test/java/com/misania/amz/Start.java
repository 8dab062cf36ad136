/*
 * Launches MainActivity in Robolectric and starts the NotificationService it asked for. It then
 * idles the main looper in a loop and prints, for each new notification, its title, its text and
 * where a tap leads.
 */
package com.misania.amz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's run command, not a test: the app on Robolectric, printing what it shows for -Dminutes (10 unless given)
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Showing " + MainActivityTest.shownUrl(activity));
        Robolectric.buildService(NotificationService.class, shadowOf(activity).getNextStartedService())
                .create().startCommand(0, 1);
        int shown = 0;
        // 300 turns of 200 ms make one minute, so the default of 10 gives 3000 turns.
        for (long turns = Long.getLong("minutes", 10) * 300; turns > 0; turns--) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            List<Notification> all = NotificationServiceTest.notifications(activity).getAllNotifications();
            // shown carries over between turns, so each notification is printed once, in posting
            // order.
            for (; shown < all.size(); shown++) {
                View view = all.get(shown).contentView.apply(activity, null);
                Intent tap = shadowOf(all.get(shown).contentIntent).getSavedIntent();
                System.out.println("Notification: " + ((TextView) view.findViewById(R.id.the_title)).getText()
                        + " | " + ((TextView) view.findViewById(R.id.some_text_left)).getText() + " | opens "
                        + (tap.hasExtra("url") ? tap.getStringExtra("url") + " in the app" : tap.getData() + " in Chrome"));
            }
        }
    }
}
