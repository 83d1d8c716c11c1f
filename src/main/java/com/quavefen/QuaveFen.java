/*
 * Mod entry point whose constructor registers LightingConfig.SPEC as a client-only config under
 * the mod id.
 */
package com.quavefen;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(QuaveFen.ID)
public final class QuaveFen {
    public static final String ID = "paranoia_lighting";
    public QuaveFen() { ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, LightingConfig.SPEC); }
}
