/*
 * Launches the app the way a device would and checks its first screen. The network base URL is set
 * before any activity is built, so the first configRetrofit call already uses the test server. The
 * launcher class comes from the package manager's launch intent instead of being named here, so
 * the test follows whatever activity the manifest marks as the launcher. The screenshot is drawn
 * from the decor view after the main looper has run the activity's posted work.
 */
package com.evvirio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its host does: the manifest's launcher activity under Robolectric,
 * against the stand-in server (or the one named by -Devvirio.test.server=URL), and saves a
 * picture of the first screen as target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherActivityComesUpWithItsViews() throws Exception {
        // Must come before the activity is created: RetrofitSingleton reads BASE_URL only when
        // configRetrofit builds or rebuilds its interface.
        StubServer.use();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evvirio");
        // Null here means the manifest declares no launcher activity for the package.
        assertNotNull(launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // A condition that is already true still idles the main looper once, so work posted during
        // setup runs before the views are checked.
        StubServer.waitFor(() -> true);
        for (int id : new int[]{R.id.etUserName, R.id.etPassword, R.id.cbRememberMe, R.id.btnLogin}) {
            assertTrue(activity.findViewById(id).isShown());
        }

        View screen = activity.getWindow().getDecorView();
        // Native graphics mode gives this bitmap real pixels; a decor view with zero width or
        // height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and its target folder must
        // already exist for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
