/*
 * Launches MainActivity through Robolectric, with or without a 'url' extra, and reads back the URL
 * its WebView loaded. It checks the default page, a given page and the literal 'null', along with
 * App.ACTIVITY and the started service. launch and shownUrl are reused by the other tests.
 */
package com.misania.amz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (url != null)
            intent.putExtra("url", url);
        // setup() takes the activity through resume, so the page is loaded and the service started
        // before get returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static String shownUrl(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is the content view's only child, put there by setContentView.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void launchShowsTheSiteAndStartsThePoll() {
        MainActivity activity = launch(null);
        assertEquals("http://school.example/", shownUrl(activity));
        assertSame(activity, App.ACTIVITY);
        assertEquals(NotificationService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        assertEquals("http://school.example/news.php?id=7", shownUrl(launch("http://school.example/news.php?id=7")));
        assertEquals("http://school.example/", shownUrl(launch("null")));
    }
}
