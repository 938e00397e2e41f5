package com.tellanix.naijafood;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app does, each run from MainActivity as the app starts, against a loopback server that
 * stands in for the recipe API as the http proxy. A path it has no answer for gets 404.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeAppTest {

    static final String[] PATHS = {"Beans", "Chickens", "Cocoyams", "Drinks", "Fufus", "Plantains", "Rice",
            "Salads", "SmallChops", "Snacks", "Soups", "Stews", "Yams"};

    HttpServer server;
    final Map<String, byte[]> answers = new HashMap<>();
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws IOException {
        // Each fetch runs at once on the main thread; its result arrives when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI().getPath());
            byte[] body = answers.get(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(body == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK,
                    body == null ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body == null ? new byte[0] : body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startShowsTheThirteenCategoriesAndLoadsTheFirst() {
        answer("/api/Beans", foods(1, "Ewa Agoyin", "Moi Moi"));
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("Beans", "Chicken", "Cocoyam", "Drinks", "Fufu", "Plantain", "Rice", "Salad",
                "Small Chops", "Snacks", "Soup", "Stew", "Yam"), titles);
        assertEquals(Arrays.asList("Ewa Agoyin", "Moi Moi"), names(page(activity, 0)));
    }

    @Test
    public void eachCategoryShowsItsOwnFoodsInOrderWithPhotos() throws Exception {
        for (int i = 0; i < PATHS.length; i++) {
            answer("/api/" + PATHS[i], foods(10 * i, PATHS[i] + " one", PATHS[i] + " two", PATHS[i] + " three"));
        }
        answers.put("/Photo/p120.png", Files.readAllBytes(Paths.get("stubs/photo/dodo.png")));
        MainActivity activity = start();
        for (int i = 0; i < PATHS.length; i++) {
            ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(i, false);
            idle();
            assertEquals(Arrays.asList(PATHS[i] + " one", PATHS[i] + " two", PATHS[i] + " three"),
                    names(page(activity, i)));
        }
        ImageView photo = grid(page(activity, 12)).getChildAt(0).findViewById(R.id.photo);
        for (int i = 0; i < 40 && photo.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void offlineShowsAToastAndFetchesNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals("Network not connected!", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());
        assertEquals(View.INVISIBLE, grid(page(activity, 0)).getVisibility());
    }

    @Test
    public void aFailedFetchLeavesTheGridHiddenAndTheAppRunning() {
        // Plantains and Salads to Stews get 404 and parse the null response; Rice gets a body that is not JSON.
        answer("/api/Rice", "<html>Service unavailable</html>");
        MainActivity activity = start();
        for (int i = 5; i <= 11; i++) {
            ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(i, false);
            idle();
            assertTrue(PATHS[i], requests.contains("/api/" + PATHS[i]));
            assertEquals(View.INVISIBLE, grid(page(activity, i)).getVisibility());
            assertEquals(View.INVISIBLE, page(activity, i).getView().findViewById(R.id.progressBar).getVisibility());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void everyCategoryButCocoyamLoadsABanner() {
        MainActivity activity = start();
        for (int i = 0; i < PATHS.length; i++) {
            ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(i, false);
            idle();
            View adView = page(activity, i).getView().findViewById(R.id.adView);
            assertEquals(PATHS[i], !PATHS[i].equals("Cocoyams"), adView.getBackground() instanceof ColorDrawable);
        }
    }

    @Test
    public void aTapOpensDetailOnTheTappedFood() {
        answer("/api/Beans", foods(7, "Ewa Agoyin", "Moi Moi"));
        answer("/api/Foods/8", foods(8, "Moi Moi"));
        MainActivity activity = start();
        grid(page(activity, 0)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detail.class.getName(), intent.getComponent().getClassName());
        Detail detail = Robolectric.buildActivity(Detail.class, intent).setup().get();
        idle();
        assertEquals("Moi Moi", text(detail, R.id.name));
        assertEquals("Recipe of Moi Moi", text(detail, R.id.recipe));
    }

    @Test
    public void detailStaysEmptyForAnIdTheServerDoesNotHoldOrAnEmptyAnswer() {
        answer("/api/Foods/5", "[]");
        for (int id : new int[] {99, 5}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail.class).putExtra("FOOD_ID", id);
            Detail detail = Robolectric.buildActivity(Detail.class, intent).setup().get();
            idle();
            assertTrue(requests.contains("/api/Foods/" + id));
            assertEquals("", text(detail, R.id.name));
            assertEquals("", text(detail, R.id.recipe));
            assertFalse(detail.isFinishing());
        }
    }

    void answer(String path, String body) {
        answers.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /** The API's JSON array for foods with these names, numbered from firstId. */
    static String foods(int firstId, String... names) {
        StringBuilder sb = new StringBuilder("[");
        for (String name : names) {
            sb.append(sb.length() > 1 ? "," : "").append("{\"FoodId\":").append(firstId).append(",\"Name\":\"")
                    .append(name).append("\",\"Photo\":\"p").append(firstId++).append(".png\",\"Recipe\":\"Recipe of ")
                    .append(name).append("\"}");
        }
        return sb.append("]").toString();
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    /** Delivers finished fetches and lays out what they show. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static Fragment page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    static RecyclerView grid(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /** The food names that the page's grid shows, in order. */
    static List<String> names(Fragment page) {
        RecyclerView grid = grid(page);
        assertEquals(View.VISIBLE, grid.getVisibility());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    static String text(Detail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
