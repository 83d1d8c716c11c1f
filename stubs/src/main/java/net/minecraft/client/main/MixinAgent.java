// Stand-in for Mixin as the mod loader applies it: a Java agent that reads a mixin config (its
// argument, a resource such as paranoia_lighting.mixins.json) and, when a mixin's @Mixin target
// loads, copies the mixin's methods, all but its constructor, into the target with ASM.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.ClassNode;

public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String config, Instrumentation instrumentation) throws IOException {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(config))).getAsJsonObject();
        Map<String, List<ClassNode>> byTarget = new HashMap<>();
        for (var name : json.getAsJsonArray("client")) {
            ClassNode mixin = new ClassNode();
            try (InputStream in = ClassLoader.getSystemResourceAsStream((json.get("package").getAsString() + "." + name.getAsString()).replace('.', '/') + ".class")) {
                new ClassReader(in).accept(mixin, 0);
            }
            // @Mixin is kept in the class file only; its values alternate names and values, the targets under "value".
            for (var annotation : mixin.invisibleAnnotations) {
                if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                for (Object target : (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1)) {
                    byTarget.computeIfAbsent(((Type) target).getInternalName(), key -> new ArrayList<>()).add(mixin);
                }
            }
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (!byTarget.containsKey(name)) return null;
                ClassNode target = new ClassNode();
                new ClassReader(bytes).accept(target, 0);
                for (ClassNode mixin : byTarget.get(name)) {
                    // References to the mixin class, such as the type of this in its stack frames, become the target.
                    ClassNode merged = new ClassNode();
                    mixin.accept(new ClassRemapper(merged, new SimpleRemapper(mixin.name, name)));
                    for (var method : merged.methods) {
                        if (method.name.equals("<init>")) continue;
                        target.methods.removeIf(old -> old.name.equals(method.name) && old.desc.equals(method.desc));
                        target.methods.add(method);
                    }
                    System.out.println("mixin: applied " + Type.getObjectType(mixin.name).getClassName() + " to " + Type.getObjectType(name).getClassName());
                }
                ClassWriter writer = new ClassWriter(0);
                target.accept(writer);
                return writer.toByteArray();
            }
        });
    }
}
