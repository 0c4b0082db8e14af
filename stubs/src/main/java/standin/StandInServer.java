/*
 * Time passes only inside line: after each console action the tick counter jumps ahead until every
 * scheduled task has run, so a delay orders tasks but takes no real time, and the tick count
 * carries over between lines. Code that a plug-in runs, from onEnable to event handlers and tasks,
 * goes through guard, which prints what it throws and carries on.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.koletar.jj.mineresetlite.Mine;
import com.koletar.jj.mineresetlite.MineResetLite;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the game server that hosts the plug-in: it loads the plug-in named by plugin.yml
 * on the classpath into the folder plugins/ of its own folder, with two worlds, MineResetLite,
 * Vault and an economy, and one player, and reads one action a line from standard input (see
 * README.md).
 */
public class StandInServer {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Object[]> tasks = new ArrayList<>();
    private long tick;
    private final MineResetLite mineResetLite = new MineResetLite();
    private Economy economy;
    private final Player player;
    private final JavaPlugin plugin;
    private final Logger logger = new Logger("Server", null) {
        @Override
        public void log(LogRecord record) {
            // Only the level and message are printed, with no time or source prefix as on a real
            // console.
            out.println(record.getLevel() + ": " + record.getMessage());
        }
    };

    /** Something that the server runs for a plug-in, logging what it throws. */
    public interface Task {
        void run() throws Exception;
    }

    public StandInServer(File folder, PrintStream out, String... args) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        this.worlds.put("world", new World("world"));
        this.worlds.put("world_nether", new World("world_nether"));
        this.pluginManager.addPlugin("MineResetLite", this.mineResetLite);
        List<String> options = Arrays.asList(args);
        if (!options.contains("--no-economy")) {
            this.economy = new Economy();
            this.pluginManager.addPlugin("Vault", new JavaPlugin());
            this.servicesManager.register(Economy.class, this.economy);
        }
        int name = options.indexOf("--player");
        this.player = new Player(name < 0 ? "Steve" : args[name + 1], new Location(getWorld("world"), 0, 64, 0), out);
        PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(getClass().getResourceAsStream("/plugin.yml")));
        this.plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        this.plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        this.pluginManager.addPlugin(description.getName(), this.plugin);
        this.pluginManager.enablePlugin(this.plugin);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.line(line);
        }
        server.stop();
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public ServicesManager getServicesManager() {
        return this.servicesManager;
    }

    public World getWorld(String name) {
        return this.worlds.get(name);
    }

    public Logger getLogger() {
        return this.logger;
    }

    public void runTaskLater(Runnable task, long delay) {
        this.tasks.add(new Object[] {this.tick + delay, task});
    }

    /** Runs the task as the server runs a plug-in's code: what it throws is logged, and the server goes on. */
    public void guard(Task task) {
        try {
            task.run();
        } catch (Exception e) {
            (e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(this.out);
        }
    }

    /** Carries out one console line, then lets the ticks pass until the scheduled tasks have run. */
    public void line(String line) {
        guard(() -> act(line.trim()));
        while (!this.tasks.isEmpty()) {
            this.tick++;
            for (Object[] task : new ArrayList<>(this.tasks)) {
                if ((long) task[0] <= this.tick) {
                    // Removing the task before running it lets the task schedule itself again, and
                    // the copied list keeps that change from disturbing the loop.
                    this.tasks.remove(task);
                    guard(((Runnable) task[1])::run);
                }
            }
        }
    }

    public void stop() {
        // Only this plug-in is disabled, and MineResetLite and Vault stay enabled, unlike a real
        // shutdown, which disables every plug-in.
        this.pluginManager.disablePlugin(this.plugin);
    }

    private void act(String line) {
        String[] words = line.split("\\s+");
        if (line.startsWith("/")) {
            command(this.player, line.substring(1));
            return;
        }
        World world = this.player.getWorld();
        Block block = Arrays.asList("block", "place", "look", "click", "break").contains(words[0])
                ? world.getBlockAt(number(words[1]), number(words[2]), number(words[3])) : null;
        switch (words[0]) {
            case "console":
                command(this.out::println, line.substring(7).trim());
                break;
            case "perm":
                if (words[1].startsWith("-")) {
                    this.player.getPermissions().remove(words[1].substring(1));
                } else {
                    this.player.getPermissions().add(words[1]);
                }
                break;
            case "give":
                this.player.getInventory().addItem(item(words[1], number(words[2])));
                break;
            case "hold":
                ItemStack held = item(words[1], number(words[2]));
                if (words.length > 4) {
                    held.getEnchantments().put(Enchantment.LOOT_BONUS_BLOCKS, number(words[4]));
                }
                this.player.getInventory().setItemInHand(held.getType() == Material.AIR ? null : held);
                break;
            case "world":
                this.player.teleport(new Location(this.worlds.get(words[1]), 0, 64, 0));
                break;
            case "block":
            case "place":
                ItemStack state = item(words[4], 1);
                block.setType(state.getType());
                block.setData(state.getData().getData());
                if (words[0].equals("place")) {
                    this.pluginManager.callEvent(new BlockPlaceEvent(block, this.player));
                }
                break;
            case "look":
                this.player.setTargetBlock(block);
                break;
            case "click":
                this.pluginManager.callEvent(new PlayerInteractEvent(this.player, Action.RIGHT_CLICK_BLOCK, block));
                break;
            case "break":
                BlockBreakEvent event = new BlockBreakEvent(block, this.player);
                this.pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    for (ItemStack drop : block.getDrops()) {
                        world.dropItemNaturally(block.getLocation(), drop);
                    }
                    block.setType(Material.AIR);
                }
                break;
            case "mine":
                this.mineResetLite.mines.add(new Mine(words[1], world, number(words[2]), number(words[3]), number(words[4]),
                        number(words[5]), number(words[6]), number(words[7])));
                break;
            case "inv":
                for (ItemStack stack : this.player.getInventory().getContents()) {
                    if (stack != null) {
                        this.out.println(stack);
                    }
                }
                break;
            case "ground":
                world.getGround().forEach(this.out::println);
                break;
            case "balance":
                this.out.println(this.economy == null ? "No economy" : this.economy.getBalance(this.player));
                break;
            default:
                this.out.println("Unknown action: " + line);
        }
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.split("\\s+");
        Command command = this.plugin.getCommand(words[0]);
        // A disabled plug-in's commands answer as unknown here, where the real server reports that
        // the plug-in is disabled.
        if (command == null || !this.plugin.isEnabled()) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private static int number(String word) {
        return Integer.parseInt(word);
    }

    /** An item of the form MATERIAL or MATERIAL#data. */
    private static ItemStack item(String word, int amount) {
        String[] parts = word.split("#");
        return new ItemStack(Material.valueOf(parts[0].toUpperCase()), amount, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
    }
}
