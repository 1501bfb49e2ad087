package joshua.newspapers.tamil.srilankan.srilankantamilnewspapers.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import joshua.newspapers.tamil.srilankan.srilankantamilnewspapers.ChannelActivity;
import joshua.newspapers.tamil.srilankan.srilankantamilnewspapers.R;

/**
 * The start: lists the channels and opens ChannelActivity for a tapped one.
 */
public class mainmenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainmenu);

        final String[] channelIds = getResources().getStringArray(R.array.channel_ids);
        ListView channelList = findViewById(R.id.channelList);
        channelList.setAdapter(ArrayAdapter.createFromResource(this, R.array.channel_names, android.R.layout.simple_list_item_1));
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mainmenu.this, ChannelActivity.class);
                intent.putExtra("URL", channelIds[position]);
                startActivity(intent);
                finish();
            }
        });
    }
}
