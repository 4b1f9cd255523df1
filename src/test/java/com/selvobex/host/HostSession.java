package com.selvobex.host;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The device side of the start command: starts the API server replacement on 127.0.0.1, points the
 * app at it, launches the launcher activity, then reads the user's actions from standard input, one
 * a line, and prints the screen after each (and saves it as a PNG under target/screens/):
 * tap ID_OR_TEXT | type ID TEXT | back | wait SECONDS | start ACTIVITY_CLASS [key=value key:int=1 ...]
 * | pick WHEEL VALUE | allow [PERMISSION] | deny [PERMISSION] | calendar
 * | tap ID_OR_TEXT in ID | type ID (empties the field) | swipe left|right [ID_OR_TEXT of the pager or banner]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostSession {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        // the device's decoder: each lesson video the server serves plays for the lesson's length
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                for (JSONObject lesson : AppDriver.server().store.list("lesson", null, null)) {
                    if (source.equals(DataSource.toDataSource(AppDriver.server().base() + "video/" + lesson.getString("cc_video_id")))) {
                        return new ShadowMediaPlayer.MediaInfo(lesson.getIntValue("times") * 1000, 0);
                    }
                }
                return null;
            }
        });
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launcher == null) {
            launcher = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.selvobex.yishi.SplashActivity");
        }
        driver.start(launcher);
        int n = 0;
        System.out.println("> start");
        show(driver, n++);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] p = line.split("\\s+", 3);
            boolean ok = true;
            // the action first, then what the device said while it ran, then the screen
            System.out.println("> " + line);
            try {
                switch (p[0]) {
                    case "tap":
                        // tap TARGET in ID: the target inside the view with this id (one of two same texts)
                        String target = line.substring(4).trim();
                        int scope = target.lastIndexOf(" in ");
                        android.view.View within = scope > 0 ? driver.find(target.substring(scope + 4).trim()) : null;
                        ok = within != null ? driver.tapWithin(within, target.substring(0, scope).trim()) : driver.tap(target);
                        break;
                    case "type":
                        ok = p.length >= 2 && driver.type(p[1], p.length == 3 ? p[2] : "");
                        break;
                    case "swipe":
                        ok = p.length >= 2 && driver.swipe(p[1], p.length == 3 ? p[2] : null);
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "wait":
                        driver.waitSeconds(Double.parseDouble(p[1]));
                        break;
                    case "pick":
                        ok = p.length == 3 && driver.pick(p[1], p[2]);
                        break;
                    case "allow":
                    case "deny":
                        ok = driver.permit(p[0].equals("allow"), p.length > 1 ? p[1] : null);
                        break;
                    case "calendar":
                        // the device calendar's events; the screen is unchanged
                        String events = driver.calendar();
                        System.out.print((events.isEmpty() ? "  (no events)\n" : events.replaceAll("(?m)^", "  ")));
                        continue;
                    case "start":
                        driver.start(intentOf(line.substring(6).trim()));
                        break;
                    default:
                        System.out.println("?? unknown action: " + line);
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("!! " + e);
                e.printStackTrace(System.out);
            }
            if (!ok) {
                System.out.println("?? not found on screen: " + line);
            }
            show(driver, n++);
        }
        driver.powerOff();
    }

    private static Intent intentOf(String spec) {
        String[] p = spec.split("\\s+");
        String cls = p[0].startsWith("com.") ? p[0] : "com.selvobex." + p[0];
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), cls);
        for (int i = 1; i < p.length; i++) {
            int eq = p[i].indexOf('=');
            if (eq <= 0) {
                continue;
            }
            // key=text, or typed as am start's --ei/--el/--ez would: key:int=5, key:long=5, key:bool=true
            String key = p[i].substring(0, eq);
            String value = p[i].substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private static void show(AppDriver driver, int n) {
        System.out.print(driver.screen());
        File png = new File(System.getProperty("host.screens", "target/screens"), String.format("%03d.png", n));
        driver.savePng(png);
        System.out.println("(screen saved: " + png.getPath() + ")");
        System.out.flush();
    }
}
