/*
 * Tests how FireBaseStorage downloads and parses the sales configuration, with FirebaseStorage
 * reading files from a temporary folder named by a system property. setUp resets the static flags
 * and the parsed config that FireBaseStorage keeps between runs. It then writes one complete JSON
 * file and one without store_percentage into a jsons folder, and points the property at the
 * temporary root; tearDown removes the property. The download helper drives a bare storage object
 * by name and idles the main looper before anything is asserted. A missing key still yields a
 * parsed object but leaves the success flag false, and a missing file yields no configuration.
 */
package shooter3.bubble.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shooter3.bubble.main.BubbleShooterOriginal;
import shooter3.bubble.outsource.SalesCMSConfiguration;

@RunWith(RobolectricTestRunner.class)
public class FireBaseStorageTest {

    /**
     * SALE is left unclosed so each file can add its own ending: one adds store_percentage and the
     * closing brace, the other only the brace.
     */
    private static final String SALE = "{\"sale_id\":\"spring\",\"is_valid\":true,\"time_zone\":\"UTC\","
            + "\"start_date\":\"2024-03-01\",\"end_date\":\"2024-03-08\",\"duration\":48,\"repeat\":true,"
            + "\"repeat_type\":2,\"repeat_counter\":3,\"repeat_on\":5";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // These fields are static, so without this reset values from an earlier test would carry
        // into the next one.
        FireBaseStorage.isDownloadFinished = false;
        FireBaseStorage.isDownloadSuccess = false;
        FireBaseStorage.isJsonParsed = false;
        FireBaseStorage.jsonFile = null;
        FireBaseStorage.salesConfig = null;
        File jsons = tmp.newFolder("jsons");
        Files.write(new File(jsons, "sales_config.json").toPath(), (SALE + ",\"store_percentage\":30}").getBytes("UTF-8"));
        Files.write(new File(jsons, "sale_part.json").toPath(), (SALE + "}").getBytes("UTF-8"));
        // FirebaseStorage reads from this root, where the jsons folder written above lives.
        System.setProperty(FirebaseStorage.DIR_PROPERTY, tmp.getRoot().getPath());
    }

    @After
    public void tearDown() {
        // Removed so that later tests do not read a folder the rule has already deleted.
        System.clearProperty(FirebaseStorage.DIR_PROPERTY);
    }

    private static void download(String name) {
        FireBaseStorage storage = new FireBaseStorage();
        storage.initStorage(null);
        storage.getJsonFromFirebaseStorage(name);
        // Download and parse results arrive as posted tasks, and idling runs them before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartDownloadsAndParsesSalesConfig() {
        // The app start alone requests sales_config, and idling lets that download and parse
        // finish.
        Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, FireBaseStorage.getIsDownloadFinished());
        SalesCMSConfiguration c = FireBaseStorage.getSalesCMSConfiguration();
        // Eleven values are compared in file order, and store_percentage 30 shows that the extra
        // key was read.
        assertEquals(Arrays.asList("spring", true, "UTC", "2024-03-01", "2024-03-08", 48, true, 2, 3, 5, 30),
                Arrays.asList(c.sale_id, c.is_valid, c.time_zone, c.start_date, c.end_date, c.duration, c.repeat,
                        c.repeat_type, c.repeat_counter, c.repeat_on, c.store_percentage));
        assertEquals(true, FireBaseStorage.getIsDownloadSuccess());
    }

    @Test
    public void missingKeyLeavesDownloadUnsuccessful() {
        download("sale_part");
        SalesCMSConfiguration c = FireBaseStorage.getSalesCMSConfiguration();
        // Keys present in the file still parse, so repeat_on is 5, while the absent
        // store_percentage stays at the int default 0.
        assertEquals(Arrays.asList("spring", 5, 0), Arrays.asList(c.sale_id, c.repeat_on, c.store_percentage));
        assertEquals(false, FireBaseStorage.getIsDownloadSuccess());
    }

    @Test
    public void failedDownloadParsesNothing() {
        // No file has this name, so the download finishes but nothing is parsed: finished is true,
        // the config is null and success is false.
        download("sale_none");
        assertEquals(true, FireBaseStorage.getIsDownloadFinished());
        assertEquals(null, FireBaseStorage.getSalesCMSConfiguration());
        assertEquals(false, FireBaseStorage.getIsDownloadSuccess());
    }
}
