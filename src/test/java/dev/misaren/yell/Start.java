package dev.misaren.yell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import dev.misaren.yell.ui.starting.StartingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the stand-in server, then the launcher in its host, Robolectric. It saves
 * the first screen, and the main screen after a scripted login, under target/screens/.
 * Run it with: mvn -q test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(StartingActivity.class).setup().get();
        final Activity login = open(shadowOf(launcher).getNextStartedActivity());
        shot(login, "1-first-screen");

        String mobile = "13900000000";
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        login.findViewById(R.id.get_valid_code).performClick();
        await(() -> server.codeFor(mobile) != null);
        ((EditText) login.findViewById(R.id.valid_code)).setText(server.codeFor(mobile));
        login.findViewById(R.id.submit).performClick();
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        final Activity main = open(next[0]);
        // the main screen boots after two seconds, then loads its lists
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> ((ViewGroup) main.findViewById(R.id.yell_list)).getChildCount() > 1);
        settle();
        shot(main, "2-after-login");
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return a;
    }

    private static void endAnimations(View v) {
        v.clearAnimation();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) endAnimations(((ViewGroup) v).getChildAt(i));
        }
    }

    private static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // a drawing outside the host's frames shows view animations as they end
        endAnimations(root);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screens/" + name + ".png");
    }
}
