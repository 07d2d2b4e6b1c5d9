/*
 * Checks the com.obrato/play_integrity channel: prepare with a project number, standard token
 * requests, classic nonce requests, clear, and the error codes for bad input or an outdated store
 * version. The helpers wrap each call shape, and standard also asserts the reply's mode. The two
 * manager holders are static, so tearDown clears them after each test.
 */
package com.obrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ads.service.VersionChecker;

import com.obrato.runner.Dart;

import integrity.ClassicManagerHolder;
import integrity.StandardManagerHolder;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class IntegrityTest {
    private static final String CH = "com.obrato/play_integrity";
    private Dart dart;

    @Before
    public void setUp() {
        dart = Dart.start();
    }

    @After
    public void tearDown() {
        // The services' handler threads belong to this test's sandbox.
        ClassicManagerHolder.instance = null;
        StandardManagerHolder.instance = null;
    }

    private Dart.Reply call(String method, Object args) {
        return dart.call(CH, method, args);
    }

    private Map<String, Object> prepare(long projectNumber) {
        // The project number is sent as a long.
        return call("prepare", Map.of("cloudProjectNumber", projectNumber)).map();
    }

    private String standard(String hash) {
        Map<String, Object> reply = call("requestStandard", Map.of("requestHash", hash)).map();
        assertEquals("standard", reply.get("mode"));
        return (String) reply.get("token");
    }

    private Dart.Reply classic(String nonce) {
        return call("requestClassic", Map.of("nonce", nonce));
    }

    @Test
    public void isPrepared() {
        // False before any prepare, true after.
        assertEquals(false, call("isPrepared", null).value);
        prepare(42L);
        assertEquals(true, call("isPrepared", null).value);
    }

    @Test
    public void prepare() {
        Map<String, Object> reply = prepare(866146507231L);
        assertEquals(true, reply.get("prepared"));
        assertEquals("standard", reply.get("mode"));
    }

    @Test
    public void requestStandard() {
        prepare(866146507231L);
        // Different request hashes must give different tokens.
        assertNotEquals(standard("hash-a"), standard("hash-b"));
    }

    @Test
    public void requestClassic() {
        // Classic requests work without prepare.
        assertEquals("classic", classic("bm9uY2UtMQ").map().get("mode"));
    }

    @Test
    public void clear() {
        prepare(42L);
        Dart.Reply reply = call("clear", null);
        // clear replies success with a null value, and prepared goes back to false.
        assertTrue(reply.isSuccess());
        assertNull(reply.value);
        assertEquals(false, call("isPrepared", null).value);
    }

    @Test
    public void getCloudProjectNumber() {
        // Answered without prepare.
        assertEquals(866146507231L, call("getCloudProjectNumber", null).value);
    }

    @Test
    public void requestStandardBeforePrepareIsNotPrepared() {
        Dart.Reply reply = call("requestStandard", Map.of("requestHash", "h"));
        // A standard request before prepare is refused with not_prepared.
        assertEquals("not_prepared", reply.code);
    }

    @Test
    public void nonceThatIsNotUrlSafeBase64IsMinus13() {
        // The "=" in the nonce makes it invalid, giving -13.
        assertEquals("-13", classic("bad=nonce").code);
    }

    @Test
    public void outdatedOrMissingStoreFailsClassicRequests() {
        ShadowSystemProperties.override(VersionChecker.PROPERTY, "82379999");
        // The threshold lies between these two values: 82379999 gives -14, 82380000 succeeds.
        assertEquals("-14", classic("bm9uY2U").code);
        ShadowSystemProperties.override(VersionChecker.PROPERTY, "82380000");
        assertTrue(classic("bm9uY2U").isSuccess());
        ShadowSystemProperties.override(VersionChecker.PROPERTY, "-1");
        // The holder is cleared before the -1 case, so -2 is asserted on a request with no manager
        // kept from the earlier ones.
        ClassicManagerHolder.instance = null;
        assertEquals("-2", classic("bm9uY2U").code);
    }

    @Test
    public void missingArgumentsAreInvalidArgs() {
        // Null arguments, a project number of 0, a blank hash and an empty nonce are each
        // invalid_args.
        assertEquals("invalid_args", call("prepare", null).code);
        assertEquals("invalid_args", call("prepare", Map.of("cloudProjectNumber", 0)).code);
        prepare(42L);
        assertEquals("invalid_args", call("requestStandard", Map.of("requestHash", "  ")).code);
        assertEquals("invalid_args", classic("").code);
    }
}
