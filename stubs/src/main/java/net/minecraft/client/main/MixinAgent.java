// Stand-in for Mixin as the mod loader applies it: a Java agent that reads a mixin config (its
// argument, a resource such as paranoia_lighting.mixins.json) and, when a mixin's @Mixin target
// loads, copies the mixin's methods, all but its constructor, into the target with ASM.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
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
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String config, Instrumentation instrumentation) throws IOException {
        JsonObject json;
        try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(config), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Map<String, List<ClassNode>> byTarget = new HashMap<>();
        for (JsonElement name : json.getAsJsonArray("client")) {
            ClassNode mixin = new ClassNode();
            String file = (json.get("package").getAsString() + "." + name.getAsString()).replace('.', '/') + ".class";
            try (InputStream in = ClassLoader.getSystemResourceAsStream(file)) { new ClassReader(in).accept(mixin, 0); }
            for (AnnotationNode annotation : mixin.invisibleAnnotations) {
                if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                // values alternates names and values; @Mixin(X.class) holds the list of targets under "value".
                for (Object target : (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1)) {
                    byTarget.computeIfAbsent(((Type) target).getInternalName(), key -> new ArrayList<>()).add(mixin);
                }
            }
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                List<ClassNode> mixins = byTarget.get(className);
                if (mixins == null) return null;
                ClassNode target = new ClassNode();
                new ClassReader(bytes).accept(target, 0);
                for (ClassNode mixin : mixins) {
                    // References to the mixin class, such as the type of this in its stack frames, become the target.
                    ClassNode merged = new ClassNode();
                    mixin.accept(new ClassRemapper(merged, new SimpleRemapper(mixin.name, className)));
                    for (MethodNode method : merged.methods) {
                        if (method.name.equals("<init>")) continue;
                        target.methods.removeIf(old -> old.name.equals(method.name) && old.desc.equals(method.desc));
                        target.methods.add(method);
                    }
                    System.out.println("mixin: applied " + mixin.name.replace('/', '.') + " to " + className.replace('/', '.'));
                }
                ClassWriter writer = new ClassWriter(0);
                target.accept(writer);
                return writer.toByteArray();
            }
        });
    }
}
