// Stand-in for the game's client launcher: it loads the mod as Forge does, then plays commands from
// standard input in place of a player (the README lists them).
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public final class Main {
    private static final List<Method> LISTENERS = new ArrayList<>();
    private static final Map<String, ClientLevel> LEVELS = new HashMap<>();
    private static final Map<String, Mob> MOBS = new HashMap<>();

    private Main() {}

    /**
     * The game's launcher reads its options, game directory included, from args; this one ignores
     * args and uses the working directory.
     */
    public static void main(String[] args) throws Exception {
        start(Path.of(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) command(line);
    }

    /** Reads META-INF/mods.toml, constructs each @Mod class, loads the configs they registered under gameDir/config, and registers client event subscribers. */
    public static void start(Path gameDir) throws Exception {
        Path modsToml = Path.of(Main.class.getClassLoader().getResource("META-INF/mods.toml").toURI()), root = modsToml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        List<Config> mods;
        try (var files = Files.walk(root); var reader = Files.newBufferedReader(modsToml)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
            }
            mods = new TomlParser().parse(reader).get("mods");
        }
        ModLoadingContext context = ModLoadingContext.get();
        for (Config mod : mods) {
            context.modId = mod.get("modId");
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(context.modId)) {
                    System.out.println("mod: constructing " + type.getName());
                    type.getDeclaredConstructor().newInstance();
                }
            }
        }
        for (ModConfig config : context.configs) {
            Path file = gameDir.resolve("config").resolve(config.fileName());
            config.spec().load(file);
            System.out.println("config: loaded " + file);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
            for (Method method : type.getDeclaredMethods()) {
                if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(SubscribeEvent.class)) {
                    LISTENERS.add(method);
                    System.out.println("events: registered " + type.getName() + "." + method.getName());
                }
            }
        }
        Minecraft.getInstance().player = new LocalPlayer(0, 64, 0);
        command("level overworld");
        System.out.println("player: at 0 64 0 in level overworld");
    }

    /** Plays one command line; a line that can't be read prints why, and the launcher goes on. */
    public static void command(String line) {
        String[] words = line.trim().split("\\s+");
        Minecraft mc = Minecraft.getInstance();
        try {
            switch (words[0]) {
                case "block" -> {
                    ResourceLocation id = ResourceLocation.parse(words[4]);
                    Block block = BuiltInRegistries.BLOCK.get(id);
                    // The game's block registry is frozen once loading ends and refuses new ids;
                    // here an unknown id is registered on the spot, with the emission given in the
                    // command.
                    if (block == null) block = BuiltInRegistries.BLOCK.register(id, new Block(Integer.parseInt(words[5])));
                    mc.level.setBlock(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])), block.defaultBlockState());
                }
                case "mob" -> {
                    double x = Double.parseDouble(words[2]), y = Double.parseDouble(words[3]), z = Double.parseDouble(words[4]);
                    if (MOBS.containsKey(words[1])) { MOBS.get(words[1]).setPos(x, y, z); return; }
                    Mob mob = switch (words[5]) {
                        case "hostile" -> new Zombie(x, y, z);
                        case "passive" -> new Mob(x, y, z);
                        default -> throw new IllegalArgumentException("hostile or passive, not " + words[5]);
                    };
                    MOBS.put(words[1], mob); mc.level.addEntity(mob);
                }
                case "remove" -> {
                    if (!MOBS.containsKey(words[1])) throw new IllegalArgumentException("no mob named " + words[1]);
                    MOBS.remove(words[1]).discard();
                }
                case "player" -> mc.player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                case "spectator" -> mc.player.setSpectator(onOff(words[1]));
                case "pause" -> mc.paused = onOff(words[1]);
                case "level" -> mc.level = LEVELS.computeIfAbsent(words[1], name -> new ClientLevel());
                case "tick" -> {
                    for (int n = Integer.parseInt(words[1]); n > 0; --n) for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                        for (Method listener : LISTENERS) listener.invoke(null, new TickEvent.ClientTickEvent(phase));
                    }
                }
                case "light" -> mc.level.forEachBlock((pos, state) -> {
                    int emits = state.getBlock().getLightEmission(state, mc.level, pos);
                    if (emits > 0) System.out.println(pos.getX() + " " + pos.getY() + " " + pos.getZ() + " " + BuiltInRegistries.BLOCK.getKey(state.getBlock())
                        + " emits " + emits + " light " + mc.level.getLightEngine().getLightValue(pos));
                });
                default -> throw new IllegalArgumentException("unknown command " + words[0]);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            System.out.println("error: " + e);
        }
    }

    private static boolean onOff(String word) {
        if (!word.matches("on|off")) throw new IllegalArgumentException("on or off, not " + word);
        return word.equals("on");
    }
}
