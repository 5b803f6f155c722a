/*
 * Sets up one temp folder for both the StandIns files and the downloads, and points Constants.Url
 * at the site StandIns serves. It then opens MainActivity with a swarm magnet in the "url" extra,
 * the same extra ResultAdapter sets on a tap. After five seconds of harness time it dumps the
 * visible view tree and the rendered window.
 */
package com.downloader.torrkent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.downloader.torrkent.jpa.Constants;
import com.downloader.torrkent.presentation.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.Catalogue;
import standin.StandIns;

/**
 * The start: `mvn -q test -Dtest=RunApp`. Runs the app under Robolectric against the stand-ins,
 * with one torrent of the stand-in swarm added, prints the screen's views and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        File dir = Files.createTempDirectory("torrkent").toFile();
        StandIns standIns = new StandIns(new File(dir, "standin"));
        // Set before the activity is built, so any read of Constants.Url during startup sees the
        // local site.
        Constants.Url = standIns.site.url();
        System.setProperty("http.proxyPort", String.valueOf(standIns.site.port()));
        AppHarness harness = new AppHarness(new File(dir, "downloads"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(harness.app, MainActivity.class)
                        .putExtra("url", standIns.swarm.magnet(Catalogue.ENTRIES.get(0)))).setup().get();
        harness.run(5000);

        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The decor view has its size after setup, and NATIVE graphics mode makes draw render real
        // pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        harness.stop();
        standIns.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids made at run time name no resource.
        boolean named = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0;
        String id = named ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Only TextViews, buttons among them, print their text.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
