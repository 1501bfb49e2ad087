package joshua.newspapers.tamil.srilankan.srilankantamilnewspapers;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import joshua.newspapers.tamil.srilankan.srilankantamilnewspapers.Activities.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void mainmenuOpensTheTappedChannel() {
        mainmenu activity = Robolectric.buildActivity(mainmenu.class).setup().get();
        ListView channels = activity.findViewById(R.id.channelList);
        assertEquals(2, channels.getAdapter().getCount());

        channels.performItemClick(null, 1, 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getResources().getStringArray(R.array.channel_ids)[1], next.getStringExtra("URL"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoActivityLoadsTheEmbedPlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("videoId", "abc123");
        WebView player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get().findViewById(R.id.player);

        assertEquals("https://www.youtube.com/embed/abc123", shadowOf(player).getLastLoadedUrl());
        assertTrue(player.getSettings().getJavaScriptEnabled());
    }
}
