package joshua.newspapers.tamil.srilankan.srilankantamilnewspapers;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import joshua.newspapers.tamil.srilankan.srilankantamilnewspapers.Activities.mainmenu;
import stub.YouTubeSearchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    private static HttpServer server;

    /** Channel "UCnews" has 60 videos, newest last; every fifth title holds "10". */
    @BeforeClass
    public static void startServer() throws Exception {
        List<String> lines = new ArrayList<>();
        for (int i = 1; i <= 60; i++) {
            lines.add(String.format("UCnews\t2024-05-01T10:%02d:00Z\tvid%d\t%s\tabout\t", i - 1, i, title(i)));
        }
        lines.add("UCother\t2024-05-02T10:00:00Z\tother\tOther 10\tabout\t");
        Path videos = Files.createTempFile("videos", ".tsv");
        Files.write(videos, lines, StandardCharsets.UTF_8);
        server = YouTubeSearchServer.start(videos, 0);
    }

    private static String title(int i) {
        return (i == 55 ? "செய்திகள் 10 #" : i % 5 == 0 ? "Show 10 #" : "Show #") + i;
    }

    private static ChannelActivity start(String channelId) {
        return start(channelId, server.getAddress().getPort());
    }

    private static ChannelActivity start(String channelId, int port) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class).putExtra("URL", channelId);
        ActivityController<ChannelActivity> controller = Robolectric.buildActivity(ChannelActivity.class, intent);
        controller.get().SEARCH_API = "http://127.0.0.1:" + port + "/youtube/v3/search";
        final ChannelActivity activity = controller.setup().get();
        await(() -> !activity.loading.isShowing());
        return activity;
    }

    /** Runs the main looper until that holds, for 10 s at the most, while Volley works. */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(10000000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A page's rows with "10" in the title, newest first from that video, and its buttons. */
    private static void assertPage(ChannelActivity activity, int first, int rows, boolean older) {
        assertEquals(rows, activity.layout_conector.getCount());
        for (int row = 0; row < rows; row++) {
            int video = first - 5 * row;
            data_provider item = (data_provider) activity.layout_conector.getItem(row);
            assertEquals("Episode : " + title(video), item.getVideoName());
            assertEquals("vid" + video, item.getVideoId());
        }
        assertFalse(activity.loading.isShowing());
        assertEquals(View.VISIBLE, activity.lvVideo.getVisibility());
        assertEquals(older, activity.oldvdbtn.isEnabled());
        assertEquals(!older, activity.newbtn.isEnabled());
    }

    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void listsTheFilteredVideosOfTheFirstPage() {
        assertPage(start("UCnews"), 60, 10, true);
    }

    @Test
    public void olderAndNewerButtonsStepBetweenPagesOnOneQueue() {
        final ChannelActivity activity = start("UCnews");
        long threads = volleyThreads();

        activity.oldvdbtn.performClick();
        await(() -> activity.layout_conector.getCount() == 2);
        assertPage(activity, 10, 2, false);

        activity.newbtn.performClick();
        await(() -> activity.layout_conector.getCount() == 10);
        assertPage(activity, 60, 10, true);
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void failedRequestEndsTheWaitAndSaysSo() {
        ChannelActivity activity = start("UCnews", 1);

        assertFalse(activity.loading.isShowing());
        assertEquals("Could not load the videos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedRowOpensItsVideo() {
        ChannelActivity activity = start("UCnews");

        activity.lvVideo.performItemClick(activity.lvVideo.getChildAt(1), 1, 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("vid55", next.getStringExtra("videoId"));
    }

    @Test
    public void backOpensTheMainMenu() {
        ChannelActivity activity = start("UCnews");

        activity.onBackPressed();

        assertEquals(mainmenu.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsTenSecondsAfterTheAdLoads() {
        ChannelActivity activity = start("UCnone");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertEquals(View.GONE, activity.adView.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }
}
