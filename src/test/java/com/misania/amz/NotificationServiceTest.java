/*
 * Drives NotificationService against a MockWebServer and Robolectric's notification manager. One
 * test serves a JSON notification and then a PNG, and checks the posted notification's texts,
 * image, sound and tap intent. One counts polling threads across two starts and a destroy. One
 * calls private methods by reflection to check which links count as the site's and where other
 * links open.
 */
package com.misania.amz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    static ShadowNotificationManager notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    // Slow: the service waits its five minutes before it asks the server
    @Test
    public void pollPostsTheServersNotification() throws Exception {
        String title = "t".repeat(50), text = "x".repeat(60);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        MockWebServer server = new MockWebServer();
        // The link holds '&amp;', but the tap intent checked at the end must carry a plain '&'.
        server.enqueue(new MockResponse().setBody("{\"_link\":\"http://school.example/a?id=7&amp;p=2\",\"_title\":\""
                + title + "\",\"_text\":\"" + text + "\",\"_sound\":\"2\",\"_img\":\"http://school.example/n.png\"}"));
        // MockWebServer answers in queue order, so this body goes to the second request, the
        // image, whatever its path.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        // HttpURLConnection then sends http requests for any host to the mock server, with the
        // full URL in the request line. The properties stay set in this JVM after the test ends.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

        MainActivity activity = MainActivityTest.launch(null);
        Robolectric.buildService(NotificationService.class, shadowOf(activity).getNextStartedService())
                .create().startCommand(0, 1);
        // At most 3600 turns of 100 ms, about six minutes; idling the main looper each turn runs
        // the answers posted to it.
        for (int i = 0; i < 3600 && notifications(activity).size() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();

        assertTrue(server.takeRequest().getRequestLine().startsWith("GET http://school.example/phpfiles/"
                + "get_notification.php?uuid=" + Utility.getUUID(activity) + " "));
        assertEquals(1, notifications(activity).size());
        Notification notification = notifications(activity).getAllNotifications().get(0);
        View view = notification.contentView.apply(activity, null);
        // Titles are cut to 45 characters and texts to 50, each followed by '...'; the 50 t's show
        // as 45 t's and '...'.
        assertEquals(title.substring(0, 45) + "...", ((TextView) view.findViewById(R.id.the_title)).getText());
        assertEquals(text.substring(0, 50) + "...", ((TextView) view.findViewById(R.id.some_text_left)).getText());
        Bitmap image = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.icon)).getDrawable()).getBitmap();
        // Only the area is checked: 5000 pixels, such as 100×50, a quarter of the 200×100 source.
        assertEquals(100 * 50, image.getWidth() * image.getHeight());
        // A '_sound' of '2' selects the raw resource sound2.
        assertEquals(Uri.parse("android.resource://com.misania.amz/" + R.raw.sound2), notification.sound);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("http://school.example/a?id=7&p=2",
                MainActivityTest.shownUrl(Robolectric.buildActivity(MainActivity.class, tap).setup().get()));
    }

    /**
     * Counts live threads whose stack shows NotificationService$1.run; the 200 ms wait first lets
     * threads start or end.
     */
    private static long polls() throws InterruptedException {
        Thread.sleep(200);
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.toString(stack).contains("NotificationService$1.run")).count();
    }

    @Test
    public void aStartedServicePollsOnOneThreadUntilDestroyed() throws Exception {
        long others = polls();
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class)
                .create().startCommand(0, 1).startCommand(0, 2);
        // Two start commands add only one thread, and destroy ends it.
        assertEquals(others + 1, polls());
        service.destroy();
        assertEquals(others, polls());
    }

    @Test
    public void siteLinksOpenInTheAppOthersInChrome() throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Method isSiteLink = NotificationService.class.getDeclaredMethod("isSiteLink", String.class);
        isSiteLink.setAccessible(true);
        assertTrue((Boolean) isSiteLink.invoke(service, "https://news.school.example/a"));
        // The literal 'null' passes as a site link, and MainActivity shows its home page for that
        // value.
        assertTrue((Boolean) isSiteLink.invoke(service, "null"));
        // A subdomain passes, but a host that only starts with school.example does not, nor does
        // an ftp link.
        assertFalse((Boolean) isSiteLink.invoke(service, "http://school.example.other.org/"));
        assertFalse((Boolean) isSiteLink.invoke(service, "ftp://school.example/a"));

        Method createNotification = NotificationService.class.getDeclaredMethod("createNotification", int.class,
                String.class, String.class, String.class, String.class, Bitmap.class);
        createNotification.setAccessible(true);
        createNotification.invoke(service, 5, "t", "c", "http://other.org/a", "1", null);
        Intent tap = shadowOf(notifications(service).getNotification(5).contentIntent).getSavedIntent();
        // A link off the site gets a VIEW intent aimed at the Chrome package, with the link as its
        // data.
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("com.android.chrome", tap.getPackage());
        assertEquals(Uri.parse("http://other.org/a"), tap.getData());
    }
}
