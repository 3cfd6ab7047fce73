package com.meltavex.photo.android.ui.thirdpart;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ShareUrlEncoderTest {
    /**
     * Read once when the class loads, before any test changes BASE_URL, so it always holds the
     * built-in domain.
     */
    private static final String DEFAULT = ShareUrlEncoder.getBaseUrl();

    @After
    public void restoreDomain() {
        // BASE_URL is static, so a domain one test sets would otherwise stay in place for every
        // later test.
        ShareUrlEncoder.BASE_URL = DEFAULT;
    }

    @Test
    public void codeIsIdTimesHundredPlusSourcePlusOffsetInBase62Twice() {
        // 5 * 100 + 3 (weixin) + 100000 = 100503 = 26*62^2 + 9*62 + 1
        assertEquals(DEFAULT + "/f/hZqM84", ShareUrlEncoder.getFileUrl(5, "weixin"));
        assertEquals(DEFAULT + "/u/hZqM84", ShareUrlEncoder.getUserUrl(5, "weixin"));
        assertEquals(DEFAULT + "/t/hZqM84", ShareUrlEncoder.getTopicUrl(5, "weixin"));
        // renren 1, pengyouquan 2, weibo 4: the last two decimal digits of the code
        assertEquals(DEFAULT + "/f/hlwMkF", ShareUrlEncoder.getFileUrl(5, "renren"));
        assertEquals(DEFAULT + "/f/hZMM8D", ShareUrlEncoder.getFileUrl(5, "pengyouquan"));
        assertEquals(DEFAULT + "/f/hZsM8d", ShareUrlEncoder.getFileUrl(5, "weibo"));
    }

    @Test
    public void unknownSourceAddsNothing() {
        // qzone has no source code: 100500 = 26*62^2 + 8*62 + 60
        assertEquals(DEFAULT + "/f/hlVMko", ShareUrlEncoder.getFileUrl(5, "qzone"));
        // id 0: 100000 = 26*62^2 + 0*62 + 56
        assertEquals(DEFAULT + "/f/hM5MDa", ShareUrlEncoder.getFileUrl(0, "qzone"));
    }

    @Test
    public void domainFromServerChangesLinksButNotTheDefault() {
        ShareUrlEncoder.BASE_URL = "http://s.test";
        assertEquals("http://s.test/f/hZqM84", ShareUrlEncoder.getFileUrl(5, "weixin"));
        // getBaseUrl still gives the built-in domain after BASE_URL is changed, so it does not
        // read that field.
        assertEquals(DEFAULT, ShareUrlEncoder.getBaseUrl());
    }
}
