/*
 * Runs the start-up licence check, AppConfig.checkLicense, as a FutureTask so the test can answer
 * each message box with UiDriver while the check waits. It then asserts which reason text was
 * shown and that the check returned false. Each test starts the program and deletes the licence
 * file under the user's home before and after it runs, so a file written by one test is never seen
 * by another. The tests cover three cases: no file, a file whose contents are not a licence, and
 * the default case with and without the demo reminder.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The licence check at start: the reminder's reasons; no file passes, the program runs unlicensed. */
public class LicenseCheckTest {
    /**
     * The fixed path the check is expected to look at. The second test writes this file, and setup
     * and teardown both delete it.
     */
    private static final File LICENCE = new File(System.getProperty("user.home"), ".spv/license.dat");

    @Before
    public void start() throws Exception {
        UiDriver.startProgram();
        // The file is deleted after the program starts, so every check begins with no licence file
        // unless the test writes one.
        LICENCE.delete();
    }

    @After
    public void cleanUp() {
        LICENCE.delete();
    }

    @Test
    public void noLicenceFileShowsReasonOne() throws Exception {
        FutureTask<Boolean> check = check(false, true);
        // Each answer presses OK on one message box and returns its text. The first box must name
        // the missing path and the second must give reason 1, so the order of these two calls
        // matters.
        assertTrue(UiDriver.answer("OK").contains("Licence file not found: " + LICENCE.getPath()));
        assertTrue(UiDriver.answer("OK").contains(ResourceStrings.getString("help.licence.reason.1")));
        assertFalse(check.get(10, TimeUnit.SECONDS));
        assertFalse(LicenseState.isValid());
    }

    @Test
    public void madeUpLicenceFileIsReadAndShowsReasonTwo() throws Exception {
        LICENCE.getParentFile().mkdirs();
        Files.write(LICENCE.toPath(), "SPV-0000-MADE-UP\n".getBytes("UTF-8"));
        // Confirms that the path the program uses for its data file is the file this test has just
        // written.
        assertTrue(LicenseFile.exists(AppConfig.getDataFilePath()));
        FutureTask<Boolean> check = check(false, true);
        assertTrue(UiDriver.answer("OK").contains(ResourceStrings.getString("help.licence.reason.2")));
        assertFalse(check.get(10, TimeUnit.SECONDS));
        // The stored text comes back without its trailing newline.
        assertTrue(LicenseFile.readContents(LICENCE.getPath()).equals("SPV-0000-MADE-UP"));
    }

    @Test
    public void defaultLicenceShowsReasonFourOnlyWhenAsked() throws Exception {
        FutureTask<Boolean> check = check(true, false);
        assertFalse(check.get(10, TimeUnit.SECONDS));
        // A null result shows that no dialog appeared within the short wait, because showDemo was
        // false.
        assertNull(UiDriver.findDialog(300));
        check = check(true, true);
        assertTrue(UiDriver.answer("OK").contains(ResourceStrings.getString("help.licence.reason.4")));
        assertFalse(check.get(10, TimeUnit.SECONDS));
    }

    /**
     * Wraps the check in a FutureTask and queues it with UiDriver.later, which leaves the test
     * thread free to answer the dialogs the check raises. The callers then collect the boolean
     * result with get and a timeout. The value 30 is passed through unchanged.
     */
    private static FutureTask<Boolean> check(final boolean isDefault, final boolean showDemo) {
        FutureTask<Boolean> check = new FutureTask<Boolean>(new Callable<Boolean>() {
            public Boolean call() {
                return AppConfig.checkLicense(isDefault, 30, showDemo);
            }
        });
        UiDriver.later(check);
        return check;
    }
}
