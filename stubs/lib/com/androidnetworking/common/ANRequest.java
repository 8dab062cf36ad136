// Stand-in for Fast Android Networking's ANRequest: a GET on its own thread, answered on the main thread.
package com.androidnetworking.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.json.JSONObject;

public class ANRequest {

    private interface Parser<T> {
        T parse(byte[] body) throws Exception;
    }

    private final String url;
    private int maxWidth;
    private int maxHeight;
    private Bitmap.Config config;

    public ANRequest(String url) {
        this.url = url;
    }

    /**
     * The priority is ignored here, unlike Fast Android Networking, which uses it to order queued
     * requests; this request starts at once on its own thread.
     */
    public ANRequest setPriority(Priority priority) {
        return this;
    }

    /**
     * The tag is dropped here, unlike the library, where a tag lets requests be cancelled; nothing
     * here can cancel a request.
     */
    public ANRequest setTag(Object tag) {
        return this;
    }

    public ANRequest setBitmapMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ANRequest setBitmapMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ANRequest setBitmapConfig(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public ANRequest build() {
        return this;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        execute(body -> new JSONObject(new String(body, StandardCharsets.UTF_8)), listener::onResponse, listener::onError);
    }

    public void getAsBitmap(BitmapRequestListener listener) {
        execute(this::decode, listener::onResponse, listener::onError);
    }

    private <T> void execute(Parser<T> parser, Consumer<T> onResponse, Consumer<ANError> onError) {
        new Thread(() -> {
            Runnable answer;
            try {
                T result = parser.parse(download());
                answer = () -> onResponse.accept(result);
            } catch (Exception e) {
                ANError error = e instanceof ANError ? (ANError) e : new ANError(e);
                answer = () -> onError.accept(error);
            }
            new Handler(Looper.getMainLooper()).post(answer);
        }).start();
    }

    private byte[] download() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }

    // In the given config, scaled down to fit the given width and height
    private Bitmap decode(byte[] body) throws ANError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length, options);
        if (bitmap == null)
            throw new ANError("Not an image: " + url);
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
                (float) maxHeight / bitmap.getHeight()));
        return scale == 1f ? bitmap : Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
