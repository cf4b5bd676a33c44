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
    private static final Path CONFIG = Paths.get("plugins", "Admintools", "config.yml");
    private static final String DENIED = "You do not have permission to execute this command.";

    @Before
    public void removeConfig() throws IOException {
        Files.deleteIfExists(CONFIG);
    }

    private static String run(String permissions, InputStream input) throws Exception {
        System.setProperty("permissions", permissions);
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setIn(input);
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            Server.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return buffer.toString("UTF-8").replace("\u00a7", "&");
    }

    private static String run(String permissions, String... lines) throws Exception {
        return run(permissions, new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> config() throws IOException {
        return new Yaml().load(new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8));
    }

    @Test
    public void startWritesDefaultsAndEveryCommandAnswersWithoutChangingThemWithoutPermission() throws Exception {
        String out = run("", "/status", "/blreload", "/bladd word", "/blremove spam", "/blacklist", "/vote");
        assertEquals(6, out.split(DENIED, -1).length - 1);
        assertEquals(new Yaml().load(getClass().getResourceAsStream("/config.yml")), config());
    }

    /** Standard input that replaces text in config.yml when the server first reads it, after the plug-in is enabled. */
    private static InputStream editingConfig(String from, String to, String lines) {
        return new FilterInputStream(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8))) {
            private boolean edited;

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (!edited) {
                    edited = true;
                    Files.write(CONFIG, new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
                }
                return super.read(b, off, len);
            }
        };
    }

    @Test
    public void blreloadRereadsConfigOnlyWithPermission() throws Exception {
        String out = run("admin.status,admin.reload", editingConfig("keep the chat clean", "be nice", "/blreload\n/status\n"));
        assertTrue(out, out.contains("&aConfig reloaded.") && out.contains("blacklist message: &9Please be nice."));
        out = run("admin.status", editingConfig("be nice", "stay calm", "/blreload\n/status\n"));
        assertTrue(out, out.contains(DENIED) && out.contains("blacklist message: &9Please be nice."));
    }
}
