/*
 * Runs the plug-in end to end: each test boots a StandInServer over a temporary folder, feeds it
 * console lines through type, and checks the printed text, config.yml, Shops.yml, the inventory
 * and the ground. Every server writes into the one shared buffer, which type clears first, so each
 * call returns only its own output. Stop-then-start pairs and restart test what the plug-in saves
 * and reads back from the folder.
 */
package me.teldaza.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Drives the plug-in through the stand-in server, typing console lines as a user does.
 */
class JobsTest {
    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(folder, new PrintStream(out, true, "UTF-8"));
        // Each test begins with the admin node that the command checks; helpAndWhoMayUseTheCommand
        // removes it to see the refusal.
        type("perm simple.shop.admin");
    }

    /** Types the lines and returns what they printed. */
    private String type(String... lines) {
        // Without the reset, earlier output such as enable messages would leak into the result and
        // break the exact-match assertions.
        out.reset();
        for (String line : lines) {
            server.line(line);
        }
        // Decoded as UTF-8 to match the PrintStream, so the section sign in colour codes equals
        // the escapes used in the assertions.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Stops the server, replaces text in config.yml and starts it again. */
    private void restart(String from, String to) throws Exception {
        server.stop();
        Path config = folder.toPath().resolve("plugins/SimpleSeller/config.yml");
        // A plain text replace of every match; if from does not occur, the file is written back
        // unchanged and the test runs on the old setting.
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
        start();
    }

    private String shops() throws Exception {
        return new String(Files.readAllBytes(folder.toPath().resolve("plugins/SimpleSeller/Shop Data/Shops.yml")), StandardCharsets.UTF_8);
    }

    /** Makes shop Ores, buying IRON_INGOT at 2.5, with a sign at 5 64 5. */
    private void shop() {
        // At 2.5 per ingot, 100 sold ingots pay 250.0 and 4 pay 10.0, the sums the selling tests
        // expect.
        type("/simpleseller create Ores", "hold IRON_INGOT 1", "/simpleseller price add Ores 2.5", "hold AIR 0",
                "block 5 64 5 WALL_SIGN", "look 5 64 5", "/simpleseller sign add Ores");
    }

    /** Breaks a block of the material n times and returns the amounts of it on the ground. */
    private List<Integer> dropped(String material, int times) {
        List<Integer> amounts = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            type("block 1 1 1 " + material, "break 1 1 1");
        }
        // Ground lines read like MATERIAL xN, so for LAPIS_ORE x6 the text after " x" gives 6; a
        // stack shown with a data value, such as COAL#1 x1, lacks the material-plus-space prefix
        // and is skipped.
        for (String line : type("ground").split("\\R")) {
            if (line.startsWith(material + " ")) {
                amounts.add(Integer.valueOf(line.substring(line.indexOf(" x") + 2)));
            }
        }
        return amounts;
    }

    @Test
    void enableWritesConfigAndRegistersCommand() throws Exception {
        assertTrue(new String(Files.readAllBytes(folder.toPath().resolve("plugins/SimpleSeller/config.yml"))).contains("permission_per_shop: false"));
        assertTrue(new File(folder, "plugins/SimpleSeller/Shop Data").isDirectory());
        assertTrue(type("/simpleseller").contains("/Simpleseller create <shopname>"));
    }

    @Test
    void enableWithoutEconomyDisables() throws Exception {
        server.stop();
        // The new server gets the --no-economy argument, and the test expects the plug-in to print
        // its Vault message and leave the command unregistered.
        server = new StandInServer(folder, new PrintStream(out, true, "UTF-8"), "--no-economy");
        assertTrue(out.toString("UTF-8").contains("[SimpleSeller] - Disabled due to no Vault dependency found!"));
        // A new server has no nodes granted, so the admin node is given again to show the refusal
        // comes from the missing command.
        assertTrue(type("perm simple.shop.admin", "/simpleseller").contains("Unknown command"));
    }

    @Test
    void helpAndWhoMayUseTheCommand() {
        String help = type("/simpleseller");
        // Splitting on \R drops the trailing empty piece after the last newline, so the help must
        // be exactly six lines.
        assertEquals(6, help.split("\\R").length);
        assertTrue(help.contains("/Simpleseller price remove <shopname> - hold item in hand"));
        assertTrue(type("console simpleseller").contains("This command is for players only"));
        assertTrue(type("perm -simple.shop.admin", "/simpleseller").contains("You do not have permission for this command!"));
        assertTrue(type("perm simple.shop.admin", "/simpleseller unknown").contains("/Simpleseller"));
    }

    @Test
    void createRefusesTakenAndMissingNames() {
        assertTrue(type("/simpleseller create Ores").contains("Shop successfully created."));
        // Shop names clash regardless of case.
        assertTrue(type("/simpleseller create ores").contains("A shop with that name already exists!"));
        assertTrue(type("/simpleseller create").contains("/Simpleseller"));
    }

    @Test
    void deleteReachesShopsFileAtOnce() throws Exception {
        shop();
        server.stop();
        start();
        // The shop was reloaded from disk; its deletion must show in Shops.yml at once, without a
        // stop, and the name must be free after another restart.
        assertTrue(type("/simpleseller delete ores").contains("Shop successfully deleted."));
        assertFalse(shops().contains("Ores"));
        assertTrue(type("/simpleseller delete Ores").contains("A shop with that name doesn't exists!"));
        server.stop();
        start();
        assertTrue(type("/simpleseller create Ores").contains("Shop successfully created."));
    }

    @Test
    void priceAddRefusals() {
        type("/simpleseller create Ores");
        assertTrue(type("hold STONE 1", "/simpleseller price add Ores 1").contains("Item added!"));
        assertTrue(type("/simpleseller price add Ores cheap").contains("That isn't a number!"));
        assertTrue(type("/simpleseller price add Gems 1").contains("That shop doesn't exist!"));
        assertTrue(type("hold AIR 0", "/simpleseller price add Ores 1").contains("That isn't a item!"));
    }

    @Test
    void priceRemoveReachesShopsFileAtOnce() throws Exception {
        shop();
        server.stop();
        start();
        assertTrue(type("hold IRON_INGOT 1", "/simpleseller price remove ores").contains("Item removed"));
        assertFalse(shops().contains("IRON_INGOT"));
        assertTrue(type("/simpleseller price remove Ores").contains("That item wasn't in the shop :("));
    }

    @Test
    void signAddAndDelete() {
        shop();
        assertTrue(type("/simpleseller sign add Ores").contains("This sign is already linked up with a shop!"));
        assertTrue(type("block 6 64 5 STONE", "look 6 64 5", "/simpleseller sign add Ores").contains("That isn't a sign!"));
        assertTrue(type("look 5 64 5", "/simpleseller sign delete Ores").contains("Shop successfully unlinked."));
        assertTrue(type("/simpleseller sign delete Ores").contains("This sign isn't linked up with a shop"));
        assertEquals("", type("give IRON_INGOT 1", "click 5 64 5"));
    }

    @Test
    void sellingTakesOnlyPricedStacks() {
        shop();
        // Stone has no price in Ores, so only the 100 ingots go: 100 times 2.5 is 250.0, the new
        // balance from zero.
        String sold = type("give IRON_INGOT 100", "give STONE 5", "click 5 64 5");
        assertTrue(sold.contains("\u00a7aYou sold \u00a7e100 \u00a7aitems for \u00a7e250.0"));
        assertTrue(sold.contains("Your balance is now \u00a7e250.0"));
        assertEquals("STONE x5", type("inv").trim());
        assertEquals("250.0", type("balance").trim());
    }

    @Test
    void sellingNeedsShopPermissionWhenSet() throws Exception {
        shop();
        restart("permission_per_shop: false", "permission_per_shop: true");
        // With the per-shop setting on and no simple.seller.shop.Ores node the click prints
        // nothing; granting the node lets the 2 ingots sell.
        assertEquals("", type("block 5 64 5 WALL_SIGN", "give IRON_INGOT 2", "click 5 64 5"));
        assertTrue(type("perm simple.seller.shop.Ores", "click 5 64 5").contains("You sold \u00a7e2"));
    }

    @Test
    void refusedDepositShowsError() {
        shop();
        // A negative price is accepted; selling 2 ingots at -1 asks the economy to deposit -2, and
        // its refusal text reaches the player.
        type("hold IRON_INGOT 1", "/simpleseller price add Ores -1", "hold AIR 0");
        assertTrue(type("give IRON_INGOT 2", "click 5 64 5").contains("Cannot deposit negative funds"));
    }

    @Test
    void miningSmeltsIntoInventory() {
        // In the default world the three breaks must give one ingot, one COAL#1 and one LOG in the
        // inventory and nothing on the ground.
        type("block 1 1 1 IRON_ORE", "break 1 1 1", "block 1 1 1 LOG#2", "break 1 1 1", "block 1 1 1 LOG", "break 1 1 1");
        assertEquals("IRON_INGOT x1\nCOAL#1 x1\nLOG x1", type("inv").trim().replace("\r", ""));
        assertEquals("", type("ground"));
    }

    @Test
    void unlistedWorldDropsOnGround() {
        assertEquals("", type("world world_nether", "block 1 1 1 GLASS", "break 1 1 1"));
        type("block 1 1 1 GOLD_ORE", "break 1 1 1");
        assertEquals("GOLD_INGOT x1", type("ground").trim());
        assertEquals("", type("inv"));
        // Forty breaks sample the random lapis amount, each of which must lie between 4 and 8.
        for (int amount : dropped("LAPIS_ORE", 40)) {
            assertTrue(amount >= 4 && amount <= 8);
        }
    }

    @Test
    void fortuneOnlyForFortuneBlocks() {
        type("world world_nether", "hold DIAMOND_PICKAXE 1 fortune 3");
        List<Integer> amounts = dropped("DIAMOND_ORE", 40);
        // With fortune 3, each diamond drop is 1 to 4, and across 40 breaks at least one must
        // exceed 1.
        assertTrue(amounts.stream().allMatch(amount -> amount >= 1 && amount <= 4));
        assertTrue(amounts.stream().anyMatch(amount -> amount > 1));
        type("world world");
        assertTrue(dropped("STONE", 10).isEmpty());
        assertTrue(type("inv").contains("STONE x10"));
    }

    @Test
    void placedBlockGetsNoFortune() {
        type("hold DIAMOND_PICKAXE 1 fortune 3");
        for (int i = 0; i < 20; i++) {
            // Blocks set with place count as player-placed, so 20 breaks with a fortune 3 pickaxe
            // must give the ore itself, one per break.
            type("place 1 1 1 DIAMOND_ORE", "break 1 1 1");
        }
        assertTrue(type("inv").contains("DIAMOND_ORE x20"));
    }

    @Test
    void fullInventoryDropsTheRest() {
        // 2304 is 36 stacks of 64, which the assertions expect to leave no room, so the ingot goes
        // to the ground with a warning.
        String said = type("give STONE 2304", "block 1 1 1 IRON_ORE", "break 1 1 1");
        assertTrue(said.contains("Your inventory is full the block you have mined has dropped on the floor"));
        assertEquals("IRON_INGOT x1", type("ground").trim());
    }

    @Test
    void mineResetLiteMinesOnly() throws Exception {
        // Replaces every enabled: false in config.yml; then only the break inside the pit box 0..2
        // reaches the inventory, while the ore at 9 1 1 lands on the ground unsmelted.
        restart("enabled: false", "enabled: true");
        type("mine pit 0 0 0 2 2 2", "block 1 1 1 IRON_ORE", "break 1 1 1", "block 9 1 1 IRON_ORE", "break 9 1 1");
        assertEquals("IRON_INGOT x1", type("inv").trim());
        assertEquals("IRON_ORE x1", type("ground").trim());
    }

    @Test
    void shopsComeBackAfterRestart() throws Exception {
        shop();
        server.stop();
        start();
        assertTrue(shops().contains("world,5,64,5"));
        assertTrue(type("block 5 64 5 WALL_SIGN", "give IRON_INGOT 4", "click 5 64 5").contains("for \u00a7e10.0"));
        // A world that isn't loaded and materials that this server doesn't know are skipped.
        server.stop();
        // The unknown world line goes before the real one, so the real sign must still load after
        // a skipped entry; RUBY is added under every prices section.
        Files.write(folder.toPath().resolve("plugins/SimpleSeller/Shop Data/Shops.yml"), shops().replace("    - world,", "    - world_the_end,1,2,3\n    - world,")
                .replace("    prices:", "    prices:\n      RUBY:\n        price: 1.0").getBytes(StandardCharsets.UTF_8));
        // RUBY_ORE is listed ahead of COAL_ORE, so loading must carry on past an unknown material.
        restart("- COAL_ORE", "- RUBY_ORE\n  - COAL_ORE");
        assertTrue(type("block 5 64 5 WALL_SIGN", "give IRON_INGOT 4", "click 5 64 5", "/simpleseller create Gems").contains("for \u00a7e10.0"));
        server.stop();
        assertTrue(shops().contains("Gems"));
    }
}
