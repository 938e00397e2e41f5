package com.tellanix.naijafood;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, against the recipe API stand-in on the port
 * given as api.port (see README), and prints what the screen shows. Not a test: the plain test
 * run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("api.port", "8080"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        RecyclerView grid = RecipeAppTest.grid(RecipeAppTest.page(activity, 0));
        for (int i = 0; i < 120 && !shown(grid); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.append(i == pager.getCurrentItem() ? " [" : " ").append(pager.getAdapter().getPageTitle(i))
                    .append(i == pager.getCurrentItem() ? "]" : "");
        }
        System.out.println(tabs);
        System.out.println("Grid of " + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + " ("
                + grid.getAdapter().getItemCount() + " foods, " + grid.getChildCount() + " on screen):");
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView photo = grid.getChildAt(i).findViewById(R.id.photo);
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText()
                    + (photo.getDrawable() != null ? "  (photo shown)" : "  (no photo)"));
        }
    }

    /** Whether the grid has cells and each shows its photo. */
    static boolean shown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.photo)).getDrawable() == null) {
                return false;
            }
        }
        return grid.getChildCount() > 0;
    }
}
