/*
 * Checks JCE encoding for every struct class found in the TelreZo and RalvoMex class folders.
 * everyStructRoundTrips fills each struct by reflection with non-default, mutually distinct
 * values, encodes it, decodes into a fresh instance and compares field by field.
 * requiredFieldsAreEnforced checks which structs reject empty input, and that truncated data or a
 * missing nested required field also fails.
 */
package TelreZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import RalvoMex.RecordingConf;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Every server struct in TelreZo and RalvoMex, filled with non-default values, survives JCE. */
public class JceStructRoundTripTest {

    /** Element type of each list field (value type of each map field), as the protocol gives it. */
    private static final Object[] ELEMENTS = {
        "TBodyGetHotVideoListRsp.videoBaseInfos", TPopVideoInfo.class,
        "TBodyGetPopVideoListRsp.videoBaseInfos", TPopVideoInfo.class,
        "TBodyGetUserVideoListRsp.pkgVideoLists", TPkgVideoList.class,
        "TBodyGetVideoListRsp.pkgVideoLists", TPkgVideoList.class,
        "TPkgVideoList.videoBaseInfos", TVideoBaseInfo.class,
        "TBodyGetVCommListRsp.commList", TComment.class,
        "TBodyGetVideoInfoRsp.praiserList", TUserInfo.class,
        "TBodyGetVideoListReq.runPkgNames", String.class,
        "TBodyReportUploadVideoReq.tags", String.class,
        "TShareRightsConfReq.packageName", String.class,
        "TShareRightsConfRsp.rights", TShareRights.class,
        "TBodyGetGameJoyRecordingConfRsp.confList", RecordingConf.class,
    };

    /** The structs whose fields are all optional. */
    private static final List<String> ALL_OPTIONAL = Arrays.asList("TBodyGetHotVideoListRsp",
            "TBodyGetPopVideoListRsp", "TBodyGetUserVideoListRsp", "TBodyGetVideoListRsp",
            "TShareRights", "TShareRightsConfReq", "TShareRightsConfRsp", "TBodyGetGameJoyRecordingConfRsp",
            "QulityConfBundle");

    /**
     * Counts value calls, so every generated value differs; JUnit makes a new instance per test
     * method, so the count starts at 0 in each test.
     */
    private int n;

    @Test
    public void everyStructRoundTrips() throws Exception {
        List<Class<?>> structs = structs();
        // Fails when the scan finds fewer than 42 structs, so a scan of the wrong folder cannot
        // pass with nothing checked.
        assertTrue(structs.size() >= 42);
        for (Class<?> c : structs) {
            JceStruct sent = fill(c);
            // Decoding into a fresh instance means a field the decoder skips keeps its default and
            // shows up as a mismatch.
            JceStruct got = (JceStruct) c.getDeclaredConstructor().newInstance();
            got.readFrom(new JceInputStream(sent.toByteArray()));
            assertSameFields(c.getSimpleName(), sent, got);
        }
    }

    @Test
    public void requiredFieldsAreEnforced() throws Exception {
        for (Class<?> c : structs()) {
            // Empty input lacks every field, so decoding should fail exactly when a struct has at
            // least one required field.
            boolean failed = decodeFails(c, new byte[0]);
            assertEquals(c.getName(), !ALL_OPTIONAL.contains(c.getSimpleName()), failed);
        }
        TBodyGetVideoInfoRsp rsp = (TBodyGetVideoInfoRsp) fill(TBodyGetVideoInfoRsp.class);
        byte[] whole = rsp.toByteArray();
        assertTrue("truncated", decodeFails(TBodyGetVideoInfoRsp.class, Arrays.copyOf(whole, whole.length - 1)));
        // The test expects a null required string to be left out of the encoding, so the nested
        // struct lacks videoId and the outer decode must fail.
        rsp.videoBaseInfo.videoId = null;
        assertTrue("nested required", decodeFails(TBodyGetVideoInfoRsp.class, rsp.toByteArray()));
    }

    /**
     * Only JceDecodeException counts as a failed decode; any other exception propagates and fails
     * the test.
     */
    private static boolean decodeFails(Class<?> c, byte[] data) throws Exception {
        try {
            ((JceStruct) c.getDeclaredConstructor().newInstance()).readFrom(new JceInputStream(data));
            return false;
        } catch (JceDecodeException e) {
            return true;
        }
    }

    private static List<Class<?>> structs() throws Exception {
        List<Class<?>> structs = new ArrayList<Class<?>>();
        // Finds the class-file root through TVideoBaseInfo's code source, so the classes must be
        // files in a folder, and RalvoMex must share that root.
        File classes = new File(TVideoBaseInfo.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (String pkg : new String[] {"TelreZo", "RalvoMex"}) {
            for (String name : new File(classes, pkg).list()) {
                Class<?> c = Class.forName(pkg + "." + name.replace(".class", ""));
                // Names with $ are nested classes and are skipped; the JceStruct check drops
                // classes that are not structs.
                if (JceStruct.class.isAssignableFrom(c) && !name.contains("$")) {
                    structs.add(c);
                }
            }
        }
        return structs;
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : c.getDeclaredFields()) {
            // Static fields are left out because they are not per-object data; getDeclaredFields
            // also leaves out inherited fields.
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private JceStruct fill(Class<?> c) throws Exception {
        JceStruct s = (JceStruct) c.getDeclaredConstructor().newInstance();
        for (Field f : fields(c)) {
            // The field's current value goes along so that a boolean can be flipped away from its
            // default.
            f.set(s, value(f.getType(), c.getSimpleName() + "." + f.getName(), f.get(s)));
        }
        return s;
    }

    private Object value(Class<?> t, String field, Object current) throws Exception {
        n++;
        if (t == int.class) {
            // Odd counts go negative, e.g. n = 3 gives -120027 and n = 4 gives 160036, so both
            // signs occur.
            return (n % 2 == 0 ? n : -n) * 40009;
        } else if (t == long.class) {
            return n * 1000000007L;
        } else if (t == short.class) {
            return (short) (n * 131);
        } else if (t == boolean.class) {
            return !(Boolean) current;
        } else if (t == double.class) {
            return n + 0.5;
        } else if (t == String.class) {
            return "s" + n + "视频";
        } else if (JceStruct.class.isAssignableFrom(t)) {
            return fill(t);
        }
        Class<?> element = null;
        // The field path, e.g. "TPkgVideoList.videoBaseInfos", picks the element class from the
        // pairs in ELEMENTS.
        for (int i = 0; i < ELEMENTS.length; i += 2) {
            if (ELEMENTS[i].equals(field)) {
                element = (Class<?>) ELEMENTS[i + 1];
            }
        }
        if (List.class.isAssignableFrom(t)) {
            // Each of the two elements comes from its own value call, so they differ and their
            // order is checked too.
            return new ArrayList<Object>(Arrays.asList(value(element, null, null), value(element, null, null)));
        } else if (Map.class.isAssignableFrom(t)) {
            Map<Object, Object> map = new HashMap<Object, Object>();
            // Each key comes from a separate call with a different count, so the keys never
            // collide and both entries stay.
            map.put(value(String.class, null, null), value(element, null, null));
            map.put(value(String.class, null, null), value(element, null, null));
            return map;
        }
        throw new AssertionError("no value for " + field + " of " + t);
    }

    /** Field by field; the struct's own equals, where it has one, must agree. */
    private static void assertSameFields(String path, Object a, Object b) throws Exception {
        // The path grows with each step, e.g.
        // "TBodyGetVideoListRsp.pkgVideoLists[0].videoBaseInfos[1]", so a failure names the exact
        // field.
        if (a instanceof JceStruct) {
            assertEquals(path, a.getClass(), b.getClass());
            for (Field f : fields(a.getClass())) {
                assertSameFields(path + "." + f.getName(), f.get(a), f.get(b));
            }
            // Runs after the field checks, so a mismatch is reported first at the field that
            // differs.
            if (declaresEquals(a.getClass())) {
                assertTrue(path + " equals", a.equals(b));
            }
        } else if (a instanceof List) {
            assertEquals(path, ((List<?>) a).size(), ((List<?>) b).size());
            for (int i = 0; i < ((List<?>) a).size(); i++) {
                assertSameFields(path + "[" + i + "]", ((List<?>) a).get(i), ((List<?>) b).get(i));
            }
        } else if (a instanceof Map) {
            assertEquals(path, ((Map<?, ?>) a).keySet(), ((Map<?, ?>) b).keySet());
            for (Object key : ((Map<?, ?>) a).keySet()) {
                assertSameFields(path + "[" + key + "]", ((Map<?, ?>) a).get(key), ((Map<?, ?>) b).get(key));
            }
        } else {
            assertEquals(path, a, b);
        }
    }

    private static boolean declaresEquals(Class<?> c) {
        try {
            // getDeclaredMethod finds only an equals that the class itself declares, not one it
            // inherits.
            c.getDeclaredMethod("equals", Object.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
