/*
 * Runs the plug-in inside an in-process Server rooted at a fresh temporary folder, with the
 * hyper.resourceURL property pointing at a local file as the release page. Before each test, start
 * writes that page, clears the shared log, builds the Server and joins Alice, and afterwards stop
 * disables the plug-in. Tests drive joins, quits, commands and tab completion, then check sidebar
 * lines, replies and log text, polling with await where results come later.
 */
package com.belrofen.scoreboard;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.logging.*;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.*;
import org.junit.jupiter.params.provider.*;

class BelrofenScoreboardTest {
    /**
     * Shared by all tests and cleared in start. It is a thread-safe list because records may be
     * published from threads other than the test's.
     */
    static final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Held in a static field because java.util.logging keeps loggers only weakly, and a collected
     * logger would lose the handler.
     */
    static final Logger logger = Logger.getLogger("HyperScoreboard");

    static {
        logger.addHandler(new StreamHandler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }
        });
    }

    @TempDir
    Path dir;
    Server server;
    Player alice;

    @BeforeEach
    void start() throws Exception {
        start("1.0");
    }

    /** Starts the server with the release page holding the given text, or with no page when null. */
    void start(String page) throws Exception {
        Path file = dir.resolve("latest.txt");
        // A null page must leave no file behind, even when versionCheck restarts in the same
        // folder after the default start wrote one.
        Files.deleteIfExists(file);
        if (page != null) {
            Files.writeString(file, page);
        }
        // Set before the Server constructor, which loads and enables the plug-in.
        System.setProperty("hyper.resourceURL", file.toUri().toString());
        log.clear();
        server = new Server(dir.toFile());
        alice = server.join("Alice");
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 100 times, 50 ms apart, then checks once more so a timeout fails on the
        // final state.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    void enableWritesConfigOnlyWhenAbsent() throws Exception {
        assertTrue(log.contains("Hyper Scoreboard enabled!"));
        // The file already exists from enable, and the restart must keep it. With no lines key,
        // the sidebar then holds the title alone.
        Files.writeString(dir.resolve("plugins/HyperScoreboard/config.yml"), "title: Mine\n");
        stop();
        assertTrue(log.contains("Hyper Scoreboard disabled!"));
        start();
        assertEquals(List.of("Mine"), server.board("Alice"));
    }

    @Test
    void joinShowsColouredSidebar() throws Exception {
        assertEquals(List.of("§b§lHyper Scoreboard", "§7Player: §fAlice§\ue002", "§7Online: §f1§\ue001"),
                server.board("Alice"));
    }

    @Test
    void refreshFillsPlaceholdersAgain() throws Exception {
        server.join("Bob");
        // Index 2 is the Online line. The test polls rather than expecting it to read 2 at once.
        await(() -> server.board("Alice").get(2).startsWith("§7Online: §f2"));
    }

    @Test
    void quitShowsEmptyBoard() throws Exception {
        server.quit("Alice");
        // Read through alice, since board would fail once Alice is out of the server's player map.
        assertEquals(List.of(), alice.getScoreboard().sidebar());
    }

    @Test
    void helpAndUnknownSubcommands() throws Exception {
        server.command(alice, "/hyper");
        server.command(alice, "/hyper foo");
        server.command(alice, "/hyper scoreboard");
        assertEquals(List.of("§bHyper Scoreboard Commands:", "§7/hyper scoreboard reload", "§7/hyper version",
                "§cUnknown command.", "§cUnknown command."), alice.messages);
    }

    @Test
    void reloadNeedsPermissionAndShowsAddedLines() throws Exception {
        Files.writeString(dir.resolve("plugins/HyperScoreboard/config.yml"), "title: New\nlines: [a, b, c]\n");
        server.command(alice, "/hyper scoreboard reload");
        assertEquals(List.of("§cYou do not have permission."), alice.messages);
        // Waits past a second. The sidebar still shows the old title and two lines, so the refused
        // reload changed nothing.
        Thread.sleep(1100);
        assertEquals(3, server.board("Alice").size());

        List<String> console = new ArrayList<>();
        // A method reference serves as the console, whose hasPermission defaults to true.
        server.command(console::add, "hyper scoreboard reload");
        assertEquals(List.of("§aHyper scoreboard reloaded!"), console);
        assertEquals(List.of("New", "a§\ue003", "b§\ue002", "c§\ue001"), server.board("Alice"));
    }

    @Test
    void tabCompletesSubcommands() throws Exception {
        assertEquals(List.of("scoreboard", "version"), server.tab(alice, "/hyper "));
        assertEquals(List.of("version"), server.tab(alice, "/hyper v"));
        assertEquals(List.of("reload"), server.tab(alice, "/hyper scoreboard "));
    }

    /**
     * In the last row the empty page column gives null, so no release file exists, and '' gives an
     * empty expected latest version.
     */
    @ParameterizedTest
    @CsvSource({"9.9, true, 9.9, §eA new version is available: §a9.9, true",
            "1.0, false, 1.0, §aYou are running the latest version., false",
            ", false, '', §cCould not check for updates., true"})
    void versionCheck(String page, boolean available, String latest, String message, boolean warns) throws Exception {
        stop();
        start(page);
        BelrofenScoreboard plugin = (BelrofenScoreboard) server.plugin;
        server.command(alice, "/hyper version");
        // For warning rows the log must hold the message with each § and its following code
        // removed, so §a9.9 becomes 9.9.
        await(() -> alice.messages.size() == 3 && plugin.getLatestVersion().equals(latest)
                && (!warns || log.contains(message.replaceAll("§.", ""))));
        assertEquals(List.of("§bHyper Scoreboard", "§7Current version: §f1.0", message), alice.messages);
        assertEquals(available, plugin.isUpdateAvailable());
    }
}
