package joshua.newspapers.tamil.srilankan.srilankantamilnewspapers;

/**
 * One row of ChannelActivity's video list.
 */
public class data_provider {

    private String videoName;
    private String description;
    private String URL;
    private String videoId;

    public data_provider(String videoName, String description, String URL, String videoId) {
        this.videoName = videoName;
        this.description = description;
        this.URL = URL;
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getURL() {
        return URL;
    }

    public String getVideoId() {
        return videoId;
    }
}
