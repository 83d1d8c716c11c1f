// Stand-in for Minecraft's registry: values by id, and the id of each value.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private final Map<String, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id.toString(), value);
        keys.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) { return byId.get(id.toString()); }

    public ResourceLocation getKey(T value) { return keys.get(value); }
}
