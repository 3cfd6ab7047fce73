package apiserver;

import apiserver.ApiServer.Call;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Film subtitle paths of the API server stand-in: the sample subtitles the subtitle editor suggests (the operators'
 * data, set with addSample as feeds are with FeedApi.addFeed), and translation, which the replacement can't make:
 * it answers the text as given.
 */
public class SubtitleApi {
    private final ApiServer server;
    /** The sample subtitles: first line, second line. */
    private final List<String[]> samples = new ArrayList<String[]>();
    private final Random random = new Random();

    SubtitleApi(ApiServer server) {
        this.server = server;
        server.subtitle = this;
        server.route("/subtitle/sample", this::sample);
        server.route("/subtitle/translate", this::translate);
    }

    public void addSample(String firstLine, String secondLine) {
        synchronized (server) {
            samples.add(new String[] {firstLine, secondLine});
        }
    }

    /** count of the samples (all when there are fewer), picked anew at each call. */
    private JsonObject sample(Call call) {
        List<String[]> picked = new ArrayList<String[]>(samples);
        Collections.shuffle(picked, random);
        JsonArray list = new JsonArray();
        for (int i = 0; i < picked.size() && i < call.num("count", picked.size()); i++) {
            JsonObject s = new JsonObject();
            s.put("first_line", picked.get(i)[0]);
            s.put("second_line", picked.get(i)[1]);
            list.add(s);
        }
        JsonObject o = ApiServer.ok();
        o.putJson("list", list);
        return o;
    }

    /** No translation can be made here: target_text is source_text as given. */
    private JsonObject translate(Call call) {
        String text = call.require("source_text");
        JsonObject o = ApiServer.ok();
        o.put("source_text", text);
        o.put("target_text", text);
        o.put("target_lang", call.param("target_lang"));
        return o;
    }
}
