package com.meltavex.photo.android.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JsonParseWriteTest {

    private static final String REPLY = "{ \"code\" : 0, \"user\": {\"id\": 10001, \"name\": \"a \\\"b\\\" \\\\ \\u4e2d\\n\","
            + " \"tags\": [\"x,y\", {\"k\": [1, 2]}, [] ], \"ok\": true, \"score\": 2.5, \"none\": null},"
            + " \"count\": \"42\", \"big\": 1e3 }";

    @Test
    public void parsesTheServersRepliesAndWritesThemBack() {
        JsonObject root = (JsonObject) JsonParser.parse(REPLY);
        assertEquals(0L, root.getNum("code"));
        // getNum accepts the quoted "42" as well as 1e3, which yields 1000.
        assertEquals(42L, root.getNum("count"));
        assertEquals(1000L, root.getNum("big"));
        JsonObject user = root.getJsonObject("user");
        assertEquals(10001L, user.getLong("id"));
        assertEquals("a \"b\" \\ \u4e2d\n", user.getString("name"));
        assertTrue(user.getBool("ok"));
        assertEquals(2.5, user.getDouble("score"), 0);
        // A JSON null reads as null yet its key stays present, so absent and null are told apart.
        assertNull(user.getString("none"));
        assertTrue(user.containsKey("none"));
        JsonArray tags = user.getJsonArray("tags");
        assertEquals(3, tags.size());
        assertEquals("x,y", tags.getItem(0).toString());
        assertEquals(2, ((JsonObject) tags.get(1)).getJsonArray("k").size());
        assertEquals(0, ((JsonArray) tags.get(2)).size());
        // Keys come back in document order.
        assertArrayEquals(new String[] {"code", "user", "count", "big"}, root.getKeys());

        String written = root.toJson();
        // Writing the re-parsed output must give identical text, so the writer's form is stable.
        assertEquals(written, JsonParser.parse(written).toJson());
        assertEquals("a \"b\" \\ \u4e2d\n", ((JsonObject) JsonParser.parse(written)).getJsonObject("user").getString("name"));
    }

    @Test
    public void buildsRequestsInInsertionOrder() {
        JsonObject o = new JsonObject();
        o.put("session_key", "s");
        o.put("uid", 7L);
        o.put("private", true);
        // Putting a null string drops the key rather than writing null, as the assertion below
        // shows.
        o.put("name", (String) null);
        JsonObject loc = new JsonObject();
        loc.put("city", "\u5317\u4eac\t");
        o.putJson("location", loc);
        assertFalse(o.containsKey("name"));
        // Output has no spaces. It keeps non-ASCII characters as they are and escapes the tab as
        // \t.
        assertEquals("{\"session_key\":\"s\",\"uid\":7,\"private\":true,\"location\":{\"city\":\"\u5317\u4eac\\t\"}}", o.toJson());
        assertEquals(7L, o.getNum("missing", 7L));
    }

    @Test
    public void malformedTextGivesNoValue() {
        // Each malformed text yields null rather than an exception: markup, an unclosed object, a
        // missing colon, empty input.
        assertNull(JsonParser.parse("<html>502 Bad Gateway</html>"));
        assertNull(JsonParser.parse("{\"code\":0"));
        assertNull(JsonParser.parse("{\"code\" 0}"));
        assertNull(JsonParser.parse(""));
    }
}
