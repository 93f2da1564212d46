/*
 * The start (no test): starts the stand-in server, points the app's address setting at it,
 * launches the mall home, ShangChengActivity's entry among the manifest's MAIN/LAUNCHER entries,
 * on the real IApplication, hosted by Robolectric, lets its requests finish and prints what the home shows.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class Start {
    private Activity home;

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IApplication.PREFS, 0).edit().putString("server_url", server.getUrl()).commit();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = null;
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            launcher = entry.activityInfo.name.endsWith(".ShangChengActivity") ? entry : launcher;
        }
        main.setClassName(app, launcher.activityInfo.name);
        home = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        for (int i = 0; i < 250 && !loaded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + home.getTitle() + " (" + launcher.activityInfo.name + ") on " + server.getUrl());
        System.out.println("slides: " + ((ViewPager) view("vp")).getAdapter().getCount());
        view("gg").performClick();
        System.out.println("ad: " + shadowOf(home).getNextStartedActivity().getStringExtra("id"));
        System.out.println("categories: " + cells("tools_sv", "title_tv", null));
        System.out.println("recommended: " + cells("mgv", "title_tv", "jiage_tv"));
        System.out.println("lowest price: " + text("zd_title1") + ", " + text("zd_title2") + ", "
                + text("zd_title3") + ", " + text("zd_title4"));
        System.out.println("shops: " + cells("shop_gv", "title_tv", null));
        server.stop();
    }

    private boolean loaded() {
        return !text("zd_title4").isEmpty() && ((ViewPager) view("vp")).getAdapter() != null
                && ((AdapterView<?>) view("tools_sv")).getAdapter() != null
                && ((AdapterView<?>) view("mgv")).getAdapter() != null
                && ((AdapterView<?>) view("shop_gv")).getAdapter() != null;
    }

    private android.view.View view(String id) {
        return home.findViewById(MCResource.getInstance(home).getViewId(id));
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String cells(String grid, String first, String second) {
        AdapterView<?> view = (AdapterView<?>) view(grid);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            android.view.View cell = view.getAdapter().getView(i, null, view);
            MCResource res = MCResource.getInstance(home);
            sb.append(i > 0 ? "; " : "").append(((TextView) cell.findViewById(res.getViewId(first))).getText());
            if (second != null) {
                sb.append(' ').append(((TextView) cell.findViewById(res.getViewId(second))).getText());
            }
        }
        return sb.toString();
    }
}
