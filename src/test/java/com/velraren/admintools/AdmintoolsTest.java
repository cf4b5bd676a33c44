/*
 * Drives the plug-in end to end through the stub console server. Each test sets the player's
 * permissions through a system property, swaps standard input and output for the run, and checks
 * the captured text and the saved config.yml. Section signs in the output become ampersands, so
 * expected colours are written as &a, &c and so on. The config file is deleted before every test,
 * so each test starts from the defaults.
 */
package com.velraren.admintools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

/** Each test starts the stand-in console server, which enables the plug-in from plugin.yml, and types lines at it. */
public class AdmintoolsTest {
    /**
     * Resolved against the working directory, as is the stub server's data folder, which is built
     * as new File("plugins", name).
     */
    private static final Path CONFIG = Paths.get("plugins", "Admintools", "config.yml");
    /**
     * Counted in the first test and searched for in others; Reload sends exactly this text after
     * its prefix.
     */
    private static final String DENIED = "You do not have permission to execute this command.";

    @Before
    public void removeConfig() throws IOException {
        // deleteIfExists lets the very first test pass even though no file exists yet.
        Files.deleteIfExists(CONFIG);
    }

    /**
     * Runs one whole server session to the end of the given input and returns everything it
     * printed.
     */
    private static String run(String permissions, InputStream input) throws Exception {
        // Server.main splits this on commas; "" gives a list holding one empty string, so the
        // player holds no real permission.
        System.setProperty("permissions", permissions);
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setIn(input);
        // Autoflush is on, and UTF-8 is used so the section sign survives the trip back to a
        // String.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            // Returns once the input ends, after onDisable has run.
            Server.main(new String[0]);
        } finally {
            // Restored in finally, so a run that throws does not leave later tests reading from or
            // printing into this buffer.
            System.setIn(in);
            System.setOut(out);
        }
        // A green colour code prints as section sign plus a, and is compared as &a.
        return buffer.toString("UTF-8").replace("\u00a7", "&");
    }

    private static String run(String permissions, String... lines) throws Exception {
        // The lines are joined with newlines and the last one has none; readLine still returns it.
        return run(permissions, new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> config() throws IOException {
        return new Yaml().load(new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8));
    }

    @Test
    public void startWritesDefaultsAndEveryCommandAnswersWithoutChangingThemWithoutPermission() throws Exception {
        // The player has no permissions, so each of the six commands must be refused.
        String out = run("", "/status", "/blreload", "/bladd word", "/blremove spam", "/blacklist", "/vote");
        // With limit -1, split keeps trailing empty pieces, so the number of pieces minus one is
        // the number of occurrences; two refusals give three pieces.
        assertEquals(6, out.split(DENIED, -1).length - 1);
        // The file must exist after startup and still equal the jar's config.yml, so the refused
        // commands saved nothing.
        assertEquals(new Yaml().load(getClass().getResourceAsStream("/config.yml")), config());
    }

    /** Standard input that replaces text in config.yml when the server first reads it, after the plug-in is enabled. */
    private static InputStream editingConfig(String from, String to, String lines) {
        return new FilterInputStream(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8))) {
            private boolean edited;

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // The first call comes from the server's first readLine, after onEnable has
                // written config.yml, so the edit lands between startup and the first line; every
                // later read passes straight through.
                if (!edited) {
                    edited = true;
                    // This is a plain text replacement on the raw file; if from is absent, the
                    // file is rewritten unchanged.
                    Files.write(CONFIG, new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
                }
                return super.read(b, off, len);
            }
        };
    }

    @Test
    public void blreloadRereadsConfigOnlyWithPermission() throws Exception {
        // With admin.reload, the edited message must show in /status after /blreload.
        String out = run("admin.status,admin.reload", editingConfig("keep the chat clean", "be nice", "/blreload\n/status\n"));
        assertTrue(out, out.contains("&aConfig reloaded.") && out.contains("blacklist message: &9Please be nice."));
        // Nothing is deleted between the two runs, so this run loads the file the first run
        // edited; the refused reload must keep "be nice", not "stay calm".
        out = run("admin.status", editingConfig("be nice", "stay calm", "/blreload\n/status\n"));
        assertTrue(out, out.contains(DENIED) && out.contains("blacklist message: &9Please be nice."));
    }

    @Test
    public void chatFilterReplacesDeniedWordsAndAdvertsThenMutes() throws Exception {
        // The last two lines hold no denied word and must come through unchanged, even though one
        // has a colon between numbers.
        String out = run("", "what a badword", "join play.example:25565", "hello there", "meet at 10:30");
        assertTrue(out, out.contains("<Steve> &cPlease keep the chat clean.\n"));
        assertTrue(out, out.contains("<Steve> &cPlease do not advertise other servers.\n"));
        assertTrue(out, out.contains("[sound to Steve] GHAST_SCREAM volume 2.0 pitch 1.0"));
        // The mute is expected as a command the console dispatches, which the stub prints as it
        // runs it.
        assertTrue(out, out.contains("CONSOLE issued server command: /mute Steve 10s"));
        assertTrue(out, out.contains("<Steve> hello there"));
        assertTrue(out, out.contains("<Steve> meet at 10:30"));
    }

    @Test
    public void bladdSavesTheWord() throws Exception {
        // One word comes from the player and one from the console, which holds every permission in
        // the stubs.
        assertTrue(run("admin.add", "/bladd cheat", "console bladd hack").contains("&aWord added to the blacklist."));
        // The added words are expected after the defaults, in the order they were added.
        assertEquals(Arrays.asList("badword", "spam", "cheat", "hack"), config().get("deny"));
    }

    @Test
    public void blremoveSavesWithoutTheWord() throws Exception {
        assertTrue(run("admin.remove", "/blremove spam", "console blremove badword").contains("&aWord removed from the blacklist."));
        // An empty list is expected, not a missing key, which would give null and fail.
        assertEquals(Arrays.asList(), config().get("deny"));
    }

    @Test
    public void blacklistListsEveryEntryInGray() throws Exception {
        String out = run("admin.blacklist", "/blacklist", "console blacklist");
        // The heading is followed by one message per entry, in config order.
        assertTrue(out, out.contains("&aChat Blacklist:\n[to Steve] &7badword\n[to Steve] &7spam\n"));
        assertTrue(out, out.contains("[to CONSOLE] &7spam"));
    }

    @Test
    public void statusShowsTheMessagesToPlayersOnly() throws Exception {
        String out = run("admin.status", "/status", "console status");
        assertTrue(out, out.contains("blacklist message: &9Please keep the chat clean."));
        assertTrue(out, out.contains("advertise message: &9Please do not advertise other servers."));
        assertTrue(out, out.contains("Running version 1.4 by &aexamplemaker"));
        // The console is refused /status.
        assertTrue(out, out.contains("[to CONSOLE] &cOnly players can execute this command."));
    }

    @Test
    public void voteShowsTranslatedLinksThenPlaysTheSound() throws Exception {
        String out = run("admin.vote", "/vote");
        // An empty message separates each pair of links, and the sound follows the last link
        // directly.
        assertTrue(out, out.contains("[to Steve] &6&lVote for us\n[to Steve] &e1. &bvote1.example\n[to Steve] \n"
                + "[to Steve] &e2. &bvote2.example\n[to Steve] \n[to Steve] &e3. &bvote3.example\n"
                + "[sound to Steve] LEVEL_UP volume 2.0 pitch 1.0"));
    }

    @Test
    public void overridePassesChatUnfiltered() throws Exception {
        // The line holds a denied word and a host, yet admin.override must let it through and
        // start no mute.
        String out = run("admin.override", "spam at play.example");
        assertTrue(out, out.contains("<Steve> spam at play.example"));
        assertFalse(out, out.contains("mute"));
    }

    @Test
    public void capitalisedEntryMatchesAnyCase() throws Exception {
        // The word is added capitalised but typed in mixed case, and it must still be caught.
        String out = run("admin.add", "/bladd Cheat", "no cHeAt here");
        assertTrue(out, out.contains("<Steve> &cPlease keep the chat clean."));
    }

    @Test
    public void missingWordGivesTheUsageAndChangesNothing() throws Exception {
        // The expected text is the usage that the stub's PluginCommand sends when an executor
        // returns false.
        String out = run("admin.add,admin.remove", "/bladd", "/blremove");
        assertTrue(out, out.contains("[to Steve] /bladd <word>\n") && out.contains("[to Steve] /blremove <word>\n"));
        // The defaults must remain exactly as they were.
        assertEquals(Arrays.asList("badword", "spam"), config().get("deny"));
    }
}
